package app.theme

/**
 * Holds the three button sizes. There are no defaults, so each must be supplied.
 */
class ButtonStyleSet(
    val large: ButtonStyle,
    val medium: ButtonStyle,
    val small: ButtonStyle,
) {
    // The names that screens read: primary, default and plain styles are the large size,
    // secondary and regular ones the medium size.
    val primary: ButtonStyle get() = large
    fun primary(): ButtonStyle = large
    val secondary: ButtonStyle get() = medium
    fun secondary(): ButtonStyle = medium
    val regular: ButtonStyle get() = medium
    fun regular(): ButtonStyle = medium
    val base: ButtonStyle get() = large
    val border: ButtonStyle get() = large
    val buttonStyle: ButtonStyle get() = large
    fun buttonStyle(): ButtonStyle = large
    val defaultStyle: ButtonStyle get() = large
    val link: ButtonStyle get() = large
    val plain: ButtonStyle get() = large
    val style: ButtonStyle get() = large
    fun standard(): ButtonStyle = large
    val text: ButtonStyle get() = large
    fun toButtonStyle(): ButtonStyle = large
}
