/*
 * Builds the Compose security settings screen, with a top bar, a list of menu rows and a toast.
 * SecurityScreen takes the timed message state from the Hilt view model and passes it, along with
 * navigation callbacks, to a stateless content composable. When showDeletedMessage is true, an
 * effect posts a localized message to that shared state, and the toast in the content displays it.
 * A tapped row is passed back up as its ProductGroup value, and SecurityScreen maps that value to
 * a navigation callback.
 */
package ui.account.security

import account.AccountMenuItem
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.tooling.preview.PreviewParameter
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import app.resources.ResourceIds
import app.theme.AppTheme as AppTheme2
import app.theme3.RensavelTheme
import app.typography.TextStyles
import app.ui.components.AppCenterTopAppBar
import app.ui.components.AppCenterTopAppBarDefaults
import ui.components.AppToast
import ui.components.TimedMessageState

@Composable
fun SecurityScreen(
    showDeletedMessage: Boolean,
    onNavigateBack: () -> Unit,
    onNavigateToDeleteAccountScreen: () -> Unit,
    accountViewModel: SecurityViewModel = hiltViewModel()
) {
    // The context is read during composition because the effect below calls getString from a
    // coroutine, where stringResource cannot be called.
    val context = LocalContext.current
    // Keying on the flag means recomposing with the same value never re-posts the message, but a
    // change from false back to true runs the effect again.
    LaunchedEffect(showDeletedMessage) {
        if (showDeletedMessage) {
            accountViewModel.timedMessageState.showMessage(
                context.getString(ResourceIds.upperResourceD8)
            )
        }
    }

    // The content receives plain state and lambdas instead of the view model, so it does not
    // depend on Hilt.
    SecurityScreenContent(
        timedMessageState = accountViewModel.timedMessageState,
        onNavigateBack = onNavigateBack,
        onItemClick = { item ->
            when (item) {
                // Tapping a DELETE_ACCOUNT row calls onNavigateToDeleteAccountScreen.
                ProductGroup.DELETE_ACCOUNT -> onNavigateToDeleteAccountScreen()
            }
        }
    )
}

@Composable
private fun SecurityScreenContent(
    timedMessageState: TimedMessageState,
    onNavigateBack: () -> Unit,
    onItemClick: (ProductGroup) -> Unit,
) {
    // The Scaffold's paddingValues are applied to the Box below so that the list starts beneath
    // the top bar.
    Scaffold(
        topBar = {
            AppCenterTopAppBar(
                title = stringResource(ResourceIds.upperResourceE8),
                styles = AppCenterTopAppBarDefaults.styles().copy(
                    titleTextStyle = TextStyles.withColor(
                        TextStyles.bold(
                            AppTheme2.typography.titleStyle
                        ),
                        AppTheme2.colors.text.primary
                    )
                ),
                navigationIcon = {
                    IconButton(
                        onClick = onNavigateBack
                    ) {
                        Icon(
                            imageVector = Icons.AutoMirrored.Filled.ArrowBack,
                            contentDescription = null
                        )
                    }
                }
            )
        }
    ) { paddingValues ->
        Box(
            modifier = Modifier
                .fillMaxSize()
                .padding(paddingValues),
            contentAlignment = Alignment.TopStart
        ) {
            LazyColumn {
                // A 16 dp gap sits above the first row as a separate list item, so it scrolls with
                // the rows.
                item { Spacer(modifier = Modifier.height(16.dp)) }
                // Each ProductGroup constant gets one row, in declaration order, so adding a
                // constant adds a row.
                items(ProductGroup.entries) { environment ->
                    AccountMenuItem(
                        item = environment,
                        onClick = { onItemClick(environment) }
                    )
                }
            }

            // The toast is declared after the list in the same Box, so it draws over the rows,
            // pinned at the bottom and lifted above the system navigation bar.
            AppToast(
                state = timedMessageState,
                modifier = Modifier
                    .align(Alignment.BottomCenter)
                    .navigationBarsPadding()
            )
        }
    }
}

@Preview
@Composable
private fun SecurityScreenPreview(
    @PreviewParameter(NavItemColorsPreviewProvider::class) navItemColors: NavItemColorsPreviewProvider.NavItemColors
) {
    RensavelTheme {
    }
}
