package app.theme

/**
 * Holds two text field styles; only large is readable from outside.
 */
class TextFieldStylePair(
  val large: TextFieldStyle,
  private val small: TextFieldStyle,
)
