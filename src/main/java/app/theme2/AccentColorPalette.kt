package app.theme2

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Five-shade palette of the error colour (theme_colors.error_color); keys are bare shade numbers.
 */
@Serializable
data class AccentColorPalette(
    @SerialName("50")
    val shade50: String,
    @SerialName("300")
    val shade300: String,
    @SerialName("500")
    val shade500: String,
    @SerialName("700")
    val shade700: String,
    @SerialName("900")
    val shade900: String,
)
