/*
 * Holds five Compose colors, shade50, shade300, shade500, shade700 and shade900, fixed at
 * construction by an internal constructor. Equality, hashing and the text form cover exactly those
 * five shades in ascending order.
 */
package app.theme

import androidx.compose.ui.graphics.Color

class SuccessPalette internal constructor(
    val shade50: Color,
    val shade300: Color,
    val shade500: Color,
    val shade700: Color,
    val shade900: Color,
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Only another SuccessPalette can be equal; the same object matches at once, and otherwise
        // all five shades are compared.
        if (other !is SuccessPalette) return false

        if (shade50 != other.shade50) return false
        if (shade300 != other.shade300) return false
        if (shade500 != other.shade500) return false
        if (shade700 != other.shade700) return false
        if (shade900 != other.shade900) return false

        return true
    }

    override fun hashCode(): Int {
        // Uses the same 31-multiplier fold over the same field order as equals, so equal palettes
        // hash equally.
        var result = shade50.hashCode()
        result = 31 * result + shade300.hashCode()
        result = 31 * result + shade500.hashCode()
        result = 31 * result + shade700.hashCode()
        result = 31 * result + shade900.hashCode()
        return result
    }

    override fun toString(): String {
        return "SuccessColor(" +
            "shade50=$shade50, " +
            "shade300=$shade300, " +
            "shade500=$shade500, " +
            "shade700=$shade700, " +
            "shade900=$shade900" +
            ")"
    }
}
