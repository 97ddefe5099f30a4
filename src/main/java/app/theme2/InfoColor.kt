/*
 * Holds five shade strings, serialized under the keys 50, 300, 500, 700 and 900.
 */
package app.theme2

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * No property has a default, so decoding needs all five keys.
 */
@Serializable
data class InfoColor(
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
