/*
 * Renders a section for adding saved payment methods. It shows a bold heading, a line with the
 * charge-and-refund amount, and then either a two-row loading shimmer or a row for adding a card
 * plus an optional row for linking a wallet. AddPaymentMethodsSection works out the limit flag and
 * detail lines from count and maxCount and hands them to the private AddPaymentMethodItem. That
 * item picks the colours, clickability and extra note for each row. Clicks leave the section only
 * through the two callbacks the caller supplies.
 */
package payment.savedmethods

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.tooling.preview.PreviewParameter
import app.theme.AppTheme
import app.theme.ComposeTheme
import app.theme.bold
import app.theme.normal
import app.theme.withColor
import app.resources.R.drawable as DrawableResIds
import app.resources.R.string as StringResIds
import app.resources3.PaymentItemListShimmer
import app.ui.components.throttleClickable
import kotlin.Triple as ColorTriple

/**
 * Holds no state of its own: every input comes from the caller, so changing the loading, count or
 * enabled flags recomposes the section with new rows.
 */
@Composable
fun AddPaymentMethodsSection(
    isLoading: Boolean,
    count: Int,
    maxCount: Int,
    cardChargeAndRefundAmount: String,
    isCreditOrDebitEnabled: Boolean,
    isGCashEnabled: Boolean,
    showGCashWallet: Boolean,
    onClickAddCreditOrDebitCard: () -> Unit,
    onClickLinkGCashWallet: () -> Unit,
    modifier: Modifier = Modifier
) {
    // The limit counts as reached only when count equals maxCount exactly, so 5 and 5 gives true
    // while 4 and 5 gives false; keying remember on both recomputes it when either changes.
    val isLimitReached = remember(count, maxCount) { count == maxCount }
    // The list is rebuilt on each recomposition rather than remembered because stringResource is
    // composable and cannot run inside remember's block. A second line is appended only at the
    // limit, so the card row shows one or two detail lines.
    val messages = mutableListOf(stringResource(StringResIds.a0, count, maxCount)).apply {
        if (isLimitReached) {
            add(stringResource(StringResIds.b0))
        }
    }

    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
        modifier = modifier
    ) {
        Text(
            text = stringResource(StringResIds.Z),
            modifier = Modifier.padding(
                horizontal = AppTheme.dimensions.contentPadding,
                vertical = AppTheme.dimensions.textPadding
            ),
            style = AppTheme.typography.caption1.bold().withColor(AppTheme.colors.neutral.label2)
        )

        Text(
            text = stringResource(StringResIds.f0, cardChargeAndRefundAmount),
            modifier = Modifier.padding(
                start = AppTheme.dimensions.contentPadding,
                top = AppTheme.dimensions.contentPadding,
                end = AppTheme.dimensions.contentPadding
            ),
            style = AppTheme.typography.body1.normal().withColor(AppTheme.colors.neutral.content1)
        )

        // While loading, two placeholder rows stand in for the card and wallet rows.
        if (isLoading) {
            PaymentItemListShimmer(count = 2)
        } else {
            // The card row is clickable only when it is enabled and below the limit. hideAction
            // follows only the enabled flag, so a disabled row shows the extra note, while a row
            // blocked only by the limit shows the detail lines without it.
            AddPaymentMethodItem(
                title = stringResource(StringResIds.Y),
                icons = listOf(
                    DrawableResIds.q,
                    DrawableResIds.n,
                    DrawableResIds.l
                ),
                onClick = onClickAddCreditOrDebitCard,
                clickable = isCreditOrDebitEnabled && !isLimitReached,
                hideAction = isCreditOrDebitEnabled,
                details = messages
            )

            // When the show flag is false, the wallet row is left out entirely. When it is shown,
            // the one enabled flag controls both clickability and the note.
            if (showGCashWallet) {
                AddPaymentMethodItem(
                    title = stringResource(StringResIds.n0),
                    icons = listOf(DrawableResIds.i),
                    onClick = onClickLinkGCashWallet,
                    clickable = isGCashEnabled,
                    hideAction = isGCashEnabled
                )
            }
        }
    }
}

