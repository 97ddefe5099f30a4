package app.theme

/**
 * Holds two text field styles; only large is readable from outside.
 */
class TextFieldStylePair(
  val large: TextFieldStyle,
  private val small: TextFieldStyle,
) {
    // The names that screens read; each gives the large style.
    fun get(): TextFieldStyle = large
    val primary: TextFieldStyle get() = large
    val standard: TextFieldStyle get() = large
    fun defaultStyle(): TextFieldStyle = large
    val textFieldStyle: TextFieldStyle get() = large
}
