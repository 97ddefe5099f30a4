/*
 * Builds outlined text fields from a BasicTextField, with a plain label above the box and
 * supporting or error text below it. AppTextField does the layout and styling, and the other two
 * composables change only the style, modifier or display transformation before passing everything
 * to it. AppPasswordTextField keeps a remembered visibility flag that PasswordTrailingButton flips
 * through a callback, and that flag chooses between masked and plain display.
 * AppClickableTextField is disabled by default, so the field takes no input and a click modifier
 * handles taps. It then restyles the disabled state to look like the enabled one. Two previews
 * render each field empty inside ComposeTheme and a Surface.
 */
package components

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.text.LocalAutofillHighlightColor
import androidx.compose.material3.IconButton
import androidx.compose.material3.Icon
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.autofill.ContentType
import androidx.compose.ui.focus.FocusState
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.contentType
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.input.KeyboardCapitalization
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.tooling.preview.PreviewParameter
import app.resources.R.drawable as AppDrawables
import app.theme.AppTheme
import app.theme.ComposeTheme
import app.theme.TextFieldStyle
import app.ui.components.PreviewArgsProviderD
import app.ui.components.SampleAvatarProvider

/**
 * A field meant to be tapped rather than typed in, for example to open a picker. It passes its
 * arguments to AppTextField with a restyled copy of style and a click-handling modifier. The
 * disabled border colour follows isError because a Material container that is not enabled draws
 * with its disabled colours and ignores the error ones. Without this, an error would not show on a
 * field left at enabled = false.
 */
@Composable
fun AppClickableTextField(
    value: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    onValueChange: (String) -> Unit = {},
    label: String? = null,
    suffix: String? = null,
    supportingText: String? = null,
    placeholder: String? = null,
    style: TextFieldStyle = AppTheme.styles.textField.get(),
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
    keyboardActions: KeyboardActions = KeyboardActions.Default,
    enabled: Boolean = false,
    readOnly: Boolean = false,
    isError: Boolean = false,
    singleLine: Boolean = false,
    disableRipple: Boolean = true,
    maxLines: Int = if (singleLine) 1 else Int.MAX_VALUE,
    minLines: Int = 1,
    visualTransformation: VisualTransformation = VisualTransformation.None,
    leadingIcon: @Composable (() -> Unit)? = null,
    trailingIcon: @Composable (() -> Unit)? = null,
) {
    // The disabled state reuses the enabled text and label styles
    val clickableStyle = style.copy(
        disabledTextStyle = style.textStyle,
        disabledLabelTextStyle = style.labelTextStyle,
        colors = OutlinedTextFieldDefaults.colors(
            cursorColor = AppTheme.colors.brand.primary,
            focusedContainerColor = AppTheme.colors.surface.primary,
            unfocusedContainerColor = AppTheme.colors.surface.primary,
            disabledContainerColor = AppTheme.colors.surface.primary,
            focusedBorderColor = AppTheme.colors.brand.primary,
            unfocusedBorderColor = AppTheme.colors.neutral.outline,
            disabledBorderColor = if (isError) AppTheme.colors.status.error else AppTheme.colors.neutral.outline,
            errorBorderColor = AppTheme.colors.status.error,
            focusedTrailingIconColor = AppTheme.colors.neutral.strong,
            unfocusedTrailingIconColor = AppTheme.colors.neutral.subtle,
            disabledTrailingIconColor = AppTheme.colors.neutral.subtle,
            errorTrailingIconColor = AppTheme.colors.neutral.strong,
        ),
    )

    // AppTextField applies this modifier to its outer Column, so the label and the supporting text
    // are tappable as well as the box. Pairing a remembered interaction source with a null
    // indication gives a click that draws no ripple.
    val clickableModifier = if (disableRipple) {
        val interactionSource = remember { MutableInteractionSource() }
        modifier.clickable(
            interactionSource = interactionSource,
            indication = null,
            onClick = { onClick() },
        )
    } else {
        // This branch keeps the default ripple indication of clickable.
        modifier.clickable(onClick = { onClick() })
    }

    // onFocusChanged, contentType, errorText and shouldCapitalizeFirstLetter are not forwarded, so
    // they keep AppTextField's defaults. This means this field never shows an error text.
    AppTextField(
        value = value,
        onValueChange = onValueChange,
        modifier = clickableModifier,
        label = label,
        suffix = suffix,
        supportingText = supportingText,
        placeholder = placeholder,
        style = clickableStyle,
        keyboardOptions = keyboardOptions,
        keyboardActions = keyboardActions,
        enabled = enabled,
        readOnly = readOnly,
        isError = isError,
        singleLine = singleLine,
        maxLines = maxLines,
        minLines = minLines,
        visualTransformation = visualTransformation,
        leadingIcon = leadingIcon,
        trailingIcon = trailingIcon,
    )
}

