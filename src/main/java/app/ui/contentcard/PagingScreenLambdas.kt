/*
 * Supplies ready-made composable lambdas for the states of a paged list: a full-size spinner for
 * the first load, a small spinner while more pages load, centered error and end-of-list messages,
 * and an empty-state message. Lambdas with a LazyItemScope receiver can only run inside a lazy
 * list item, while the others are plain composables. All text comes from string resources and,
 * apart from the empty state, is styled with the app theme.
 */
package app.ui.contentcard

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import app.resources.R.string as StringIds
import app.theme.AppTheme as AppTheme2
import app.theme.normal
import app.theme.withColor
import app.theme.withTextAlign
import app.ui.components.AppPrimaryCircularProgressIndicator
import app.ui.components.AppPrimaryCircularProgressIndicatorDefault

object PagingScreenLambdas {

    /**
     * fillParentMaxSize comes from LazyItemScope, so the spinner fills the whole list viewport;
     * this is why the lambda needs that receiver.
     */
    val loadingIndicatorLambda: @Composable LazyItemScope.() -> Unit = {
        AppPrimaryCircularProgressIndicator(
            modifier = Modifier.fillParentMaxSize()
        )
    }

    /**
     * Uses the small spinner style, with the same medium vertical padding as the message lambdas
     * below.
     */
    val progressLambda: @Composable () -> Unit = {
        AppPrimaryCircularProgressIndicator(
            modifier = Modifier
                .fillMaxWidth()
                .padding(vertical = AppTheme2.dimensions.medium),
            styles = AppPrimaryCircularProgressIndicatorDefault.styles().small(),
        )
    }

    /**
     * Same layout as the end message, but colored with the theme's error color.
     */
    val errorTextLambda: @Composable () -> Unit = {
        Text(
            text = stringResource(id = StringIds.pagingErrorMessage),
            modifier = Modifier
                .fillMaxWidth()
                .padding(vertical = AppTheme2.dimensions.medium),
            style = AppTheme2.typography.body
                .normal()
                .withColor(AppTheme2.colors.scheme.error)
                .withTextAlign(TextAlign.Center),
        )
    }

    /**
     * Uses the onSurface color so the end-of-list note reads as normal text rather than an error.
     */
    val emptyTextLambda: @Composable () -> Unit = {
        Text(
            text = stringResource(id = StringIds.pagingEndMessage),
            modifier = Modifier
                .fillMaxWidth()
                .padding(vertical = AppTheme2.dimensions.medium),
            style = AppTheme2.typography.body
                .normal()
                .withColor(AppTheme2.colors.surface.onSurface)
                .withTextAlign(TextAlign.Center),
        )
    }

    /**
     * Uses Text's own textAlign and the default text style, with no theme styling or padding.
     */
    val emptyStateLambda: @Composable LazyItemScope.() -> Unit = {
        Text(
            text = stringResource(id = StringIds.pagingEmptyMessage),
            modifier = Modifier.fillMaxWidth(),
            textAlign = TextAlign.Center
        )
    }

}
