/*
 * Renders a phone-number input: a country selector beside a text field, with an optional label
 * above and error text below. The selector shows the chosen country's flag and calling code and
 * opens a dropdown of the given countries. Picking a country reports it through onCountryChange
 * and checks the current number against that country again. Typed text goes through
 * onPhoneNumberChanged, which hands the caller either the parsed national number or the raw text,
 * then may report a ValidationState. The caller owns value and selectedCountryCode; the only state
 * kept here is whether the dropdown is open.
 */
package app.ui.components

import app.country.CountryNameResolver
import app.dispatch.getCountryCode
import app.dispatch.isMobileNumber
import com.google.i18n.phonenumbers.PhoneNumberUtil
import app.theme.AppTheme
import app.theme.ComposeTheme
import app.theme.TextFieldStyle
import app.brand.ValidationState
import app.resources.R.drawable as AppDrawables
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.text.LocalAutofillHighlightColor
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Icon
import androidx.compose.material3.MenuDefaults
import androidx.compose.material3.MenuItemColors
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.autofill.ContentType
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusState
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.contentType
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.tooling.preview.PreviewParameter
import androidx.compose.ui.unit.dp
import androidx.compose.runtime.CompositionLocalProvider
import com.murgupluoglu.flagkit.FlagKit

/**
 * Stateless phone field: it shows value and selectedCountryCode as given and only reports changes,
 * so the caller must store what onValueChange and onCountryChange deliver for the display to
 * update. countryCodeList fills the dropdown in its given order. maxLine defaults to 1 when
 * singleLine is set and is otherwise unbounded.
 */
