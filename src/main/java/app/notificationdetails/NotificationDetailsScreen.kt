/*
 * Renders the details of one notification as a Compose screen: NotificationDetailsScreen collects
 * the error, notification and loading flows from PromoViewModel and hands plain values and
 * callbacks to a stateless content composable. The content switches between a loading layout and a
 * scrolling list made of a header image with floating back and share buttons, then a title,
 * expiration date, divider and optional description. TopButtonsOverlay is used in both layouts,
 * and BottomActionBar is pinned below the list only for promo notifications. Colors, spacing and
 * typography come from AppTheme, and the screen keeps no state beyond what the flows supply.
 */
package app.notificationdetails

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Share
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.resources.R
import app.ui.components.AppAsyncImage
import app.ui.components.AppPrimaryCircularProgressIndicator
import app.ui.components.PrimaryButton
import app.theme3.AppSizes as Dimens
import app.theme3.RensavelTheme
import app.theme.semiBold as emphasized
import app.theme.normal as regular
import app.storehours.showError
import app.theme.withColor
import app.store3.NotificationUiModel as Notification
import app.theme.AppTheme
import app.util.collectAsEffect
import app.util.showToast

/**
 * Screen composable responsible for observing ViewModel state
 * and delegating rendering to a stateless content composable.
 */
@Composable
fun NotificationDetailsScreen(
    notificationId: String,
    onNavigateBack: () -> Unit,
    onNavigateToBrivoNorScreen: () -> Unit,
    viewModel: PromoViewModel = hiltViewModel(),
) {
    val context = LocalContext.current
    // Errors arrive as a flow rather than as state, so each emission is handled once as a side
    // effect. A null emission is skipped by the safe call, and the context captured above is
    // passed to showError.
    viewModel.errorFlow.collectAsEffect { error ->
        error?.showError(context)
    }

    // Lifecycle-aware collection stops reading the flow while the screen is below the started
    // state. The value may be null, and the content treats null as empty text with no bottom bar.
    val notification by viewModel.promoStateFlow.collectAsStateWithLifecycle()

    val isLoading by viewModel.isLoading.collectAsStateWithLifecycle()

    // Loading and notification are passed by position, in the content's declared order. The
    // top-end action shows a fixed toast message, while the bottom action is forwarded unchanged
    // to navigation.
    NotificationDetailsScreenContent(
        isLoading,
        notification,
        onNavigateBack = onNavigateBack,
        onTopEndAction = {
            context.showToast(R.string.notification_details_action_message)
        },
        onBottomAction = onNavigateToBrivoNorScreen,
    )
}

/**
 * Stateless content composable.
 * Shows a progress indicator while loading, otherwise the notification details.
 */
