/*
 * After resolving the colour and the size bounds, this hands the text to BasicText with step-based
 * auto sizing, inside a Box that positions it.
 */
package app.ui.foundation

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.text.BasicText
import androidx.compose.foundation.text.TextAutoSize
import androidx.compose.foundation.text.TextAutoSizeDefaults
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.LocalTextStyle
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.takeOrElse
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.takeOrElse

/**
 * Text that takes the largest font size between minTextSize and maxTextSize (fontSize, then the
 * style's size, when maxTextSize is not given) at which it fits its bounds, placed by alignment.
 */
@Composable
fun AutoSizeText(
    text: String,
    modifier: Modifier = Modifier,
    fontSize: TextUnit = TextUnit.Unspecified,
    minTextSize: TextUnit = TextUnit.Unspecified,
    maxTextSize: TextUnit = TextUnit.Unspecified,
    alignment: Alignment = Alignment.TopStart,
    overflow: TextOverflow = TextOverflow.Clip,
    maxLines: Int = Int.MAX_VALUE,
    style: TextStyle = LocalTextStyle.current,
) {
    // A style with no colour takes the surrounding content colour, so the text follows its
    // container the way Material text does.
    val color = style.color.takeOrElse { LocalContentColor.current }
    // The first specified value wins. For example, with maxTextSize unspecified and fontSize 18 sp
    // the maximum is 18 sp, and when the style's size is unspecified as well the library default
    // maximum applies.
    val max = maxTextSize.takeOrElse { fontSize.takeOrElse { style.fontSize.takeOrElse { TextAutoSizeDefaults.MaxFontSize } } }
    val min = minTextSize.takeOrElse { TextAutoSizeDefaults.MinFontSize }
    // alignment places the text within the Box when the text takes less room than the Box's
    // bounds.
    Box(modifier = modifier, contentAlignment = alignment) {
        BasicText(
            text = text,
            style = style.copy(color = color),
            overflow = overflow,
            maxLines = maxLines,
            autoSize = TextAutoSize.StepBased(minFontSize = min, maxFontSize = max),
        )
    }
}
