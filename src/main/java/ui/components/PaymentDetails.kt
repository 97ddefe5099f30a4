/*
 * Renders an order's price breakdown and, when a payment is known, the chosen payment method, as
 * one Compose column. PaymentDetails stacks label and value rows drawn by InvoiceField: the
 * subtotal always, then delivery fee, discount and VAT rows only when their flags allow, a
 * divider, and the total. A non-null paymentInfo adds a second divider and a payment-method block
 * whose icon and title come from the paymentModel extension. Each row reads its text styles and
 * colours from AppTheme at composition time, and the preview feeds provider parameter sets through
 * RensavelTheme.
 */
package ui.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.tooling.preview.PreviewParameter
import app.resources.R.string as ResourceIds
import app.store3.PaymentDetailsUiModel
import app.store3.PaymentInfoUiModel
import app.store3.DeliveryAddress
import app.store3.toPaymentMethodModel
import app.address.WindowWidthClass
import app.address.getIconResources
import app.address.getTitleRes
import app.theme.AppTheme
import app.theme3.AppSizes
import app.theme3.RensavelTheme
import app.typography.TextStyles
import app.theme.withColor
import util.StringUtils

@Composable
fun PaymentDetails(
    showDeliveryFee: Boolean,
    paymentDetailsUiModel: PaymentDetailsUiModel,
    paymentInfo: PaymentInfoUiModel?,
    modifier: Modifier = Modifier
) {
    // Read once and reused: itemSpacing separates rows and the divider around the total, while
    // sectionSpacing frames the payment-method block.
    val dim = AppTheme.dimensions
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // The subtotal row is always drawn and, being first, gets no top padding. Later rows add
        // itemSpacing above themselves.
        InvoiceField(
            label = buildAnnotatedString {
                withStyle(
                    TextStyles.bold(AppTheme.typography.label())
                        .withColor(AppTheme.colors.text().secondary())
                        .toSpanStyle()
                ) {
                    append(stringResource(ResourceIds.payment_subtotal))
                }
            },
            value = paymentDetailsUiModel.formattedSubtotal,
            valueStyle = TextStyles.bold(AppTheme.typography.body())
                .withColor(AppTheme.colors.text().primary())
        )
        // The caller decides whether the fee row exists at all. When false, no row appears
        // whatever the model holds.
        if (showDeliveryFee) {
            // When hasDeliveryFee() is false, the value becomes the delivery_free text in the
            // accent highlight colour instead of formattedDeliveryFee in the primary text colour.
            // Both the value and its colour test the same call.
            InvoiceField(
                label = buildAnnotatedString {
                    withStyle(
                        TextStyles.bold(AppTheme.typography.label())
                            .withColor(AppTheme.colors.text().secondary())
                            .toSpanStyle()
                    ) {
                        append(stringResource(ResourceIds.payment_delivery_fee))
                    }
                },
                value = if (!paymentDetailsUiModel.hasDeliveryFee()) stringResource(ResourceIds.delivery_free)
                else paymentDetailsUiModel.formattedDeliveryFee,
                valueStyle = TextStyles.bold(AppTheme.typography.body())
                    .withColor(if (!paymentDetailsUiModel.hasDeliveryFee()) AppTheme.colors.accent()
                        .highlight() else AppTheme.colors.text().primary()),
                modifier = Modifier.padding(top = dim.itemSpacing())
            )
        }
        // At most one discount row is drawn. When hasTotalDiscount is true, the privilege label is
        // paired with getFormattedTotalDiscount() and formattedPromotion is not shown. Otherwise
        // the promotion label is paired with formattedPromotion.
        if (paymentDetailsUiModel.shouldShowDiscount()) {
            InvoiceField(
                label = buildAnnotatedString {
                    withStyle(
                        TextStyles.bold(AppTheme.typography.label())
                            .withColor(AppTheme.colors.text().secondary())
                            .toSpanStyle()
                    ) {
                        append(
                            stringResource(
                                if (paymentDetailsUiModel.discountPrivilege.hasTotalDiscount) {
                                    ResourceIds.payment_privilege_discount
                                } else {
                                    ResourceIds.payment_promotion
                                }
                            )
                        )
                    }
                },
                value = if (paymentDetailsUiModel.discountPrivilege.hasTotalDiscount) {
                    paymentDetailsUiModel.discountPrivilege.getFormattedTotalDiscount()
                } else {
                    paymentDetailsUiModel.formattedPromotion
                },
                valueStyle = TextStyles.bold(AppTheme.typography.body())
                    .withColor(AppTheme.colors.accent().highlight()),
                modifier = Modifier.padding(top = dim.itemSpacing())
            )
        }
        // The VAT row is gated only by hasLessVat, not by shouldShowDiscount, so it can follow
        // either discount row or stand alone. It uses the same highlight colour as discounts.
        if (paymentDetailsUiModel.discountPrivilege.hasLessVat) {
            InvoiceField(
                label = buildAnnotatedString {
                    withStyle(
                        TextStyles.bold(AppTheme.typography.label())
                            .withColor(AppTheme.colors.text().secondary())
                            .toSpanStyle()
                    ) {
                        append(stringResource(ResourceIds.payment_vat))
                    }
                },
                value = paymentDetailsUiModel.discountPrivilege.getFormattedVat(),
                valueStyle = TextStyles.bold(AppTheme.typography.body())
                    .withColor(AppTheme.colors.accent().highlight()),
                modifier = Modifier.padding(top = dim.itemSpacing())
            )
        }
        // The vertical padding puts itemSpacing on both sides of the line, so the total row below
        // needs no top padding of its own.
        HorizontalDivider(
            modifier = Modifier.padding(vertical = dim.itemSpacing()),
            color = AppTheme.colors.text().divider()
        )
        // The total label mixes two styles. The title-sized payment_total and the smaller
        // payment_total_note sit on one line, joined by a space that lies outside both withStyle
        // blocks.
        InvoiceField(
            label = buildAnnotatedString {
                withStyle(
                    TextStyles.semiBold(AppTheme.typography.title())
                        .withColor(AppTheme.colors.text().primary())
                        .toSpanStyle()
                ) {
                    append(stringResource(ResourceIds.payment_total))
                }
                append(" ")
                withStyle(
                    TextStyles.bold(AppTheme.typography.label())
                        .withColor(AppTheme.colors.text().secondary())
                        .toSpanStyle()
                ) {
                    append(stringResource(ResourceIds.payment_total_note))
                }
            },
            value = paymentDetailsUiModel.formattedTotal,
            valueStyle = TextStyles.semiBold(AppTheme.typography.title())
                .withColor(AppTheme.colors.text().primary())
        )

        // Inside this block, it is the PaymentInfoUiModel. The nested let blocks below rebind it
        // to their own values.
        paymentInfo?.let {
            HorizontalDivider(
                modifier = Modifier.padding(vertical = dim.sectionSpacing()),
                color = AppTheme.colors.text().divider()
            )
            Text(
                text = stringResource(ResourceIds.payment_method),
                style = TextStyles.semiBold(AppTheme.typography.body()).withColor(AppTheme.colors.text().primary())
            )
            // With no details, the text column holds at most the title, so the icon is centred
            // against it. With non-null details the icon is top-aligned, even when the details are
            // blank and not drawn.
            Row(
                modifier = Modifier.padding(top = dim.sectionSpacing()),
                horizontalArrangement = Arrangement.spacedBy(dim.itemSpacing()),
                verticalAlignment = if (it.details == null) Alignment.CenterVertically else Alignment.Top
            ) {
                // The icon list is fetched for MEDIUM width with the true flag, and only its first
                // entry is drawn. When paymentModel() is null or the list is empty, no image is
                // drawn and the text column starts the row. Here it is the drawable id, and the
                // null contentDescription leaves the title text to describe the method.
                it.paymentModel()?.getIconResources(WindowWidthClass.MEDIUM, true)?.firstOrNull()?.let {
                    Image(
                        painter = painterResource(it),
                        contentDescription = null,
                        modifier = Modifier.size(AppSizes.iconSize())
                    )
                }
                // textSpacing separates the title from the details line when both are present.
                Column(
                    verticalArrangement = Arrangement.spacedBy(dim.textSpacing()),
                    horizontalAlignment = Alignment.Start
                ) {
                    // This it is still the payment info, since the Column lambda binds none. The
                    // title is skipped when there is no payment model or no title resource.
                    it.paymentModel()?.getTitleRes()?.let {
                        Text(
                            text = stringResource(it),
                            style = TextStyles.bold(AppTheme.typography.body())
                                .withColor(AppTheme.colors.text().secondary())
                        )
                    }
                    // Inside takeIf, it is the details string. The caption is drawn only when
                    // StringUtils.hasText accepts it, otherwise takeIf yields null and nothing is
                    // drawn.
                    it.details.takeIf {
                        StringUtils.hasText(
                            it
                        )
                    }?.let {
                        Text(
                            text = it,
                            style = TextStyles.bold(AppTheme.typography.caption())
                                .withColor(AppTheme.colors.text().secondary())
                        )
                    }
                }
            }
        }
    }
}