/**
 * A single-line field whose text is masked until the trailing eye button is pressed. readOnly,
 * minLines and leadingIcon cannot be set here. The default contentType combines Password and
 * NewPassword as an autofill hint, and passing null sets no hint.
 */
@Composable
fun AppPasswordTextField(
    value: String,
    onValueChange: (String) -> Unit,
    modifier: Modifier = Modifier,
    label: String? = null,
    suffix: String? = null,
    supportingText: String? = null,
    placeholder: String? = null,
    style: TextFieldStyle = AppTheme.styles.textField.get(),
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
    keyboardActions: KeyboardActions = KeyboardActions.Default,
    enabled: Boolean = true,
    isError: Boolean = false,
    contentType: ContentType? = ContentType.Password + ContentType.NewPassword,
    maxLines: Int = 1,
    singleLine: Boolean = true,
    onFocusChanged: (FocusState) -> Unit = {},
) {
    // The flag starts false, so the field opens masked. Callers cannot set or read it, and it is
    // lost, going back to masked, when the field leaves the composition.
    var passwordVisible by remember { mutableStateOf(false) }
    // While hidden, a value of "abc" is drawn as three mask characters, but onValueChange still
    // receives the real text.
    val visualTransformation = if (passwordVisible) {
        VisualTransformation.None
    } else {
        PasswordVisualTransformation()
    }
    // The trailing slot always holds the visibility toggle, and there is no parameter to replace
    // it.
    AppTextField(
        value = value,
        onValueChange = onValueChange,
        modifier = modifier,
        label = label,
        suffix = suffix,
        supportingText = supportingText,
        placeholder = placeholder,
        style = style,
        keyboardOptions = keyboardOptions,
        keyboardActions = keyboardActions,
        enabled = enabled,
        onFocusChanged = onFocusChanged,
        isError = isError,
        contentType = contentType,
        singleLine = singleLine,
        maxLines = maxLines,
        visualTransformation = visualTransformation,
        trailingIcon = {
            PasswordTrailingButton(
                passwordVisible = passwordVisible,
                onPasswordToggle = { passwordVisible = it },
            )
        },
    )
}

/**
 * Renders an empty password field once for each value the parameter provider supplies.
 */
@Preview(showBackground = true)
@Composable
private fun AppPasswordTextFieldPreview(
    @PreviewParameter(SampleAvatarProvider::class) size: SampleAvatarProvider.Values,
) {
    ComposeTheme {
        Surface {
            AppPasswordTextField(
                value = "",
                onValueChange = {},
            )
        }
    }
}

/**
 * The base field. It is controlled: it shows value and reports edits only through onValueChange,
 * so the text changes on screen only if the caller stores the new string and passes it back. The
 * error styling depends on two separate inputs. isError colours the border, while errorText
 * replaces the text shown below the box.
 */
