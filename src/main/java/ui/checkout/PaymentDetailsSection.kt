/*
 * Builds the checkout payment-details card in Compose: a payment-method row, a senior citizen or
 * PWD ID row, an optional offers row and an optional promo-code field, separated by dividers. The
 * public section works out the text, icons and styles for each row with private helpers, then
 * hands them to one shared row composable. All state comes from the caller and all taps go back
 * through the lambdas, so the section itself keeps nothing except results cached per ID by
 * remember. The promo field clips typed input and picks between apply and remove based on whether
 * a code has been applied.
 */
package ui.checkout

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.tooling.preview.PreviewParameter
import com.dalnotec.template.core.model.GovernmentIssuedIdType
import ui.components.AnnotatedText
import ui.components.AnnotationPart
import app.theme.AppTheme as AppDimensionsInstance
import app.storehours.toFormattedPrice
import components.AppTextField
import app.store3.CartUiModel.GovernmentIssuedId
import app.address.PaymentMethodUiModel
import app.resources.R
import app.theme3.AppSizes
import app.theme3.RensavelTheme
import app.ui.components.AppPlaceholderPreviewProvider
import app.theme.semiBold as emphasized
import app.theme.normal as plain
import app.theme.withColor
import validation.isValidFeedback
import java.math.BigDecimal

/**
 * Stateless section: each row's content comes from its parameters and each click goes to its
 * callback. The offers row appears only when showRegisterSeniorCardButton is true, and the promo
 * field only when showPromotionCodeCard is true. A null selectedPaymentMethod or
 * selectedGovernmentIssuedId shows that row in its unfilled, prompt state.
 */
@Composable
fun PaymentDetailsSection(
    selectedPaymentMethod: PaymentMethodUiModel?,
    selectedGovernmentIssuedId: GovernmentIssuedId?,
    showRoundingOffInfo: Boolean,
    showRegisterSeniorCardButton: Boolean,
    showPromotionCodeCard: Boolean,
    manualPromotionCode: String,
    promotionSuccess: Boolean,
    promotionError: String?,
    cashPaymentAmount: BigDecimal?,
    seniorCitizenCount: Int,
    onClickSelectPaymentMethod: () -> Unit,
    onClickAddSeniorCitizenOrPwdCard: () -> Unit,
    onClickUseOffers: () -> Unit,
    onClickApplyManualPromotionCode: () -> Unit,
    onClickRemoveManualPromotionCode: () -> Unit,
    onManualPromotionCodeChanged: (String) -> Unit,
    modifier: Modifier = Modifier
) {
    // Only the top padding is set here; each row adds its own horizontal and bottom spacing, so
    // the last row sets the bottom edge.
    Column(
        modifier = modifier
            .background(
                color = AppDimensionsInstance.colors.surface.shade100
            )
            .padding(top = AppDimensionsInstance.dimensions.medium)
    ) {
        // Payment Details selection split into sections
        val (selectedPaymentMethodDetails, selectedPaymentMethodDetailsAnnotations) =
            getSelectedPaymentMethodDetails(
                showRoundingOffInfo,
                selectedPaymentMethod,
                cashPaymentAmount
            )
        // Heading above the rows. It is indented horizontally only, to line up with the row
        // content below.
        Text(
            text = stringResource(R.string.citizen),
            modifier = Modifier.padding(horizontal = AppDimensionsInstance.dimensions.medium),
            style = AppDimensionsInstance.typography.bodyMedium
                .emphasized()
                .withColor(AppDimensionsInstance.colors.neutral.shade800)
        )
        // PaymentMethodUiModel.name is a string resource id, so the cash check compares ids, not
        // text. The row is highlighted only when cash is chosen and showRoundingOffInfo is true.
        // That is the same case in which the detail text is the rounding notice.
        PaymentDetailsItem(
            getSelectedPaymentMethodIconResId(selectedPaymentMethod),
            stringResource(selectedPaymentMethod?.name ?: R.string.payment_method),
            selectedPaymentMethod != null,
            onClickSelectPaymentMethod,
            isHighlighted = (selectedPaymentMethod?.name == R.string.cash)
                .and(showRoundingOffInfo),
            detailText = selectedPaymentMethodDetails,
            detailsAnnotations = selectedPaymentMethodDetailsAnnotations,
            trailingIcons = getSelectedPaymentMethodTrailingIcons(selectedPaymentMethod),
            iconTint = Color.Unspecified
        )

        PaymentDetailsDivider()

        // The title and detail fall back to an add-ID prompt and a benefits hint when no ID is
        // selected. The suffix is null unless the ID reports one or more additional IDs.
        PaymentDetailsItem(
            R.drawable.gift_box,
            getSelectedGovernmentIssuedIdTitle(selectedGovernmentIssuedId),
            selectedGovernmentIssuedId != null,
            onClickAddSeniorCitizenOrPwdCard,
            suffix = getFormattedAdditionalGovernmentIssuedIdCount(selectedGovernmentIssuedId),
            detailText = getSelectedGovernmentIssuedIdDetails(selectedGovernmentIssuedId),
            iconTint = AppDimensionsInstance.colors.highlight.shade500
        )

        // Show available senior citizen or PWD offers
        if (showRegisterSeniorCardButton) {
            PaymentDetailsDivider()

            // A positive seniorCitizenCount switches the title to the view-offers text and marks
            // the row filled. It also adds a plural detail: for a count of 3, the plural form for
            // 3 is chosen and 3 is filled into it. Zero or a negative count shows the plain title
            // with no detail.
            PaymentDetailsItem(
                R.drawable.ic_points_offer_card_senior,
                if (seniorCitizenCount > 0) stringResource(R.string.view_senior_citizen_or_pwd_offers)
                else stringResource(R.string.senior_citizen_or_pwd),
                seniorCitizenCount > 0,
                onClickUseOffers,
                detailText = if (seniorCitizenCount > 0) {
                    pluralStringResource(
                        R.plurals.offers,
                        seniorCitizenCount,
                        seniorCitizenCount
                    )
                } else null,
                iconTint = AppDimensionsInstance.colors.highlight.shade500
            )
        }

        // Option to input promotion code
        if (showPromotionCodeCard) {
            PaymentDetailsDivider()

            PaymentManualCoupon(
                manualPromotionCode,
                promotionSuccess,
                promotionError,
                onClickApplyManualPromotionCode,
                onClickRemoveManualPromotionCode,
                onManualPromotionCodeChanged
            )

            // The coupon field has no bottom padding of its own, so this spacer closes the section
            // only when the promo field is the last item.
            Spacer(Modifier.height(AppDimensionsInstance.dimensions.medium))
        }
    }
}

