/*
 * Holds composable lambdas kept as singleton values. lambda_3 wraps lambda_1 in a Surface.
 * lambda_1 shows AppHorizontalSelectableGroup with the arguments 3 and 0, an empty callback and
 * lambda_2 as the tag content.
 */
package app.ui.components

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import app.theme.AppTheme as AppTheme2

internal object AppSelectableTagGroupSingletons {
    internal val lambda_1: @Composable () -> Unit = {
        AppHorizontalSelectableGroup(3, 0, {}, tagContent = lambda_2)
    }

    /**
     * Draws the tag's index as centred text in the given tint, padded by the theme's horizontal
     * and vertical dimensions.
     */
    internal val lambda_2: @Composable (Int, Color, Modifier) -> Unit = { index, tint, modifier ->
        val dimensions = AppTheme2.dimensions
        Text(
            "$index",
            modifier.padding(
                horizontal = dimensions.horizontalPadding,
                vertical = dimensions.verticalPadding
            ),
            tint,
            textAlign = TextAlign.Center
        )
    }

    internal val lambda_3: @Composable () -> Unit = {
        Surface(
            content = lambda_1
        )
    }
}
