/*
 * Holds a theme's nine color groups, decoded with kotlinx.serialization from a JSON object whose
 * snake_case keys map onto camelCase properties.
 */
package app.theme2

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every property is required with no default, so decoding fails if any key is missing.
 */
@Serializable
data class ThemeColors(
    @SerialName("primary_color")
    val primaryColor: PrimaryColor,
    @SerialName("secondary_color")
    val secondaryColor: SecondaryColor,
    @SerialName("tertiary_color")
    val tertiaryColor: TertiaryColor,
    @SerialName("neutral_color")
    val neutralColor: NeutralColor,
    @SerialName("info_color")
    val infoColor: InfoColor,
    @SerialName("success_color")
    val successColor: SuccessColor,
    @SerialName("warning_color")
    val warningColor: WarningColor,
    @SerialName("error_color")
    val errorColor: AccentColorPalette,
    @SerialName("shade_color")
    val shadeColor: ShadeColor
)
