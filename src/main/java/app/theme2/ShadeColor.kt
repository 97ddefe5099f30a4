/*
 * Pairs a light and a dark string, both required when decoded.
 */
package app.theme2

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.dalnotec.template.core.config.ShadeColor")
data class ShadeColor(
    val light: String,
    val dark: String,
)
