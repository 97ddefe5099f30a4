/*
 * Renders one payment-method row as a Compose column: a leading radio button or spacer, a text
 * column with the name, optional description, tag, label and disabled notice, trailing untinted
 * icons, then an animated amount-entry panel and a divider. Clicks on the whole row pass through a
 * debounce kept in remembered state, while the radio button forwards its clicks to onClick
 * directly. The caller owns every piece of state (selected, expanded, amountText, error) and must
 * feed edits from onAmountChange back in as amountText. A private preview renders provider
 * payloads inside the app theme.
 */
package payment.savedmethods

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.tooling.preview.PreviewParameter
import app.address.PaymentMethodValidationError
import app.address.errorMessage
import app.brand.LocalBrandConfig
import app.resources.R.string as StringResIds
import app.storehours.toFormattedPrice
import app.theme.AppTheme as AppTheme2
import app.theme.ComposeTheme
import app.theme.bold
import app.theme.normal
import app.theme.withColor
import app.ui.components.AppCurrencyTextField
import app.ui.components.AppTag
import app.ui.components.AppTagDefaults
import app.util.isTrue
import java.math.BigDecimal

/**
 * role picks the leading control, enabled gates the row click and switches colours and the notice,
 * expanded shows the amount panel, amount is only displayed as formatted text, and amountText is
 * the raw field value.
 */
