/*
 * Carries the payment amounts as BigDecimal and formats them through composable getters, which can
 * only be read from composable code. Two checks decide whether the fee and the discount apply.
 */
package app.store3

import androidx.compose.runtime.Composable
import app.storehours.toFormattedPrice
import app.util.isZero
import java.math.BigDecimal

data class PaymentDetailsUiModel(
    val deliveryFee: BigDecimal,
    val promotion: BigDecimal,
    val subtotal: BigDecimal,
    val total: BigDecimal,
    val discountPrivilege: DiscountPrivilegeUiModel,
) {
    val formattedDeliveryFee
        @Composable get() = deliveryFee.toFormattedPrice()

    val formattedPromotion
        @Composable get() = promotion.toFormattedPrice()

    val formattedSubtotal
        @Composable get() = subtotal.toFormattedPrice()

    val formattedTotal
        @Composable get() = total.toFormattedPrice()

    fun hasDeliveryFee(): Boolean {
        return deliveryFee.isZero().not()
    }

    /**
     * True when promotion is nonzero or the privilege reports a total discount; either one alone
     * is enough.
     */
    fun shouldShowDiscount(): Boolean {
        return promotion.isZero().not() || discountPrivilege.hasTotalDiscount
    }
}
