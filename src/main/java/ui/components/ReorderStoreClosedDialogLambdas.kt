/*
 * Holds two composable lambdas stored as values, so they are built once and can be passed wherever
 * a composable slot is expected. One shows a centred, theme-styled title; the other places
 * ReorderStoreClosedDialog at the top start of a box that fills its space.
 */
package ui.components

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import app.resources.R.string as ResourceIds
import app.theme.AppTheme as AppTheme2
import app.typography.mergeTextColor
import app.typography.textStyleOf

object ReorderStoreClosedDialogLambdas {
    val titleLambda: @Composable () -> Unit = {
        Text(
            text = stringResource(ResourceIds.reorderStoreClosedTitle),
            textAlign = TextAlign.Center,
            style = mergeTextColor(
                textStyleOf(AppTheme2.typography.titleStyle()),
                AppTheme2.colors.textColors().primary()
            )
        )

    }

    val bodyLambda: @Composable () -> Unit = {
        Box(
            Modifier.fillMaxSize(),
            contentAlignment = Alignment.TopStart,
        ) {
            // Both callbacks are empty lambdas, so dismissing or choosing another store does
            // nothing in this content.
            ReorderStoreClosedDialog(
                onDismiss = {},
                onClickFindAnotherStore = {},
            )
        }
    }
}