@Composable
private fun PaymentDetailsDivider() {
    HorizontalDivider(
        modifier = Modifier.padding(horizontal = AppDimensionsInstance.dimensions.medium),
        color = AppDimensionsInstance.colors.neutral.shade50
    )
}

/**
 * Shared clickable row: a leading icon, then a title with an optional suffix, an optional detail
 * line and trailing images, then a caret. The filled flag sets the title weight and the detail
 * colour. isHighlighted overrides filled for the detail style only.
 */
@Composable
private fun PaymentDetailsItem(
    iconId: Int,
    title: String,
    filled: Boolean,
    onClick: () -> Unit,
    isHighlighted: Boolean = false,
    suffix: String? = null,
    detailText: String? = null,
    trailingIcons: List<Int> = emptyList(),
    detailsAnnotations: List<AnnotationPart> = emptyList(),
    iconTint: Color = Color.Unspecified
) {
    // A filled row gets a semi-bold title and an empty row a normal-weight title. Both use the
    // same colour, so weight alone shows whether a value has been chosen.
    val mainBodyTextStyle = if (filled) {
        AppDimensionsInstance.typography.bodyMedium.emphasized()
    } else {
        AppDimensionsInstance.typography.bodyMedium.plain()
    }.withColor(AppDimensionsInstance.colors.neutral.shade800)

    // The detail style is picked in this order: highlighted, then filled, then empty. An empty
    // row's detail uses a smaller, lighter style so it reads as a hint.
    val subBodyTextStyle = if (isHighlighted) {
        AppDimensionsInstance.typography.titleSmall
            .plain()
            .withColor(AppDimensionsInstance.colors.brand.shade200)
    } else if (filled) {
        AppDimensionsInstance.typography.titleSmall
            .plain()
            .withColor(AppDimensionsInstance.colors.neutral.shade800)
    } else {
        AppDimensionsInstance.typography.bodySmall
            .plain()
            .withColor(AppDimensionsInstance.colors.neutral.shade500)
    }

    // The title and suffix are joined into one annotated string. That lets a semi-bold title be
    // followed by a normal-weight suffix on the same line. A null or blank suffix adds nothing.
    val messageWithStyledSuffix = buildAnnotatedString {
        withStyle(mainBodyTextStyle.toSpanStyle()) {
            append(title)
        }
        suffix?.let {
            if (it.isNotBlank()) {
                withStyle(
                    AppDimensionsInstance.typography.bodyMedium
                        .plain()
                        .withColor(AppDimensionsInstance.colors.neutral.shade800).toSpanStyle()
                ) {
                    append(it)
                }
            }
        }
    }

    // clickable comes before padding, so the padded area around the content also takes taps.
    Row(
        modifier = Modifier
            .clickable(onClick = onClick)
            .padding(all = AppDimensionsInstance.dimensions.medium),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The icon is aligned to the top so it stays beside the title line when a detail line
        // makes the row taller.
        Icon(
            painter = painterResource(iconId),
            contentDescription = null,
            modifier = Modifier
                .size(AppSizes.iconSize)
                .align(alignment = Alignment.Top),
            tint = iconTint
        )

        // weight(1f) gives this flow row all the width left between the leading icon and the
        // caret. When the text column and the trailing images don't fit on one line, the images
        // wrap below the text.
        FlowRow(
            modifier = Modifier
                .padding(
                    start = AppDimensionsInstance.dimensions.small,
                    end = AppDimensionsInstance.dimensions.medium
                )
                .weight(1f),
            horizontalArrangement = Arrangement.spacedBy(AppDimensionsInstance.dimensions.small)
        ) {
            Column {
                Text(
                    text = messageWithStyledSuffix,
                    style = mainBodyTextStyle
                )

                // Display details if there are any
                if (!detailText.isNullOrBlank()) {
                    // Any substring listed in detailsAnnotations is drawn in the emphasized span
                    // style over the normal detail style. For cash, that substring is the
                    // formatted amount.
                    AnnotatedText(
                        text = detailText,
                        textStyle = subBodyTextStyle,
                        annotationParts = detailsAnnotations,
                        annotationSpanStyle = AppDimensionsInstance.typography.titleSmall
                            .emphasized()
                            .withColor(AppDimensionsInstance.colors.neutral.shade800)
                            .toSpanStyle(),
                        modifier = Modifier.padding(top = AppDimensionsInstance.dimensions.large)
                    )
                }
            }
            // Display payment icons
            Row(
                modifier = Modifier.align(Alignment.CenterVertically),
                verticalAlignment = Alignment.Top
            ) {
                // This list is empty unless the payment method has more than one icon, so most
                // rows show nothing here.
                trailingIcons.forEach { iconId ->
                    Image(
                        painter = painterResource(iconId),
                        contentDescription = null,
                        modifier = Modifier.size(
                            width = AppSizes.imageWidth,
                            height = AppSizes.imageHeight
                        )
                    )
                }
            }
        }

        Icon(
            painter = painterResource(R.drawable.ic_caret_right),
            contentDescription = null,
            modifier = Modifier.size(AppSizes.iconSize),
            tint = AppDimensionsInstance.colors.neutral.shade800
        )
    }
}