@Composable
private fun NotificationDetailsScreenContent(
    isLoading: Boolean,
    notification: Notification?,
    onNavigateBack: () -> Unit,
    onTopEndAction: () -> Unit,
    onBottomAction: () -> Unit,
    modifier: Modifier = Modifier,
) {
    val appTheme = AppTheme

    // The outer column keeps the whole screen on the primary surface and pads for the navigation
    // bar, so the bottom bar does not sit under system navigation.
    Column(
        modifier =
            modifier
                .background(appTheme.colors.surface.primary)
                .navigationBarsPadding(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // While loading there is no header image behind the buttons, so the overlay gets an opaque
        // surface background and sits above a progress indicator that fills the remaining height.
        if (isLoading) {
            TopButtonsOverlay(
                onNavigateBack = onNavigateBack,
                onTopEndAction = onTopEndAction,
                modifier = Modifier,
                backgroundColor = appTheme.colors.surface.primary,
            )

            AppPrimaryCircularProgressIndicator(Modifier.fillMaxSize())
        } else {
            // Weight 1 gives the list all the height left after the optional bottom bar, so the
            // bar stays pinned at the bottom while the list scrolls above it.
            LazyColumn(
                modifier = Modifier.weight(1f),
            ) {
                item {
                    // The header height follows the width at 25:12, so a 360 dp wide screen gives
                    // a 172.8 dp tall image area. The buttons overlay the image's top edge because
                    // the Box stacks its children in the order they are declared.
                    Box(
                        modifier =
                            Modifier
                                .fillMaxWidth()
                                .aspectRatio(25f / 12f),
                        contentAlignment = Alignment.TopStart,
                    ) {
                        AppAsyncImage(
                            notification?.imageUrl,
                            Modifier.fillMaxSize(),
                        )

                        // Top floating image overlay
                        TopButtonsOverlay(
                            onNavigateBack = onNavigateBack,
                            onTopEndAction = onTopEndAction,
                        )
                    }
                }
                // Each text falls back to an empty string when the notification is null, so the
                // layout keeps the same shape with no data, as in the preview.
                item {
                    // Content Section
                    Column(
                        modifier =
                            Modifier.padding(
                                horizontal = appTheme.dimensions.contentPadding,
                                vertical = appTheme.dimensions.contentPadding,
                            ),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start,
                    ) {
                        // Title
                        Text(
                            text = notification?.title ?: "",
                            textAlign = TextAlign.Start,
                            style =
                                withColor(
                                    emphasized(appTheme.typography.title),
                                    appTheme.colors.content.primary,
                                ),
                        )

                        // Expiration date
                        Text(
                            text = notification?.formattedExpirationDate ?: "",
                            modifier =
                                Modifier
                                    .padding(top = appTheme.dimensions.textSpacing),
                            textAlign = TextAlign.Start,
                            style =
                                withColor(
                                    regular(appTheme.typography.caption),
                                    appTheme.colors.content.secondary,
                                ),
                        )

                        // Vertical padding on the divider gives it equal contentPadding spacing
                        // from the date above and from the description below.
                        HorizontalDivider(
                            modifier =
                                Modifier.padding(
                                    vertical = appTheme.dimensions.contentPadding,
                                ),
                            color = appTheme.colors.content.divider,
                        )

                        // Description, shown only when it has content
                        if (!notification?.description.isNullOrBlank()) {
                            // This is reached only with non-blank text, because the negated
                            // isNullOrBlank check is false for a null notification, a null
                            // description or whitespace-only text. The elvis fallback only
                            // satisfies the non-null text parameter.
                            Text(
                                text = notification?.description ?: "",
                                style =
                                    withColor(
                                        regular(appTheme.typography.body),
                                        appTheme.colors.content.secondary,
                                    ),
                            )
                        }
                    }
                }
            }

            // Bottom action bar shown only when the notification is orderable
            if (notification?.isPromo == true) {
                // isPromo is compared with true so that a null notification counts as not promo
                // and hides the bar. When the bar is shown, it takes the space the weighted list
                // leaves below it.
                BottomActionBar(
                    onClick = onBottomAction,
                )
            }
        }
    }
}

/**
 * The preview renders the loaded layout with a null notification. This exercises the empty-text
 * fallbacks and shows neither a description nor the bottom bar.
 */
@Preview(showSystemUi = true)
@Composable
private fun NotificationDetailsScreenPreview() {
    RensavelTheme {
        NotificationDetailsScreenContent(
            isLoading = false,
            notification = null,
            onNavigateBack = {},
            onTopEndAction = {},
            onBottomAction = {},
        )
    }
}

@Composable
private fun TopButtonsOverlay(
    onNavigateBack: () -> Unit,
    onTopEndAction: () -> Unit,
    modifier: Modifier = Modifier,
    backgroundColor: Color = Color.Unspecified,
) {
    // The box fills the parent's width, and status-bar padding pushes the buttons below the system
    // bar. With the default Unspecified background nothing is painted, so the header image shows
    // behind the buttons.
    Box(
        modifier =
            modifier
                .background(backgroundColor)
                .fillMaxWidth()
                .statusBarsPadding(),
    ) {
        val appTheme = AppTheme

        // Modifier order matters here: padding comes before the clip, so contentPadding is an
        // empty margin around a circular button of iconButtonSize. The button's own surface fill
        // keeps it visible over any image.
        IconButton(
            onClick = onNavigateBack,
            modifier =
                Modifier
                    .padding(appTheme.dimensions.contentPadding)
                    .clip(CircleShape)
                    .background(appTheme.colors.surface.primary)
                    .size(Dimens.iconButtonSize)
                    .align(Alignment.CenterStart),
        ) {
            Icon(
                imageVector = Icons.AutoMirrored.Filled.ArrowBack,
                contentDescription = null,
            )
        }

        // This button uses the same styling as the back button, aligned to the opposite end. It
        // only calls onTopEndAction, which the screen turns into a toast.
        IconButton(
            onClick = onTopEndAction,
            modifier =
                Modifier
                    .padding(appTheme.dimensions.contentPadding)
                    .clip(CircleShape)
                    .background(appTheme.colors.surface.primary)
                    .size(Dimens.iconButtonSize)
                    .align(Alignment.CenterEnd),
        ) {
            Icon(
                imageVector = Icons.Filled.Share,
                contentDescription = null,
            )
        }
    }
}

@Composable
private fun BottomActionBar(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    val appTheme = AppTheme

    // imePadding lifts the bar above the software keyboard when one is open. Because the
    // background is applied before that padding, it also covers the padded area.
    Column(
        modifier =
            modifier
                .background(appTheme.colors.surface.primary)
                .imePadding(),
    ) {
        // A 1 dp full-width spacer in the divider color acts as a top border between the bar and
        // the scrolling list.
        Spacer(
            Modifier
                .fillMaxWidth()
                .height(1.dp)
                .background(appTheme.colors.content.divider),
        )

        // Arguments are passed by position: label text, click handler, modifier, then the primary
        // button style. The horizontal padding matches the content column, so the button lines up
        // with the text above it.
        PrimaryButton(
            stringResource(R.string.notification_details_button),
            onClick,
            Modifier
                .fillMaxWidth()
                .navigationBarsPadding()
                .padding(
                    start = appTheme.dimensions.contentPadding,
                    top = appTheme.dimensions.bottomBarPaddingTop,
                    end = appTheme.dimensions.contentPadding,
                    bottom = appTheme.dimensions.bottomBarPaddingBottom,
                ),
            appTheme.styles.button.primary,
        )
    }
}
