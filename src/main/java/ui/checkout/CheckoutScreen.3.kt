/*
 * Builds two Compose sections of the checkout screen plus two small helpers. The order-instruction
 * section keeps its text and character count in local remembered state and reports edits upward
 * through onValueChange. The order-summary header shows a title, a link button, an item-count line
 * and a divider. Both sections draw on the theme surface colour and use theme dimensions for
 * padding. One helper passes the terms-and-conditions link from the app config to openUrl, and the
 * other writes a Boolean into a MutableState.
 */
package ui.checkout

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.LocalMinimumInteractiveComponentSize
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.theme3.AppSizes
import app.resources.R.plurals as PluralIds
import app.resources.R.string as ResourceIds
import app.theme.AppTheme
import app.typography.TextStyles
import components.AppTextField
import app.ui.components.LinkButton
import app.util.openUrl
import config.AppConfig
import app.util.openUrl

/**
 * Upper bound shown to the user in the character counter; here it appears only as a format
 * argument of the count text.
 */
private const val orderInstructionLength = 300

@Composable
internal fun OrderInstruction(
    text: String,
    onValueChange: (String) -> Unit,
) {
    // Both states are seeded from text only on the first composition; remember keeps them, so a
    // later, different text argument does not replace them. The field and counter read these
    // states, not text directly.
    val characters = remember { mutableIntStateOf(text.length) }
    val instruction = remember { mutableStateOf(text) }
    val focusManager = LocalFocusManager.current
    Column(
        modifier = Modifier
            .background(AppTheme.colors.surface.primary)
            .padding(
                start = AppTheme.dimensions.large,
                top = AppTheme.dimensions.small,
                end = AppTheme.dimensions.large,
                bottom = AppTheme.dimensions.large,
            ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // Every edit goes through createStringStateChangeHandler, which receives the caller's
        // callback and both local states, so field value, counter and caller are all reached from
        // that one handler. Pressing Done on the keyboard calls clearFocusOnDone with the focus
        // manager and the KeyboardActionScope.
        AppTextField(
            modifier = Modifier
                .padding(top = AppTheme.dimensions.medium)
                .fillMaxWidth(),
            value = instruction.value,
            onValueChange = { createStringStateChangeHandler(onValueChange, instruction, characters)(it) },
            label = stringResource(ResourceIds.orderInstructionLabel),
            placeholder = stringResource(ResourceIds.orderInstructionPlaceholder),
            keyboardOptions = KeyboardOptions(imeAction = ImeAction.Done),
            keyboardActions = KeyboardActions(onDone = { clearFocusOnDone(focusManager, this) }),
            minLines = 1,
        )
        // Formats the current count against the limit, for example 42 and 300, right-aligned under
        // the field in the secondary caption style.
        Text(
            text = stringResource(ResourceIds.orderInstructionCharacterCount, characters.intValue, orderInstructionLength),
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = AppTheme.dimensions.extraSmall),
            style = TextStyles.withColor(
                style = TextStyles.regular(AppTheme.typography.caption),
                color = AppTheme.colors.content.secondary,
            ).copy(textAlign = TextAlign.End),
        )
    }
}

@Composable
internal fun OrderSummaryHeader(
    count: Int,
    onClick: () -> Unit,
) {
    // Only the top inset uses this value; the column has no bottom padding, so the space below
    // comes from the count text's bottom padding and the divider.
    val padding = AppTheme.dimensions.large
    Column(
        modifier = Modifier
            .background(AppTheme.colors.surface.primary)
            .padding(
                start = AppTheme.dimensions.large,
                top = padding,
                end = AppTheme.dimensions.large,
            ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Row(
            modifier = Modifier,
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // weight(1f) gives the title all the width the link does not take, which pushes the
            // link to the end of the row.
            Text(
                text = stringResource(ResourceIds.orderSummaryTitle),
                modifier = Modifier.weight(1f),
                style = TextStyles.withColor(
                    style = TextStyles.bold(AppTheme.typography.title),
                    color = AppTheme.colors.content.primary,
                ),
            )
            // Lets the link button shrink below the minimum touch target size.
            CompositionLocalProvider(LocalMinimumInteractiveComponentSize provides Dp.Unspecified) {
                // Zero padding, a 1 dp minimum width and the fixed link height let the button size
                // itself to its text.
                LinkButton(
                    text = stringResource(ResourceIds.orderSummaryLink),
                    onClick = onClick,
                    modifier = Modifier
                        .padding(start = AppTheme.dimensions.small)
                        .defaultMinSize(minWidth = 1.dp),
                    buttonStyle = AppTheme.styles.linkButton.regular.copy(
                        height = AppSizes.linkMinHeight,
                        paddingValues = PaddingValues(0.dp),
                    ),
                    textStyle = TextStyles.bold(AppTheme.typography.caption),
                )
            }
        }
        // The first count picks the plural form and the second fills in the number, so a count of
        // 1 uses the singular form with 1.
        Text(
            text = pluralStringResource(PluralIds.orderSummaryItemCount, count, count),
            modifier = Modifier.padding(top = AppTheme.dimensions.medium, bottom = AppTheme.dimensions.small),
            style = TextStyles.withColor(
                style = TextStyles.regular(AppTheme.typography.body),
                color = AppTheme.colors.content.primary,
            ),
        )
        HorizontalDivider(color = AppTheme.colors.content.divider)
    }
}

internal fun openTermsAndConditions(
    context: Context,
    config: AppConfig,
) {
    // links is nullable; if it or the URL is null, orEmpty hands openUrl an empty string instead
    // of null.
    context.openUrl(config.links?.termsAndConditionsUrl.orEmpty())
}

private fun setFlag(
    state: MutableState<Boolean>,
    value: Boolean,
) {
    // Writing the value notifies Compose, so composables that read this state recompose.
    state.value = value
}
