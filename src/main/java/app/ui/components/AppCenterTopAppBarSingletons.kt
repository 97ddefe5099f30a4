/*
 * Holds composable lambdas as fixed vals in one object, so every read returns the same instance
 * instead of a new lambda. Most draw nothing; the rest draw a single divider or icon.
 */
package app.ui.components

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Search
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable

internal object AppCenterTopAppBarSingletons {
    /**
     * lambda1, lambda4 and lambda7 have empty bodies, so invoking them emits no UI.
     */
    val lambda1: @Composable () -> Unit = @Composable { }
    val lambda2: @Composable RowScope.() -> Unit = @Composable { }
    /**
     * Needs a ColumnScope receiver and emits only a HorizontalDivider with its default styling.
     */
    val lambda3: @Composable ColumnScope.() -> Unit = @Composable {
        HorizontalDivider()

    }
    val lambda4: @Composable () -> Unit = @Composable { }
    val lambda5: @Composable RowScope.() -> Unit = @Composable { }
    val lambda6: @Composable RowScope.() -> Unit = @Composable { }
    val lambda7: @Composable (() -> Unit) = @Composable { }
    /**
     * A null contentDescription marks this icon as decorative for accessibility. The AutoMirrored
     * variant flips in right-to-left layouts.
     */
    val lambda8: @Composable (() -> Unit) = @Composable {
        Icon(
            imageVector = Icons.AutoMirrored.Filled.ArrowBack,
            contentDescription = null
        )

    }
    val lambda9: @Composable RowScope.() -> Unit = @Composable {
        Icon(
            imageVector = Icons.Filled.Search,
            contentDescription = null
        )

    }
}
