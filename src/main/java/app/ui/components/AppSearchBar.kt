package app.ui.components

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.tooling.preview.PreviewParameter
import app.theme.ComposeTheme

/**
 * A flat search bar without an animated label, based on the outlined text field style.
 *
 * Each text field decoration can be modified by [style] through
 * [SearchBarTheme.SearchBarStyle.textFieldStyle]. You can also make it [enabled] or
 * disable it to make it non-interactive.
 *
 * The [text], [onFocusChange], [onQueryChange] and [onSearch] can be provided to respond
 * to input state and interactions.
 *
 * This SearchBar shows [leadingIcon] and [trailingIcon] on the far start and end of the bar,
 * optionally showing a [placeholder] when no text is entered.
 *
 * When [clickable] is set to *true*, tapping on the SearchBar will focus the text field
 * and invoke the [onClick] lambda.
 *
 * With [autoFocus] the SearchBar will automatically focus itself as soon as it enters the
 * composition.
 */
@Composable
fun AppSearchBar(
    text: String,
    onFocusChange: (Boolean) -> Unit,
    onQueryChange: (String) -> Unit,
    onSearch: (String) -> Unit,
    modifier: Modifier = Modifier,
    style: AppSearchBarDefaults.Styles = AppSearchBarDefaults.styles(),
    enabled: Boolean = true,
    autoFocus: Boolean = true,
    clickable: Boolean = false,
    onClick: () -> Unit = {},
    leadingIcon: @Composable (() -> Unit)? = null,
    trailingIcon: @Composable (() -> Unit)? = null,
    placeholder: @Composable (() -> Unit)? = null
) {
    val focusRequester = remember { FocusRequester() }
    // One interaction source is shared by the clickable, the text field, the decoration box and
    // the container, so press and focus state reach all of them and the border and colors follow
    // the same focus.
    val interactionSource = remember { MutableInteractionSource() }
    val manager = LocalFocusManager.current

    if (autoFocus) {
        // The Unit key runs this once when the effect enters the composition, not on every
        // recomposition.
        LaunchedEffect(Unit) {
            focusRequester.requestFocus()
        }
    }

    val textFieldStyle = style.textFieldStyle

    // The caller's modifier comes first, so its size and padding wrap the full-width field.
    val tfModifier = modifier
        .fillMaxWidth()
        .focusRequester(focusRequester)
        .onFocusChanged { onFocusChange(it.isFocused) }
        .then(
            if (clickable) {
                // With no indication, a tap shows no ripple. It moves focus to the field and then
                // calls onClick.
                Modifier.clickable(
                    interactionSource = interactionSource,
                    indication = null,
                    onClick = {
                        focusRequester.requestFocus()
                        onClick()
                    }
                )
            } else {
                // An empty Modifier leaves the chain unchanged when the bar is not clickable.
                Modifier
            }
        )

    // A disabled bar switches to the disabled text style but keeps the unfocused container color
    // set below.
    val textStyle = if (enabled) textFieldStyle.textStyle else textFieldStyle.disabledTextStyle

    BasicTextField(
        value = text,
        onValueChange = onQueryChange,
        modifier = tfModifier,
        enabled = enabled,
        textStyle = textStyle,
        keyboardOptions = KeyboardOptions(imeAction = ImeAction.Search),
        keyboardActions = KeyboardActions(
            onSearch = {
                manager.clearFocus()
                onSearch(text)
            }
        ),
        singleLine = true,
        maxLines = 1,
        interactionSource = interactionSource
    ) { innerTextField ->
        // A disabled bar keeps the unfocused container color
        val colors = textFieldStyle.colors.copy(
            disabledContainerColor = textFieldStyle.colors.unfocusedContainerColor
        )

        // The placeholder is shown only while text is empty.
        OutlinedTextFieldDefaults.DecorationBox(
            value = text,
            innerTextField = innerTextField,
            enabled = enabled,
            singleLine = true,
            visualTransformation = VisualTransformation.None,
            interactionSource = interactionSource,
            isError = false,
            leadingIcon = leadingIcon,
            trailingIcon = trailingIcon,
            placeholder = placeholder,
            colors = colors,
            contentPadding = textFieldStyle.contentPadding,
            container = {
                OutlinedTextFieldDefaults.ContainerBox(
                    enabled = enabled,
                    isError = false,
                    interactionSource = interactionSource,
                    colors = colors,
                    shape = textFieldStyle.shape,
                    focusedBorderThickness = textFieldStyle.focusedBorderThickness,
                    unfocusedBorderThickness = textFieldStyle.unfocusedBorderThickness
                )
            }
        )
    }
}

/**
 * One preview is rendered for each query the provider supplies.
 */
@Preview
@Composable
private fun AppSearchBarPreview(
    @PreviewParameter(SearchBarPreviewProvider::class) previewData: SearchBarPreviewProvider.SearchBarPreviewData
) {
    ComposeTheme {
        Surface {
            AppSearchBar(
                text = previewData.query,
                onFocusChange = {},
                onQueryChange = {},
                onSearch = {},
                placeholder = { Text(text = "Placeholder") }
            )
        }
    }
}