/**
 * Renders one preview for each parameter set from PaymentDetailsPreviewProvider, passing its three
 * fields straight through and keeping the default modifier.
 */
@Composable
@Preview(showBackground = true)
private fun PaymentDetailsPreview(
    @PreviewParameter(PaymentDetailsPreviewProvider::class) params: PaymentDetailsPreviewProvider.PaymentDetailsPreviewParameter
) = RensavelTheme {
    PaymentDetails(
        showDeliveryFee = params.showDeliveryFee,
        paymentDetailsUiModel = params.paymentDetailsUiModel,
        paymentInfo = params.paymentInfo
    )
}

/**
 * Draws one full-width line with the label at the start and the value pushed to the end by
 * SpaceBetween. The label carries its own span styles, so only the value takes a TextStyle. The
 * caller's modifier, such as top padding, is applied before fillMaxWidth.
 */
@Composable
private fun InvoiceField(
    label: AnnotatedString, value: String, valueStyle: TextStyle, modifier: Modifier = Modifier
) = Row(
    modifier = modifier.fillMaxWidth(),
    horizontalArrangement = Arrangement.SpaceBetween,
    verticalAlignment = Alignment.CenterVertically
) {
    Text(text = label)
    Text(text = value, style = valueStyle)
}

/**
 * The chosen payment method as the payment-method model that names its icons and title; new wallets
 * to link have none.
 */
private fun PaymentInfoUiModel.paymentModel() =
    (paymentMethod as? DeliveryAddress.PaymentMethodVariant)?.toPaymentMethodModel()
