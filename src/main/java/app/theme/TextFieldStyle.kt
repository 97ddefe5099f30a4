package app.theme

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.text.LocalAutofillHighlightColor
import androidx.compose.material3.TextFieldColors
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * Styles a text field.
 */
data class TextFieldStyle(
  /**
   * The padding values to be inside the text field between its label and content.
   */
  val contentPadding: PaddingValues,

  /**
   * The shape for the unfocused border and focused border.
   */
  val shape: Shape,

  /**
   * The text style used for the text field content.
   */
  val textStyle: TextStyle,

  /**
   * The space between the error text and the text field content.
   */
  val errorSpacing: Dp,

  /**
   * The text style used for error text.
   */
  val errorTextStyle: TextStyle,

  /**
   * The text style used for the label.
   */
  val labelTextStyle: TextStyle,

  /**
   * The spacing used for the placeholder.
   */
  val placeholderSpacing: Dp,

  /**
   * The text style used for the placeholder.
   */
  val placeholderTextStyle: TextStyle,

  /**
   * The text style used for the disabled text field content.
   */
  val disabledTextStyle: TextStyle,

  /**
   * The text style used for the label when the text field is disabled.
   */
  val disabledLabelTextStyle: TextStyle,

  /**
   * The colors for each part of the text field.
   */
  val colors: TextFieldColors,

  /**
   * The effective thickness of the focused border.
   */
  val focusedBorderThickness: Dp = 1.dp,

  /**
   * The thickness of the unfocused border.
   */
  val unfocusedBorderThickness: Dp = 1.dp,

  /**
   * The mandatory asterisk color.
   */
  val mandatoryTextColor: Color,

  /**
   * Autofill highlight color for filled text fields.
   */
  val autofillHighlightColor: @Composable () -> Color =
    @Composable { LocalAutofillHighlightColor.current },
)