@Composable
fun AppTextField(
    value: String,
    onValueChange: (String) -> Unit,
    modifier: Modifier = Modifier,
    onFocusChanged: (FocusState) -> Unit = {},
    label: String? = null,
    suffix: String? = null,
    supportingText: String? = null,
    placeholder: String? = null,
    style: TextFieldStyle = AppTheme.styles.textField.get(),
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
    keyboardActions: KeyboardActions = KeyboardActions.Default,
    enabled: Boolean = true,
    readOnly: Boolean = false,
    isError: Boolean = false,
    contentType: ContentType? = null,
    singleLine: Boolean = false,
    maxLines: Int = if (singleLine) 1 else Int.MAX_VALUE,
    minLines: Int = 1,
    visualTransformation: VisualTransformation = VisualTransformation.None,
    leadingIcon: @Composable (() -> Unit)? = null,
    trailingIcon: @Composable (() -> Unit)? = null,
    errorText: String? = null,
    shouldCapitalizeFirstLetter: Boolean = false,
) {
    // The same source goes to BasicTextField, DecorationBox and Container. This lets focus seen by
    // the text field reach the decoration, so the focused border colour and thickness apply.
    // Separate sources would leave the border always in its unfocused state.
    val interactionSource = remember { MutableInteractionSource() }
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
        modifier = modifier,
    ) {
        // The label is a plain Text above the box, not the floating Material label. A suffix shows
        // only with a label; "Email" with suffix "optional" renders "Email optional", and only "
        // optional" takes mandatoryTextColor.
        if (label != null) {
            // When enabled is false, the label switches to the disabled label style.
            val textStyle = if (enabled) style.labelTextStyle else style.disabledLabelTextStyle
            Text(
                text = buildAnnotatedString {
                    append(label)
                    if (suffix != null) {
                        withStyle(style = SpanStyle(color = style.mandatoryTextColor)) {
                            append(" $suffix")
                        }
                    }
                },
                modifier = Modifier.padding(bottom = style.placeholderSpacing),
                style = textStyle,
            )
        }
        // The autofill highlight colour is supplied only to the input below, not to the label or
        // the supporting text.
        CompositionLocalProvider(
            LocalAutofillHighlightColor provides style.autofillHighlightColor(),
        ) {
            // The semantics block sets contentType only when it is non-null, so without a hint no
            // content type is written.
            BasicTextField(
                value = value,
                onValueChange = onValueChange,
                modifier = Modifier
                    .fillMaxWidth()
                    .onFocusChanged(onFocusChanged)
                    .semantics { if (contentType != null) this.contentType = contentType },
                enabled = enabled,
                readOnly = readOnly,
                textStyle = if (enabled) style.textStyle else style.disabledTextStyle,
                keyboardOptions = if (shouldCapitalizeFirstLetter) {
                    // Only the capitalization is replaced. The other settings in the caller's
                    // options stay as passed, and a capitalization the caller chose is
                    // overwritten.
                    keyboardOptions.copy(capitalization = KeyboardCapitalization.Sentences)
                } else {
                    keyboardOptions
                },
                keyboardActions = keyboardActions,
                singleLine = singleLine,
                maxLines = maxLines,
                minLines = minLines,
                visualTransformation = visualTransformation,
                interactionSource = interactionSource,
                decorationBox = @Composable { innerTextField ->
                    OutlinedTextFieldDefaults.DecorationBox(
                        value = value,
                        innerTextField = innerTextField,
                        enabled = enabled,
                        singleLine = singleLine,
                        visualTransformation = visualTransformation,
                        interactionSource = interactionSource,
                        isError = isError,
                        placeholder = {
                            placeholder?.let {
                                // The placeholder follows the field's maxLines and ends in an
                                // ellipsis when it overflows. DecorationBox shows it only while
                                // the value is empty.
                                Text(
                                    text = it,
                                    maxLines = maxLines,
                                    overflow = TextOverflow.Ellipsis,
                                    style = style.placeholderTextStyle,
                                )
                            }
                        },
                        leadingIcon = leadingIcon,
                        trailingIcon = trailingIcon,
                        colors = style.colors,
                        contentPadding = style.contentPadding,
                        container = {
                            OutlinedTextFieldDefaults.Container(
                                enabled = enabled,
                                isError = isError,
                                interactionSource = interactionSource,
                                colors = style.colors,
                                shape = style.shape,
                                focusedBorderThickness = style.focusedBorderThickness,
                                unfocusedBorderThickness = style.unfocusedBorderThickness,
                            )
                        },
                    )
                },
            )
        }
        // Supporting text keeps one style whatever the enabled and error state: the one that
        // AppStyles builds as `supporting` (its disabledLabelTextStyle slot). An error text takes
        // its place, in the error style.
        (errorText ?: supportingText)?.let {
            // The choice of style depends on whether errorText is present, not on isError. With
            // isError true and no errorText, the border turns red but the text below keeps the
            // supporting style. With supportingText "8+ chars" and errorText "Too short", only
            // "Too short" is shown.
            Text(
                text = it,
                modifier = Modifier.padding(top = style.errorSpacing),
                style = if (errorText != null) style.errorTextStyle else style.disabledLabelTextStyle,
            )
        }
    }
}

/**
 * Renders an empty field with the theme's default text field style once for each value the
 * provider supplies.
 */
@Preview(showBackground = true)
@Composable
private fun AppTextFieldPreview(
    @PreviewParameter(PreviewArgsProviderD::class) size: PreviewArgsProviderD.PreviewArgD,
) {
    ComposeTheme {
        Surface {
            AppTextField(
                value = "",
                onValueChange = {},
                style = AppTheme.styles.textField.get(),
            )
        }
    }
}

/**
 * A stateless toggle. It reports the negation of the current flag, and the caller owns the state
 * and stores the new value. The icon has no content description, so accessibility services give it
 * no spoken label.
 */
@Composable
private fun PasswordTrailingButton(
    passwordVisible: Boolean,
    onPasswordToggle: (Boolean) -> Unit,
) {
    IconButton(
        onClick = { onPasswordToggle(!passwordVisible) },
    ) {
        // The "visibility" icon shows while the text is plain, and the "visibility_off" icon shows
        // while it is masked.
        Icon(
            painter = if (passwordVisible) painterResource(AppDrawables.ic_visibility)
            else painterResource(AppDrawables.ic_visibility_off),
            contentDescription = null,
        )
    }
}
