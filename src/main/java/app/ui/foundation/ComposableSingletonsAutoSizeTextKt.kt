/*
 * Builds paired preview blocks for AutoSizeText: each odd-numbered lambda draws one text sample
 * that fills its space, and the next even-numbered lambda hosts it in a Surface tinted with a
 * theme color. The even block reads its odd partner through this object when its content runs, so
 * each partner pair must stay declared together here. Samples vary only alignment, fontSize,
 * overflow, maxLines, line-height style and text length.
 */
package app.ui.foundation

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.LineHeightStyle
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.sp

// Preview content for AutoSizeText: each text sample and the Surface that hosts it.
object ComposableSingletonsAutoSizeTextKt {
    /**
     * Passes no fontSize, maxLines or overflow, so the long text is laid out with AutoSizeText's
     * own defaults, pinned to the start edge and centered vertically.
     */
    @JvmField
    val lambda_1: @Composable () -> Unit = {
        AutoSizeText(
            text = "This is a bunch of text that will be auto sized",
            modifier = Modifier.fillMaxSize(),
            alignment = Alignment.CenterStart,
            style = MaterialTheme.typography.bodyMedium,
        )
    }

    /**
     * Tints the background with the primary theme color so the bounds that lambda_1 fills are
     * visible.
     */
    @JvmField
    val lambda_2: @Composable () -> Unit = {
        Surface(
            color = MaterialTheme.colorScheme.primary,
            content = ComposableSingletonsAutoSizeTextKt.lambda_1,
        )
    }

    /**
     * Repeats the lambda_1 string with an explicit 14.sp fontSize and ellipsis overflow, so the
     * two previews compare directly.
     */
    @JvmField
    val lambda_3: @Composable () -> Unit = {
        AutoSizeText(
            text = "This is a bunch of text that will be auto sized",
            modifier = Modifier.fillMaxSize(),
            fontSize = 14.sp,
            alignment = Alignment.CenterStart,
            overflow = TextOverflow.Ellipsis,
            style = MaterialTheme.typography.bodyMedium,
        )
    }

    @JvmField
    val lambda_4: @Composable () -> Unit = {
        Surface(
            color = MaterialTheme.colorScheme.secondary,
            content = ComposableSingletonsAutoSizeTextKt.lambda_3,
        )
    }

    /**
     * Restricts the long string to one centered line, unlike the earlier samples.
     */
    @JvmField
    val lambda_5: @Composable () -> Unit = {
        AutoSizeText(
            text = "This is a bunch of text that will be auto sized",
            modifier = Modifier.fillMaxSize(),
            alignment = Alignment.Center,
            maxLines = 1,
            style = MaterialTheme.typography.bodyMedium,
        )
    }

    @JvmField
    val lambda_6: @Composable () -> Unit = {
        Surface(
            color = MaterialTheme.colorScheme.tertiary,
            content = ComposableSingletonsAutoSizeTextKt.lambda_5,
        )
    }

    /**
     * Uses a single character to show sizing when the text is far shorter than the space.
     */
    @JvmField
    val lambda_7: @Composable () -> Unit = {
        AutoSizeText(
            text = "m",
            modifier = Modifier.fillMaxSize(),
            alignment = Alignment.Center,
            style = MaterialTheme.typography.bodyMedium,
        )
    }

    @JvmField
    val lambda_8: @Composable () -> Unit = {
        Surface(
            color = MaterialTheme.colorScheme.error,
            content = ComposableSingletonsAutoSizeTextKt.lambda_7,
        )
    }

    /**
     * Trim.Both removes the line's extra leading above the first line and below the last line, so
     * centering uses the glyph's tighter box instead of the full line height.
     */
    @JvmField
    val lambda_9: @Composable () -> Unit = {
        AutoSizeText(
            text = "y",
            modifier = Modifier.fillMaxSize(),
            alignment = Alignment.Center,
            style = MaterialTheme.typography.bodyMedium.copy(
                lineHeightStyle = LineHeightStyle(
                    alignment = LineHeightStyle.Alignment.Center,
                    trim = LineHeightStyle.Trim.Both,
                )
            ),
        )
    }

    /**
     * Shares the error color with lambda_8 so the two single-character samples can be compared
     * side by side.
     */
    @JvmField
    val lambda_10: @Composable () -> Unit = {
        Surface(
            color = MaterialTheme.colorScheme.error,
            content = ComposableSingletonsAutoSizeTextKt.lambda_9,
        )
    }
}
