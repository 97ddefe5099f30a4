/*
 * Groups image settings for the placeholder and error cases: an optional resource id and
 * background colour, plus a required content scale.
 */
package app.theme

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale

data class ImageStyle(
    val placeholderResId: Int?,
    val placeholderBackgroundColor: Color?,
    val placeholderContentScale: ContentScale,
    val errorResId: Int?,
    val errorBackgroundColor: Color?,
    val errorContentScale: ContentScale
)
