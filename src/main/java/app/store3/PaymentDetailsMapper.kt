/*
 * Builds the payment summary from either order details or a placed order. Each source's discount
 * privilege goes through its own private converter.
 */
package app.store3

import app.util.orZero
import com.dalnotec.template.core.model.CartDetailsModel

fun OrderDetailsUiModel.toPaymentDetails(): PaymentDetailsUiModel {
    return PaymentDetailsUiModel(
        deliveryFee = deliveryFee,
        promotion = discount,
        subtotal = subtotal,
        total = total,
        discountPrivilege = discountPrivilege.toPrivilegeFromCart(),
    )
}

/**
 * Amounts pass through orZero here, while the order-details path takes them as they are.
 */
fun PlaceOrderUiModel.toPaymentDetailsFromOrder(): PaymentDetailsUiModel {
    return PaymentDetailsUiModel(
        deliveryFee = deliveryFee.orZero(),
        promotion = promotion.orZero(),
        subtotal = subtotal.orZero(),
        total = total.orZero(),
        discountPrivilege = discountPrivilege.toPrivilegeFromTotals(),
    )
}

private fun OrderDetailsUiModel.DiscountPrivilegeUiModel?.toPrivilegeFromCart(): DiscountPrivilegeUiModel {
    return DiscountPrivilegeUiModel(
        type = this?.type,
        totalDiscount = this?.totalDiscount.orZero(),
        lessVat = this?.lessVat.orZero(),
    )
}

/**
 * Unlike the cart converter, discount is reached through a safe call before orZero. A null
 * privilege therefore gives totalDiscount the null result of this?.discount?.orZero(), rather than
 * going through orZero.
 */
private fun CartDetailsModel.Totals.DiscountPrivilege?.toPrivilegeFromTotals(): DiscountPrivilegeUiModel {
    return DiscountPrivilegeUiModel(
        type = this?.type,
        totalDiscount = this?.discount?.orZero(),
        lessVat = this?.vatExceptionAmount.orZero(),
    )
}
