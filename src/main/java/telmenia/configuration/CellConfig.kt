package telmenia.configuration

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Dp

/**
 * The look of one code cell: its shape and fill, the border colour and width, the style of the
 * typed character and of the placeholder.
 */
data class CellConfig(
    val shape: Shape,
    val surface: Color,
    val primary: Color,
    val borderWidth: Dp,
    val style: TextStyle,
    val secondaryStyle: TextStyle,
)
