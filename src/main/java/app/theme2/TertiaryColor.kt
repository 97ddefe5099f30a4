/*
 * Holds ten shade strings, 50 and 100 through 900, serialized under keys matching each shade
 * number.
 */
package app.theme2

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Decoding fails if any key is absent, because no property has a default.
 */
@Serializable
data class TertiaryColor(
    @SerialName("50") val shade50: String,
    @SerialName("100") val shade100: String,
    @SerialName("200") val shade200: String,
    @SerialName("300") val shade300: String,
    @SerialName("400") val shade400: String,
    @SerialName("500") val shade500: String,
    @SerialName("600") val shade600: String,
    @SerialName("700") val shade700: String,
    @SerialName("800") val shade800: String,
    @SerialName("900") val shade900: String
)