@Composable
private fun AddPaymentMethodItem(
    title: String,
    icons: List<Int?>,
    onClick: () -> Unit,
    hideAction: Boolean = true,
    clickable: Boolean = true,
    details: List<String>? = null
) {
    // The first colour tints the leading icon, the second the title and the third the detail
    // lines. A row that is not clickable uses layer1 for all three.
    val colors = if (clickable) {
        ColorTriple(
            first = AppTheme.colors.primary.label4,
            second = AppTheme.colors.neutral.content1,
            third = AppTheme.colors.neutral.label2
        )
    } else {
        ColorTriple(
            first = AppTheme.colors.neutral.layer1,
            second = AppTheme.colors.neutral.layer1,
            third = AppTheme.colors.neutral.layer1
        )
    }

    // The click modifier comes before fillMaxWidth and padding, so the whole padded row responds
    // to taps; a row that is not clickable gets no click handling at all.
    Row(
        modifier = (if (clickable) {
            Modifier.throttleClickable { onClick() }
        } else {
            Modifier
        })
            .fillMaxWidth()
            .padding(
                vertical = AppTheme.dimensions.itemPadding,
                horizontal = AppTheme.dimensions.contentPadding
            ),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Icon(
            painter = painterResource(DrawableResIds.r),
            contentDescription = null,
            tint = colors.first
        )

        Spacer(Modifier.width(AppTheme.dimensions.iconSpacing))

        // weight(1f) gives the text column all the space left after the leading icon and spacers,
        // which pushes the trailing icons to the end edge.
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = title,
                style = AppTheme.typography.label2.bold().withColor(colors.second),
            )

            // Several detail strings are joined with newlines into a single Text, so they share
            // one style and one top padding.
            if (!details.isNullOrEmpty()) {
                Text(
                    text = details.joinToString(separator = "\n"),
                    modifier = Modifier.padding(top = AppTheme.dimensions.textPadding),
                    style = AppTheme.typography.caption1.normal()
                        .withColor(colors.third)
                )
            }

            // The note appears only when hideAction is false, and its feedback colour does not
            // depend on the clickable state.
            if (!hideAction) {
                Text(
                    text = stringResource(StringResIds.x0),
                    modifier = Modifier.padding(top = AppTheme.dimensions.textPadding),
                    style = AppTheme.typography.caption1.normal()
                        .withColor(AppTheme.colors.feedback.content3)
                )
            }
        }

        Spacer(Modifier.width(AppTheme.dimensions.iconSpacing))

        Row(
            horizontalArrangement = Arrangement.End,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Null entries are skipped. Color.Unspecified draws each drawable in its own colours
            // instead of tinting it.
            icons.forEach { icon ->
                icon?.let {
                    Icon(
                        painter = painterResource(it),
                        contentDescription = null,
                        tint = Color.Unspecified
                    )
                }
            }
        }
    }

    // The divider is emitted next to the Row rather than inside it, so each item places two
    // children into the caller's Column, with the divider below the row.
    HorizontalDivider(
        modifier = Modifier.padding(
            horizontal = AppTheme.dimensions.contentPadding
        )
    )
}

/**
 * Renders one preview for each bundle from the provider; the click callbacks are empty lambdas.
 */
@Preview
@Composable
private fun AddPaymentMethodsSectionPreview(
    @PreviewParameter(AddressDetailsPreviewParamsProvider::class) theme: AddressDetailsPreviewParamsProvider.ThemeBundle
) {
    ComposeTheme {
        Surface {
            AddPaymentMethodsSection(
                isLoading = theme.isLoading,
                count = theme.count,
                maxCount = theme.maxCount,
                cardChargeAndRefundAmount = theme.cardChargeAndRefundAmount,
                isCreditOrDebitEnabled = theme.isCreditOrDebitEnabled,
                isGCashEnabled = theme.isGCashEnabled,
                showGCashWallet = theme.showGCashWallet,
                onClickAddCreditOrDebitCard = {},
                onClickLinkGCashWallet = {}
            )
        }
    }
}