/**
 * Promo-code input. The trailing text action either applies the typed code or removes the applied
 * one. The success line below shows only while no feedback message is present.
 */
@Composable
private fun PaymentManualCoupon(
    couponCode: String,
    isSuccess: Boolean,
    feedbackMessage: String?,
    onApplyClick: () -> Unit,
    onTriggerIconClick: () -> Unit,
    onPromotionCodeChanged: (changedCouponCode: String) -> Unit
) {
    // The field's error state is the negation of isValidFeedback on the feedback message. The same
    // message is also passed as the error text.
    val isValid = isValidFeedback(feedbackMessage)

    // The field shows couponCode from the caller, so the only limit here is on what gets reported.
    // Input of 10 characters reaches onPromotionCodeChanged as its first 8.
    AppTextField(
        value = couponCode,
        onValueChange = { input -> onPromotionCodeChanged(input.take(8)) },
        modifier = Modifier.padding(
            start = AppDimensionsInstance.dimensions.medium,
            top = AppDimensionsInstance.dimensions.medium,
            end = AppDimensionsInstance.dimensions.medium
        ),
        label = stringResource(R.string.promo_code),
        errorText = feedbackMessage,
        placeholder = stringResource(R.string.enter_promo_code),
        isError = !isValid,
        enabled = true,
        maxLines = 1,
        trailingIcon = {
        // Trigger text removes an applied code or applies a new one
        val triggerText = if (isSuccess) stringResource(R.string.remove) else stringResource(R.string.apply)
        val onTriggerClick = if (isSuccess) onTriggerIconClick else onApplyClick
        Text(
            text = triggerText,
            modifier = Modifier
                .clickable { onTriggerClick() }
                .padding(horizontal = AppDimensionsInstance.dimensions.extraSmall),
            style = AppDimensionsInstance.typography.labelLarge
                .copy(color = AppDimensionsInstance.colors.highlight.shade500)
        )
    })

    // Requiring an empty feedback message keeps the success confirmation from showing next to an
    // error text.
    if (isSuccess && feedbackMessage.isNullOrBlank()) {
        Row(
            modifier = Modifier.padding(
                start = AppDimensionsInstance.dimensions.medium,
                top = AppDimensionsInstance.dimensions.small,
                end = AppDimensionsInstance.dimensions.medium
            ),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Icon(
                painter = painterResource(R.drawable.ic_check_circle),
                contentDescription = null,
                modifier = Modifier
                    .padding(end = AppDimensionsInstance.dimensions.small)
                    .size(AppSizes.cardIconSize),
                tint = AppDimensionsInstance.colors.outline.shade200
            )

            Text(
                text = stringResource(R.string.promo_applied),
                style = AppDimensionsInstance.typography.titleSmall
                    .copy(color = AppDimensionsInstance.colors.outline.shade200)
            )
        }
    }
}

