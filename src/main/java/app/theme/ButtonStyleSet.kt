package app.theme

/**
 * Holds the three button sizes. There are no defaults, so each must be supplied.
 */
class ButtonStyleSet(
    val large: ButtonStyle,
    val medium: ButtonStyle,
    val small: ButtonStyle,
)
