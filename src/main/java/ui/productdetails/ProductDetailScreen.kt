/*
 * Renders the bottom bar of a product detail screen: a divider above either one full-width primary
 * button or a row with a quantity counter and a cart button. The caller owns all state. It passes
 * in the quantity, total price, add-or-update mode and a UiState, and gets user actions back
 * through the callbacks. Counter changes go out through onQuantityChanged, and the caller must
 * pass the new quantity back in, because quantity decides which second button is drawn and which
 * callback it fires. While the UiState is Loading, that second button shows a small spinner as its
 * leading icon.
 */
package ui.productdetails

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import app.theme.AppTheme as AppTheme2
import app.ui.components.PrimaryButton
import app.ui.components.AppCounterButton
import app.ui.components.AppCounterButtonDefaults
import app.ui.components.AppPrimaryCircularProgressIndicator
import app.ui.components.AppPrimaryCircularProgressIndicatorDefault
import app.resources.R.string as ResourceIds
import app.typography.TextStyles
import app.theme3.AppSizes
import app.storehours.toFormattedPrice
import app.state3.UiState
import java.math.BigDecimal

// Bottom bar of the product detail screen: either a single primary action, or a quantity
// counter next to a cart button.
@Composable
internal fun ModifyCartBottomBar(
    uiState: UiState,
    isSingleAction: Boolean,
    isAddMode: Boolean,
    quantity: Int,
    totalPrice: BigDecimal,
    isCta3Enabled: Boolean,
    onCta3Click: () -> Unit,
    onPrimaryActionClick: () -> Unit,
    onPrimaryActionSingleClick: () -> Unit,
    onQuantityChanged: (Int) -> Unit,
    modifier: Modifier = Modifier,
) {
    // imePadding lifts the whole bar, background included, above the software keyboard when it is
    // open.
    Column(
        modifier = modifier
            .background(AppTheme2.colors.colorBackgroundPrimary.container)
            .imePadding(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // The divider is drawn before any padding is applied, so it spans the full width along the
        // bar's top edge.
        HorizontalDivider(
            color = AppTheme2.colors.colorBorderDivider.line,
        )

        val verticalPadding = AppTheme2.dimensions.spacing
        val bottomPadding = AppTheme2.dimensions.bottomSpacing

        // Both layouts use this value, so the single button and the counter row sit at the same
        // insets; the bottom edge uses bottomSpacing rather than the top spacing.
        val buttonPadding = PaddingValues(
            start = AppTheme2.dimensions.horizontalPadding,
            top = verticalPadding,
            end = AppTheme2.dimensions.horizontalPadding,
            bottom = bottomPadding,
        )

        // isSingleAction overrides every other input. On this path quantity, mode, price,
        // isCta3Enabled and uiState are all ignored, and no loading spinner is ever shown.
        if (isSingleAction) {
            // padding comes after navigationBarsPadding, so the button padding is added on top of
            // the system navigation bar inset rather than overlapping it.
            PrimaryButton(
                text = stringResource(ResourceIds.primaryActionLabel),
                onClick = onPrimaryActionSingleClick,
                modifier = Modifier
                    .fillMaxWidth()
                    .navigationBarsPadding()
                    .padding(buttonPadding),
            )
        } else {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .navigationBarsPadding()
                    .padding(buttonPadding),
                horizontalArrangement = Arrangement.spacedBy(AppTheme2.dimensions.spacing),
                verticalAlignment = Alignment.Top,
            ) {
                // Starts from the large counter preset and overrides only the text style,
                // container color and corner shape. The count text takes the background container
                // color so it stays readable on the accent fill.
                val counterButtonStyle = AppCounterButtonDefaults.styles()
                    .large()
                    .copy(
                        counterTextStyle = TextStyles.withColor(
                            style = AppTheme2.typography.counterLabel,
                            color = AppTheme2.colors.colorBackgroundPrimary.container,
                        ),
                        containerColor = AppTheme2.colors.colorBorderDivider.accent,
                        shape = RoundedCornerShape(AppSizes.buttonCornerRadius),
                    )
                // The counter shows the quantity; it goes down to 1 in add mode and to 0 otherwise,
                // and 0 is the case that switches the second button below.
                AppCounterButton(
                    onValueChange = onQuantityChanged,
                    modifier = Modifier.weight(1f),
                    initialCount = quantity,
                    minCount = if (isAddMode) 1 else 0,
                    styles = counterButtonStyle,
                )

                // Mode changes only the label; both modes route the click to the same onCta3Click.
                val textCta3 = if (isAddMode) {
                    ResourceIds.addActionLabel
                } else {
                    ResourceIds.updateActionLabel
                }

                // With a zero quantity the second button offers its own action and shows no price.
                if (quantity == 0) {
                    // Uses the low-emphasis action colors and gets no enabled flag, so
                    // isCta3Enabled has no effect on this button. With weight 2f against the
                    // counter's 1f, it takes two thirds of the row width left after spacing.
                    PrimaryButton(
                        text = stringResource(ResourceIds.zeroQuantityActionLabel),
                        onClick = onPrimaryActionClick,
                        modifier = Modifier
                            .background(AppTheme2.colors.colorBackgroundPrimary.container)
                            .weight(2f),
                        colors = ButtonDefaults.buttonColors(
                            containerColor = AppTheme2.colors.colorBackgroundActionLow.container,
                            contentColor = AppTheme2.colors.colorBackgroundActionLow.content,
                        ),
                        leadingIcon = {
                            if (uiState is UiState.Loading) {
                                // The spinner uses this button's content color so it stays visible
                                // on the low-emphasis fill.
                                val loadingIndicatorStyle =
                                    AppPrimaryCircularProgressIndicatorDefault.styles()
                                        .small()
                                        .copy(
                                            color = AppTheme2.colors.colorBackgroundActionLow.content,
                                        )
                                AppPrimaryCircularProgressIndicator(
                                    styles = loadingIndicatorStyle,
                                )
                            }
                        },
                    )
                } else {
                    // Drawn for any non-zero quantity. For example, quantity 3 with isAddMode
                    // false shows the update label, plus the formatted totalPrice right-aligned in
                    // the trailing slot.
                    PrimaryButton(
                        text = stringResource(textCta3),
                        onClick = remember(uiState, onCta3Click) {
                            {
                                // remember is keyed on uiState and onCta3Click and rebuilds this
                                // lambda when either changes. That way invokeUnlessCompleted gets
                                // the current state, not the one captured in the first
                                // composition.
                                invokeUnlessCompleted(uiState, onCta3Click)
                            }
                        },
                        modifier = Modifier
                            .background(AppTheme2.colors.colorBackgroundPrimary.container)
                            .weight(2f),
                        enabled = isCta3Enabled,
                        leadingIcon = {
                            if (uiState is UiState.Loading) {
                                // On this button the spinner uses the background container color,
                                // unlike the zero-quantity button, which uses its action content
                                // color.
                                val loadingIndicatorStyle =
                                    AppPrimaryCircularProgressIndicatorDefault.styles()
                                        .small()
                                        .copy(
                                            color = AppTheme2.colors.colorBackgroundPrimary.container,
                                        )
                                AppPrimaryCircularProgressIndicator(
                                    styles = loadingIndicatorStyle,
                                )
                            }
                        },
                        trailingIcon = {
                            Text(
                                text = totalPrice.toFormattedPrice(),
                                style = TextStyles.withAlign(
                                    style = AppTheme2.typography.priceLabel,
                                    align = TextAlign.End,
                                ),
                            )
                        },
                    )
                }
            }
        }
    }
}
