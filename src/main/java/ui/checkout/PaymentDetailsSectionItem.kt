package ui.checkout

import androidx.compose.runtime.Composable
import app.store3.CartUiModel
import app.store3.DeliveryAddress
import app.store3.isCashPayment
import app.util.orZero
import java.math.BigDecimal

@Composable
private fun PaymentDetailsSectionItem(
    paymentOption: DeliveryAddress?,
    amount: BigDecimal,
    cart: CartUiModel,
    isEditable: Boolean,
    hasPromotion: Boolean,
    showDiscount: Boolean,
    promotionCode: String?,
    showPromotionCode: Boolean,
    promotionMessage: String?,
    itemCount: Int,
    onA: () -> Unit,
    onB: () -> Unit,
    onC: () -> Unit,
    onD: () -> Unit,
    onE: () -> Unit,
    onF: (String) -> Unit,
) {
    sectionSpacing()
    // The warning shows only for cash when amount is below the order total, e.g. 500 against 650
    // shows it and 650 against 650 does not. The promotion toggle needs both editable and a
    // promotion.
    PaymentDetailsSection(
        paymentOption = paymentOption,
        cardVenmoId = cart.governmentIssuedId,
        showExceedWarning = paymentOption.isCashPayment() && amount.orZero() < cart.placeOrderUiModel?.total.orZero(),
        shouldShowToggle = isEditable && hasPromotion,
        showDiscount = showDiscount,
        promotionCode = promotionCode,
        showPromotionCode = showPromotionCode,
        promotionMessage = promotionMessage,
        maxCashAmount = amount,
        itemCount = itemCount,
        onA = onA,
        onB = onB,
        onC = onC,
        onD = onD,
        onE = onE,
        onF = onF,
    )
}