@Composable
fun PaymentMethodItem(
    label: String?,
    icons: List<Int>,
    isNew: Boolean,
    role: Role,
    name: String,
    description: String?,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    selected: Boolean? = null,
    enabled: Boolean = true,
    expanded: Boolean = false,
    amountText: String? = null,
    amount: BigDecimal? = null,
    error: PaymentMethodValidationError? = null,
    onAmountChange: (String) -> Unit = { },
) {

    // Read from the composition local; it supplies the currency code and decimal places for the
    // amount field.
    val brandConfig = LocalBrandConfig.current

    Column(
        modifier = modifier
            .composed {
                // Kept per element by composed, starting at 0, so the first click always passes;
                // it changes only when a click is accepted.
                var lastClickTime by remember { mutableLongStateOf(0L) }
                clickable(enabled = enabled) {
                    // Ignores clicks that follow the last accepted one within 500 ms.
                    val now = System.currentTimeMillis()
                    // Clicks at 1000, 1300 and 1600 ms: 1000 is accepted, 1300 is dropped (300 <
                    // 500), and 1600 is accepted because it is measured from 1000.
                    if (now - lastClickTime >= 500L) {
                        lastClickTime = now
                        onClick()
                    }
                }
            }
            .fillMaxWidth()
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The radio button's own onClick skips the debounce above; other roles get a medium
            // spacer in its place.
            if (role == Role.RadioButton) {
                RadioButton(
                    selected = selected.isTrue(),
                    onClick = onClick,
                    enabled = enabled
                )
            } else {
                Spacer(modifier = Modifier.size(AppTheme2.dimensions.medium))
            }
            // weight(1f) gives this column whatever width the spacers and icon row leave over, so
            // the icons keep their size.
            Column(
                modifier = Modifier.Companion.weight(1f),
                horizontalAlignment = Alignment.Start
            ) {
                Spacer(modifier = Modifier.height(AppTheme2.dimensions.small))
                Row(
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top,
                ) {
                    // The name is primary-coloured when enabled and secondary when disabled; the
                    // description and tag follow it on the same row.
                    Text(
                        text = name,
                        style = AppTheme2.typography.body
                            .bold()
                            .withColor(if (enabled) AppTheme2.colors.text.primary else AppTheme2.colors.text.secondary)
                    )
                    description?.let {
                        Text(
                            text = it,
                            modifier = Modifier.padding(start = AppTheme2.dimensions.large),
                            style = AppTheme2.typography.body.normal().withColor(
                                if (enabled) AppTheme2.colors.text.tertiary else AppTheme2.colors.text.secondary
                            )
                        )
                    }
                    // The tag text comes from resource h0 and is shown only when isNew.
                    if (isNew) {
                        AppTag(
                            text = stringResource(StringResIds.h0),
                            modifier = Modifier.padding(start = AppTheme2.dimensions.large),
                            styles = AppTagDefaults.styles().copy(
                                textColor = AppTheme2.colors.text.tertiary,
                                backgroundColor = AppTheme2.colors.text.accent
                            ),
                        )
                    }
                }
                // The optional label sits as a caption under the name row.
                label?.let {
                    Text(
                        text = it,
                        modifier = Modifier.padding(top = AppTheme2.dimensions.extraSmall),
                        style = AppTheme2.typography.caption.normal().withColor(AppTheme2.colors.text.tertiary)
                    )
                }
                // Shown only for disabled rows, as an error-coloured caption from resource x0.
                if (!enabled) {
                    Text(
                        text = stringResource(StringResIds.x0),
                        modifier = Modifier.padding(top = AppTheme2.dimensions.extraSmall),
                        style = AppTheme2.typography.caption.normal()
                            .withColor(AppTheme2.colors.error.primary)
                    )
                }
                Spacer(modifier = Modifier.height(AppTheme2.dimensions.small))
            }
            Spacer(modifier = Modifier.width(AppTheme2.dimensions.medium))
            Row(
                horizontalArrangement = Arrangement.End,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // Each id is drawn untinted so its own colours show, with a null
                // contentDescription; an empty list leaves this row empty.
                icons.forEach { icon ->
                    Icon(
                        painter = painterResource(icon),
                        contentDescription = null,
                        tint = Color.Unspecified
                    )
                }
            }
            Spacer(modifier = Modifier.width(AppTheme2.dimensions.medium))
        }
        // Content is composed only while expanded or while it animates out, so the resource
        // lookups and field below run only then.
        AnimatedVisibility(visible = expanded) {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = AppTheme2.dimensions.medium),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                Text(
                    text = stringResource(StringResIds.d0),
                    style = AppTheme2.typography.subtitle.bold().withColor(AppTheme2.colors.text.primary)
                )
                // Builds the caption in two passes: the whole message in normal weight, then bold
                // over the span holding the formatted amount.
                val text = buildAnnotatedString {
                    val formattedAmount = amount?.toFormattedPrice()
                    // A null amount gives an empty string as the format argument.
                    val enteredAmountText = stringResource(StringResIds.w0, formattedAmount.orEmpty())
                    withStyle(
                        AppTheme2.typography.caption.normal()
                            .withColor(AppTheme2.colors.text.tertiary)
                            .toSpanStyle()
                    ) {
                        append(enteredAmountText)
                    }
                    // indexOf finds the first occurrence; for a message of length 13 with the
                    // amount at index 8 and 5 characters long, bold covers 8 until 13. With an
                    // empty amount the index is 0 and the span is 0 until 0, so nothing turns
                    // bold.
                    val enteredAmountValueIndex = enteredAmountText.indexOf(formattedAmount.orEmpty())
                    addStyle(
                        AppTheme2.typography.caption
                            .bold()
                            .withColor(AppTheme2.colors.text.tertiary)
                            .toSpanStyle(),
                        start = enteredAmountValueIndex,
                        end = enteredAmountValueIndex + formattedAmount.orEmpty().length
                    )
                }
                // The span styles from the builder override this base style where they apply.
                Text(
                    text = text,
                    modifier = Modifier.padding(top = AppTheme2.dimensions.extraSmall),
                    style = AppTheme2.typography.caption.normal().withColor(AppTheme2.colors.text.tertiary)
                )
                // Each keystroke goes straight to onAmountChange and the field shows amountText
                // (empty when null), so the typed text appears only after the caller passes it
                // back; the placeholder is zero formatted as a price.
                AppCurrencyTextField(
                    value = amountText.orEmpty(),
                    currencyCode = brandConfig.currencyCode,
                    onValueChange = onAmountChange,
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = AppTheme2.dimensions.tiny),
                    error = error?.errorMessage,
                    placeholder = BigDecimal.ZERO.toFormattedPrice(),
                    options = KeyboardOptions(keyboardType = KeyboardType.Decimal),
                    decimalPlaces = brandConfig.minPriceDecimalPlaces
                )
                // Adds a medium gap under the field only when an error is set.
                error?.let { Spacer(modifier = Modifier.height(AppTheme2.dimensions.medium)) }

            }
        }
        // Placed after the panel, so it stays below the expanded content.
        HorizontalDivider(
            modifier = Modifier.padding(horizontal = AppTheme2.dimensions.medium)
        )
    }
}




/**
 * Each provider payload is passed through with expanded left false, so the amount panel never
 * shows; onClick does nothing.
 */
@Composable
@Preview
private fun PaymentMethodItemPreview(
    @PreviewParameter(PaymentMethodPreviewProvider::class)
    payload: PaymentMethodPreviewProvider.PaymentMethodPreviewParameter
) {
    ComposeTheme {
        Surface {
            with(payload) {
                PaymentMethodItem(
                    label = label,
                    icons = icons,
                    isNew = isNew,
                    role = role,
                    name = name,
                    description = description,
                    selected = selected,
                    enabled = enabled,
                    onClick = {}
                )
            }
        }
    }
}