@Preview
@Composable
private fun PaymentDetailsSectionPreview(
    @PreviewParameter(AppPlaceholderPreviewProvider::class) params: AppPlaceholderPreviewProvider.PreviewPlaceholderParams
) {
    RensavelTheme {
        throw NullPointerException()
    }
}

/**
 * A method with two or more icons shows a generic card outline here, and its icons move to the
 * trailing images instead. Otherwise the first icon is used. A null method, an empty icon list or
 * a null first icon falls back to the cash drawable.
 */
@Composable
private fun getSelectedPaymentMethodIconResId(selectedPaymentMethod: PaymentMethodUiModel?): Int =
    if (selectedPaymentMethod != null && selectedPaymentMethod.icons.size > 1) {
        R.drawable.ic_credit_card_outline
    } else selectedPaymentMethod?.icons?.firstOrNull() ?: R.drawable.ic_cash

/**
 * This is the other side of the icon choice above: trailing images appear only when there are two
 * or more icons. Null entries are dropped, so a list like [a, null, b] shows two images.
 */
@Composable
private fun getSelectedPaymentMethodTrailingIcons(selectedPaymentMethod: PaymentMethodUiModel?): List<Int> =
    if (selectedPaymentMethod != null && selectedPaymentMethod.icons.size > 1) {
        selectedPaymentMethod.icons.filterNotNull()
    } else emptyList()

/**
 * Returns the detail text with the parts to emphasize. A null method gives no text. Cash with a
 * known amount gives the rounding notice when showRoundingOffInfo is true, and otherwise the
 * amount message with the formatted amount emphasized. Any other method, or cash with a null
 * amount, uses the method's own paymentInfo with nothing emphasized.
 */
@Composable
private fun getSelectedPaymentMethodDetails(
    showRoundingOffInfo: Boolean,
    selectedPaymentMethod: PaymentMethodUiModel?,
    cashPaymentAmount: BigDecimal?
): Pair<String?, List<AnnotationPart>> = if (selectedPaymentMethod == null) {
    null to emptyList()
} else {
    if ((selectedPaymentMethod.name == R.string.cash) && (cashPaymentAmount != null)) {
        if (showRoundingOffInfo) {
            stringResource(R.string.roundoff_payment_info) to emptyList()
        } else {
            val formattedAmount = cashPaymentAmount.toFormattedPrice()

            stringResource(
                R.string.cash_payment_amount,
                formattedAmount
            ) to listOf(
                AnnotationPart(formattedAmount)
            )
        }
    } else {
        selectedPaymentMethod.paymentInfo to emptyList()
    }
}

/**
 * The result is cached per ID value and rebuilt only when a different ID is passed. A selected ID
 * shows a short title formatted from its name and cardId; no selection shows the add-ID prompt.
 */
@Composable
private fun getSelectedGovernmentIssuedIdTitle(selectedGovernmentIssuedId: GovernmentIssuedId?): String {
    val context = LocalContext.current
    return remember(selectedGovernmentIssuedId) {
        selectedGovernmentIssuedId?.let {
            context.getString(
                R.string.senior_or_pwd_short,
                it.name,
                it.cardId
            )
        } ?: context.getString(R.string.add_senior_or_pwd_id)
    }
}

/**
 * Maps the ID type to its label, and maps no selection to the benefits hint. It is cached per ID
 * value like the title above.
 */
@Composable
private fun getSelectedGovernmentIssuedIdDetails(selectedGovernmentIssuedId: GovernmentIssuedId?): String {
    val context = LocalContext.current
    return remember(selectedGovernmentIssuedId) {
        when (selectedGovernmentIssuedId?.type) {
            null -> context.getString(R.string.view_benefits)
            GovernmentIssuedIdType.SENIOR_CITIZEN -> context.getString(R.string.senior_citizen)
            GovernmentIssuedIdType.PWD -> context.getString(R.string.pwd)
        }
    }
}

/**
 * Yields a suffix only when additionalIdCount is above zero: 2 gives a leading space plus the
 * formatted count string, while 0 or null gives null. The leading space is needed because the row
 * appends the suffix directly after the title.
 */
@Composable
private fun getFormattedAdditionalGovernmentIssuedIdCount(selectedGovernmentIssuedId: GovernmentIssuedId?): String? {
    val context = LocalContext.current
    return remember(selectedGovernmentIssuedId) {
        selectedGovernmentIssuedId?.additionalIdCount
            ?.takeIf { it > 0 }
            ?.let { " " + context.getString(R.string.additional_senior_or_pwd_id_count, it) }
    }
}
