/*
 * Root object: the whole palette sits under a top-level "theme_colors" key.
 */
package app.theme2

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ThemeConfig(
    @SerialName("theme_colors")
    val themeColors: ThemeColors
)
