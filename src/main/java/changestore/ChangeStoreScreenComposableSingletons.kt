/*
 * Holds composable lambdas as properties of a singleton object: two progress indicators, two
 * lambdas that call showErrorFooter, and a tinted icon. Because they live in an object, each
 * lambda is created once and the same instance is reused wherever it is passed.
 */
package changestore

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import app.resources.R.drawable as DrawableIds
import app.theme.AppTheme as AppTheme2
import app.ui.components.AppPrimaryCircularProgressIndicator
import app.theme.AppStyles

object ChangeStoreScreenComposableSingletons {
    /**
     * fillParentMaxSize sizes the indicator to the lazy list's viewport rather than to its own
     * item.
     */
    val lambda1: @Composable LazyItemScope.() -> Unit = { AppPrimaryCircularProgressIndicator(Modifier.fillParentMaxSize()) }
    val lambda2: @Composable LazyItemScope.() -> Unit = { showErrorFooter() }
    /**
     * Uses the small style and adds bottom padding from the theme's bottomSpacing.
     */
    val lambda3: @Composable LazyItemScope.() -> Unit = {
        AppPrimaryCircularProgressIndicator(
            Modifier
                .fillMaxSize()
                .padding(bottom = AppTheme2.dimensions.bottomSpacing()),
            style = AppStyles.styles().small()
        )
    }
    val lambda4: @Composable LazyItemScope.() -> Unit = { showErrorFooter() }
    /**
     * A null contentDescription makes accessibility services skip this icon.
     */
    val lambda5: @Composable () -> Unit = {
        Icon(
            painter = painterResource(id = DrawableIds.changeStoreIcon),
            contentDescription = null,
            tint = AppTheme2.colors.palette().iconTint()
        )
    }
}
