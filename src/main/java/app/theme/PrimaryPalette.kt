/*
 * Holds ten Compose colors, shade50 through shade900, as immutable properties that only code in
 * this module can construct. equals, hashCode and toString each cover all ten shades in the same
 * ascending order, which keeps hashing consistent with equality so instances behave as set members
 * or map keys.
 */
package app.theme

import androidx.compose.ui.graphics.Color

class PrimaryPalette internal constructor(
    val shade50: Color,
    val shade100: Color,
    val shade200: Color,
    val shade300: Color,
    val shade400: Color,
    val shade500: Color,
    val shade600: Color,
    val shade700: Color,
    val shade800: Color,
    val shade900: Color,
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Only another PrimaryPalette can match; a palette of another class with identical colors
        // still compares unequal.
        if (other !is PrimaryPalette) return false

        // The first mismatching shade ends the check early, and all ten must match for true.
        if (shade50 != other.shade50) return false
        if (shade100 != other.shade100) return false
        if (shade200 != other.shade200) return false
        if (shade300 != other.shade300) return false
        if (shade400 != other.shade400) return false
        if (shade500 != other.shade500) return false
        if (shade600 != other.shade600) return false
        if (shade700 != other.shade700) return false
        if (shade800 != other.shade800) return false
        if (shade900 != other.shade900) return false

        return true
    }

    override fun hashCode(): Int {
        // Starting from shade50 and folding in each later shade as 31 * result + hash, the result
        // depends on shade order, and overflow wraps in Int arithmetic.
        var result = shade50.hashCode()
        result = 31 * result + shade100.hashCode()
        result = 31 * result + shade200.hashCode()
        result = 31 * result + shade300.hashCode()
        result = 31 * result + shade400.hashCode()
        result = 31 * result + shade500.hashCode()
        result = 31 * result + shade600.hashCode()
        result = 31 * result + shade700.hashCode()
        result = 31 * result + shade800.hashCode()
        result = 31 * result + shade900.hashCode()
        return result
    }

    override fun toString(): String {
        return "PrimaryColor(" +
            "shade50=$shade50, " +
            "shade100=$shade100, " +
            "shade200=$shade200, " +
            "shade300=$shade300, " +
            "shade400=$shade400, " +
            "shade500=$shade500, " +
            "shade600=$shade600, " +
            "shade700=$shade700, " +
            "shade800=$shade800, " +
            "shade900=$shade900" +
            ")"
    }
}
