package app.theme

import androidx.compose.ui.graphics.Color

/**
 * Styles a warning color.
 */
data class WarningColor(
  /**
   * The lightest shade.
   */
  val shade50: Color,

  /**
   * The second lightest shade.
   */
  val shade300: Color,

  /**
   * The central shade.
   */
  val shade500: Color,

  /**
   * The second darkest shade.
   */
  val shade700: Color,

  /**
   * The darkest shade.
   */
  val shade900: Color,
)
