/*
 * Pairs a light and a dark Compose color as one immutable value that only this module can create,
 * with equality and hashing over both colors.
 */
package app.theme

import androidx.compose.ui.graphics.Color

class ShadeColor internal constructor(
    val light: Color,
    val dark: Color,
) {

    // Supports structural equality
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ShadeColor) return false
        if (light != other.light) return false
        if (dark != other.dark) return false
        return true
    }

    // Supports structural equality
    override fun hashCode(): Int {
        var result = light.hashCode()
        // Because dark is folded in after light with the factor 31, a pair with its two colors
        // swapped generally hashes differently.
        result = 31 * result + dark.hashCode()
        return result
    }

    override fun toString(): String {
        return "ShadeColor(light=$light, dark=$dark)"
    }
}
