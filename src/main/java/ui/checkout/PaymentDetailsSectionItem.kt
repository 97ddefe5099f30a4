/*
 * Maps checkout and cart state onto the payment details section after SectionSpacing. The section
 * receives the selected payment method, the government ID, the promotion code state, the senior
 * citizen count, and six callbacks that are passed straight through. Several of its display flags
 * are worked out here from the inputs.
 */
package ui.checkout

import androidx.compose.runtime.Composable
import app.store3.CartUiModel
import app.store3.DeliveryAddress
import app.store3.isCashPayment
import app.store3.toPaymentMethodModel
import app.address.WindowWidthClass
import app.address.toUiModel
import app.util.orZero
import java.math.BigDecimal

@Composable
internal fun PaymentDetailsSectionItem(
    paymentOption: DeliveryAddress?,
    amount: BigDecimal?,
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
    SectionSpacing()
    // An icon model for the payment method is built only when paymentOption is a
    // PaymentMethodVariant; otherwise it is null. Rounding-off info shows for a cash payment whose
    // amount is below the order total, with a null amount or total counted as zero: cash of 95
    // against a total of 100 shows it, but cash of 100 does not. The senior card button needs both
    // isEditable and hasPromotion.
    PaymentDetailsSection(
        selectedPaymentMethod = (paymentOption as? DeliveryAddress.PaymentMethodVariant)
            ?.toPaymentMethodModel()?.toUiModel(WindowWidthClass.MEDIUM, singleIcon = true),
        selectedGovernmentIssuedId = cart.governmentIssuedId,
        showRoundingOffInfo = paymentOption.isCashPayment() && amount.orZero() < cart.placeOrderUiModel?.total.orZero(),
        showRegisterSeniorCardButton = isEditable && hasPromotion,
        showPromotionCodeCard = showDiscount,
        manualPromotionCode = promotionCode.orEmpty(),
        promotionSuccess = showPromotionCode,
        promotionError = promotionMessage,
        cashPaymentAmount = amount,
        seniorCitizenCount = itemCount,
        onClickSelectPaymentMethod = onA,
        onClickAddSeniorCitizenOrPwdCard = onB,
        onClickUseOffers = onC,
        onClickApplyManualPromotionCode = onD,
        onClickRemoveManualPromotionCode = onE,
        onManualPromotionCodeChanged = onF,
    )
}