@Composable
public fun AppPhoneNumberTextField(
    value: String,
    selectedCountryCode: String,
    countryCodeList: List<String>,
    onValueChange: (String) -> Unit,
    onCountryChange: (String) -> Unit,
    onPhoneNumberInputStateChange: (ValidationState?) -> Unit,
    modifier: Modifier = Modifier,
    prefix: String = "+",
    countryBackgroundColor: Color = Color.Unspecified,
    dropdownBorderColor: Color = AppTheme.colors.border.primary,
    menuItemColors: MenuItemColors = MenuDefaults.itemColors(),
    indicatorTint: Color = Color.Unspecified,
    indicator: Painter? = painterResource(id = AppDrawables.dropdownIndicator),
    showCountryFlag: Boolean = true,
    countryPickerTitle: String? = null,
    onFocusChange: (FocusState) -> Unit = {},
    label: String? = null,
    mandatoryText: String? = null,
    error: String? = null,
    placeholder: String? = null,
    style: TextFieldStyle = AppTheme.styles.textField.primary,
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
    keyboardActions: KeyboardActions = KeyboardActions.Default,
    enabled: Boolean = true,
    validateOnChange: Boolean = true,
    readOnly: Boolean = false,
    isError: Boolean = false,
    contentType: ContentType = ContentType.PhoneNumber,
    singleLine: Boolean = false,
    maxLine: Int = if (singleLine) 1 else Int.MAX_VALUE,
    minLine: Int = 1,
    visualTransformation: VisualTransformation = VisualTransformation.None,
    leadingIcon: @Composable (() -> Unit)? = null,
    trailingIcon: @Composable (() -> Unit)? = null,
) {
    // One interaction source is shared by the text field, its decoration box and its container, so
    // focus and press state from typing drive the container's border colours.
    val interactionSource = remember { MutableInteractionSource() }
    // Local open flag for the country dropdown: the selector's tap sets it, and dismissing the
    // menu or choosing a country clears it.
    var isExpanded by remember { mutableStateOf(false) }
    // An empty number or one that is not valid for the country yields a state; null means valid.
    val validation = remember {
        { phoneNumber: String, countryCode: String ->
            when {
                phoneNumber.isEmpty() -> ValidationState.Empty
                // Empty is checked first, so isMobileNumber is only asked about non-empty text,
                // and it is checked against the given region rather than always the selected one.
                !phoneNumber.isMobileNumber(
                    countryCode,
                ) -> ValidationState.Invalid
                else -> null
            }
        }
    }
    // Keyed on the selected country, both callbacks and validateOnChange, so the lambda is rebuilt
    // when any of them changes and never parses against a stale country.
    val onPhoneNumberChanged = remember(
        selectedCountryCode,
        onValueChange,
        validateOnChange,
        onPhoneNumberInputStateChange,
    ) {
        { phoneNumber: String ->
            when {
                // When the text counts as a mobile number for the selected region, the
                // libphonenumber parse keeps only the national number. For example, "+1
                // 650-253-0000" with region "us" is parsed with "US" and reported as "6502530000".
                // Otherwise the raw text is passed on unchanged.
                phoneNumber.isMobileNumber(
                    selectedCountryCode,
                ) -> onValueChange(
                    PhoneNumberUtil.getInstance()
                        .parse(phoneNumber, selectedCountryCode.uppercase())
                        .nationalNumber.toString()
                )

                else -> onValueChange(phoneNumber)
            }
            // Validation runs on the text as typed, not on the normalised value passed to
            // onValueChange. It runs after onValueChange, so the caller gets the new value before
            // its state.
            if (validateOnChange) {
                onPhoneNumberInputStateChange(
                    validation(
                        phoneNumber,
                        selectedCountryCode,
                    ),
                )
            }
        }
    }

    // Stacks the optional label, the selector-and-field row, and the optional error text from the
    // top.
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        label?.let {
            // Disabled fields switch to the disabled label style; the mandatory marker keeps its
            // own colour either way.
            val labelTextStyle = when (enabled) {
                true -> style.labelTextStyle
                else -> style.disabledLabelTextStyle
            }

            Text(
                text = buildAnnotatedString {
                    // The label text is appended unstyled, so it takes labelTextStyle from the
                    // Text below.
                    append(it)

                    // With a label "Phone" and mandatoryText "*", this yields "Phone *", with only
                    // " *" in the mandatory colour. With no label, the mandatory text is not shown
                    // at all.
                    mandatoryText?.let { mandatory ->
                        withStyle(
                            style = SpanStyle(
                                color = style.mandatoryTextColor,
                            ),
                        ) {
                            append(" $mandatory")
                        }
                    }
                },
                modifier = Modifier
                    .padding(
                        bottom = style.placeholderSpacing,
                    ),
                style = labelTextStyle,
            )
        }

        // Both the row and the dropdown are children of this Box, so the menu is placed relative
        // to the Box.
        Box(
            contentAlignment = Alignment.TopStart,
        ) {
            // Minimum intrinsic height lets the selector's fillMaxHeight match the text field's
            // height instead of growing without limit.
            Row(
                modifier = Modifier
                    .height(IntrinsicSize.Min),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Start,
            ) {
                // Clipping comes before clickable so the ripple stays inside the selector's shape,
                // and the border is drawn with the same shape so the two line up.
                Row(
                    modifier = Modifier
                        .clip(style.shape)
                        .clickable {
                            // On a disabled field the selector is still clickable but a tap does
                            // nothing, so the dropdown cannot open.
                            when (enabled) {
                                true -> isExpanded = true
                                else -> {}
                            }
                        }
                        .border(
                            width = 1.dp,
                            color = dropdownBorderColor,
                            shape = style.shape,
                        )
                        .background(
                            color = countryBackgroundColor,
                        )
                        .padding(
                            horizontal = AppTheme
                                .dimensions
                                .horizontalPadding,
                        )
                        .fillMaxHeight(),
                    horizontalArrangement = Arrangement.spacedBy(
                        space = AppTheme.dimensions.spacing,
                    ),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // The flag is omitted when no country is selected or showCountryFlag is off,
                    // while the code text is still shown.
                    if (showCountryFlag && selectedCountryCode.isNotEmpty())
                        CountryIcon(
                            country = selectedCountryCode,
                        )

                    // Shows the prefix followed by the calling code getCountryCode returns for the
                    // selected region.
                    Text(
                        text = "$prefix${
                            selectedCountryCode.getCountryCode()
                        }",
                        style = style.textStyle,
                    )

                    // A null indicator leaves out the dropdown arrow; tint defaults to
                    // Unspecified, which draws the painter in its own colours.
                    indicator?.let {
                        Icon(
                            painter = it,
                            contentDescription = null,
                            tint = indicatorTint,
                        )
                    }
                }

                // Fixed gap between the country selector and the text field.
                Spacer(
                    Modifier.width(
                        width = AppTheme
                            .dimensions
                            .spacing,
                    ),
                )

                // Autofill highlighting inside the field uses the style's colour instead of the
                // default one.
                CompositionLocalProvider(
                    LocalAutofillHighlightColor provides style.autofillHighlightColor(),
                ) {
                    // Edits go to onPhoneNumberChanged rather than straight to onValueChange, so
                    // the caller may receive reformatted digits that differ from what was typed.
                    BasicTextField(
                        value = value,
                        onValueChange = onPhoneNumberChanged,
                        modifier = Modifier
                            .fillMaxWidth()
                            .onFocusChanged(onFocusChange)
                            .semantics {
                                if (contentType != null) {
                                    // Tags the field with the autofill content type, which
                                    // defaults to PhoneNumber.
                                    this.contentType = contentType
                                }
                            },
                        enabled = enabled,
                        readOnly = readOnly,
                        textStyle = when (enabled) {
                            // Text colour and typography follow enabled; readOnly does not change
                            // the style.
                            true -> style.textStyle
                            else -> style.disabledTextStyle
                        },
                        keyboardOptions = keyboardOptions,
                        keyboardActions = keyboardActions,
                        singleLine = singleLine,
                        maxLines = maxLine,
                        minLines = minLine,
                        visualTransformation = visualTransformation,
                        interactionSource = interactionSource,
                        decorationBox = { innerTextField ->
                            OutlinedTextFieldDefaults
                                .DecorationBox(
                                    value = value,
                                    innerTextField = innerTextField,
                                    enabled = enabled,
                                    singleLine = singleLine,
                                    visualTransformation = visualTransformation,
                                    interactionSource = interactionSource,
                                    isError = isError,
                                    label = null,
                                    placeholder = {
                                        placeholder?.let {
                                            // The decoration box shows the placeholder only while
                                            // the field is empty; it is cut with an ellipsis at
                                            // the same line limit as the input.
                                            Text(
                                                text = it,
                                                overflow = TextOverflow.Ellipsis,
                                                maxLines = maxLine,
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
            }

            // Each item's onClick reports the country first, then a ValidationState for the
            // current value checked against that new country, and only then closes the menu. This
            // check runs even when validateOnChange is false.
            DropdownMenu(
                expanded = isExpanded,
                onDismissRequest = { isExpanded = false },
                content = {
                    // The picker's title heads the list of countries.
                    countryPickerTitle?.let {
                        Text(it, Modifier.padding(horizontal = AppTheme.dimensions.horizontalPadding), style = style.labelTextStyle)
                    }
                    countryCodeList.forEach { country ->
                        DropdownMenuItem(
                            text = {
                                Text(
                                    text = "$prefix${country.getCountryCode()} ${CountryNameResolver.resolve(country)}",
                                    style = style.textStyle,
                                )
                            },
                            onClick = {
                                onCountryChange(country)
                                onPhoneNumberInputStateChange(validation(value, country))
                                isExpanded = false
                            },
                            leadingIcon = {
                                when (selectedCountryCode == country) {
                                    // Only the entry equal to selectedCountryCode gets the check
                                    // mark; the others leave the leading slot empty. The
                                    // comparison is case-sensitive.
                                    true -> Icon(
                                        painter = painterResource(
                                            id = AppDrawables.selectedCheck,
                                        ),
                                        contentDescription = null,
                                        tint = Color.Unspecified,
                                    )
                                    else -> {}
                                }
                            },
                            trailingIcon = {
                                if (showCountryFlag) CountryIcon(country)
                            },
                            colors = menuItemColors,
                        )
                    }
                },
            )
        }

        // The error text is drawn whenever error is non-null, whether or not isError is set;
        // isError only affects the field's own colours.
        error?.let {
            Text(
                text = it,
                modifier = Modifier
                    .padding(
                        top = style.errorSpacing,
                    ),
                style = style.errorTextStyle,
            )
        }
    }
}

/**
 * Preview with an empty number and a single selectable country; the preview parameter supplies
 * variants through PreviewArgsProviderF but is not passed into the field.
 */
@Preview(showBackground = true)
@Composable
private fun AppPhoneNumberTextFieldPreview(
    @PreviewParameter(PreviewArgsProviderF::class) previewF: PreviewArgsProviderF.PreviewArgF,
) {
    // The field reads AppTheme values, so the preview needs the theme wrapper around it.
    ComposeTheme {
        Surface {
            // Only the required parameters are given, so every other option shows its default:
            // flag shown, "+" prefix, dropdown indicator and the primary text field style.
            AppPhoneNumberTextField(
                value = "",
                selectedCountryCode = "US",
                countryCodeList = listOf("US"),
                onValueChange = {},
                onCountryChange = {},
                onPhoneNumberInputStateChange = {},
            )
        }
    }
}

/**
 * Draws the flag for a region code at the theme's flag size, with a thin secondary border, in both
 * the selector and each dropdown row.
 */
@Composable
private fun CountryIcon(
    country: String,
) {
    // The context is needed to look up the flag drawable by name at runtime.
    val context = LocalContext.current

    // FlagKit maps the region code to a drawable resource id, which painterResource then loads.
    val flagImage = painterResource(
        id = FlagKit.getResId(
            context,
            country,
        ),
    )

    // The border is drawn before clipping to the same small shape, so the flag's corners match its
    // outline.
    Image(
        painter = flagImage,
        contentDescription = null,
        modifier = Modifier
            .size(
                width = AppTheme.dimensions.flagWidth,
                height = AppTheme.dimensions.flagHeight,
            )
            .border(
                border = BorderStroke(
                    width = AppTheme
                        .dimensions
                        .borderWidth,
                    color = AppTheme
                        .colors
                        .border
                        .secondary,
                ),
                shape = AppTheme
                    .shapes
                    .small,
            )
            .clip(AppTheme.shapes.small),
    )
}
