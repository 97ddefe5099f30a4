/*
 * ArrowBackIcons offers one back-arrow Icon four ways: as the composables image and arrowBack, and
 * as lambdas from icon() and iconContent, each of which calls image().
 */
package app.ui

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import app.resources.R

/**
 * The app's shared icons, drawn from its drawables.
 */
object AppIcons {
    object ArrowBackIcons {
        @Composable
        fun image() {
            Icon(painter = painterResource(R.drawable.ic_arrow_back), contentDescription = null)
        }

        fun icon(): @Composable () -> Unit = { image() }

        val iconContent: @Composable () -> Unit = { image() }

        @Composable
        fun arrowBack() = image()
    }
}
