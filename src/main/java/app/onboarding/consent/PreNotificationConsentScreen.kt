/*
 * Shows a full-screen prompt that asks the user to enable notifications before continuing to home.
 * The public screen function connects the notification permission request, the error view model
 * and navigation callbacks to a stateless content function. The content function only lays out the
 * UI and reports clicks, so the previews can render it without a permission state or Hilt.
 * Pressing the enable button opens the system permission dialog, and its result always triggers
 * navigation home.
 */
package app.onboarding.consent

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import app.errors.ErrorViewModel
import app.resources.R.drawable as DrawableIds
import app.resources.R.string as ResourceIds
import app.theme.AppTheme
import app.theme3.RensavelTheme
import app.theme.bold
import app.theme.normal as plain
import app.theme.withColor
import app.ui.components.PrimaryButton
import com.google.accompanist.permissions.ExperimentalPermissionsApi
import com.google.accompanist.permissions.rememberPermissionState
import ui.components.TermsAndPrivacySection

@OptIn(ExperimentalPermissionsApi::class)
@Composable
fun PreNotificationConsentScreen(
    onNavigateToHome: () -> Unit,
    onClickPrivacyPolicy: () -> Unit,
    onClickTermsAndConditions: () -> Unit,
    viewModel: ErrorViewModel = hiltViewModel()
) {

    // Whatever the user decides, move on to home once the permission dialog returns
    val permissionState = rememberPermissionState("android.permission.POST_NOTIFICATIONS") { onNavigateToHome() }

    // An effect keyed on Unit starts once when the screen enters composition and is cancelled when
    // it leaves. Recompositions do not restart it, so collectErrors is not called again while the
    // screen stays on screen.
    LaunchedEffect(Unit) {
        viewModel.collectErrors()
    }

    // Only the permission launch is wrapped in a lambda here; the policy and terms callbacks are
    // passed through unchanged.
    PreNotificationConsentScreenContent(
        onClickEnableNotification = { permissionState.launchPermissionRequest() },
        onClickPrivacyPolicy = onClickPrivacyPolicy,
        onClickTermsAndConditions = onClickTermsAndConditions
    )
}

/**
 * Stateless content that raises every user action through its three callbacks and reads all
 * styling from the theme.
 */
@Composable
fun PreNotificationConsentScreenContent(
    onClickEnableNotification: () -> Unit,
    onClickPrivacyPolicy: () -> Unit,
    onClickTermsAndConditions: () -> Unit
) {
    val displayProfile = AppTheme
    // systemBarsPadding keeps the image and buttons clear of the status and navigation bars, while
    // the surface background still fills behind them.
    Column(
        modifier = Modifier
            .background(displayProfile.colors.surface.color)
            .fillMaxSize()
            .systemBarsPadding(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // The image and the lower column both have weight 1f, so together they split the screen
        // height in half. FillHeight scales the image to match that half's height and keeps its
        // aspect ratio. A null contentDescription makes accessibility services skip the image.
        Image(
            painter = painterResource(DrawableIds.preNotificationConsentImage),
            contentDescription = null,
            modifier = Modifier
                .fillMaxWidth()
                .weight(1f),
            contentScale = ContentScale.FillHeight
        )
        // Top padding is zero, so the text area starts directly under the image while the other
        // three sides keep the screen padding.
        Column(
            modifier = Modifier
                .padding(
                    start = displayProfile.dimensions.screenPadding,
                    top = 0.dp,
                    end = displayProfile.dimensions.screenPadding,
                    bottom = displayProfile.dimensions.screenPadding
                )
                .weight(1f),
        ) {
            // This weighted column takes whatever height the button group leaves and centres the
            // title and description in it, which keeps the buttons at the bottom.
            Column(
                modifier = Modifier.weight(1f),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Text(
                    text = stringResource(ResourceIds.preNotificationConsentTitle),
                    style = withColor(bold(displayProfile.typography.title), displayProfile.colors.neutral.title),
                    textAlign = TextAlign.Center,
                )
                Text(
                    text = stringResource(ResourceIds.preNotificationConsentDescription),
                    style = withColor(plain(displayProfile.typography.body), displayProfile.colors.neutral.body),
                    modifier = Modifier.padding(top = displayProfile.dimensions.spacing),
                    textAlign = TextAlign.Center
                )
            }

            Column {
                // The click is forwarded unchanged. In the real screen it opens the permission
                // dialog rather than navigating directly.
                PrimaryButton(
                    text = stringResource(ResourceIds.enableNotifications),
                    onClick = onClickEnableNotification,
                    modifier = Modifier.fillMaxWidth()
                )
                TermsAndPrivacySection(
                    onClickPrivacyNotice = onClickPrivacyPolicy,
                    onClickTermsAndConditions = onClickTermsAndConditions,
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = displayProfile.dimensions.spacing)
                )
            }
        }
    }
}

/**
 * Two previews render the same content on a small and a large device profile.
 */
@Preview(showSystemUi = true, device = "id:Nexus 5")
@Preview(showSystemUi = true, device = "id:pixel_3_xl")
@Composable
private fun PreNotificationConsentScreenPreview() {
    RensavelTheme {
        PreNotificationConsentScreenContent(
            onClickEnableNotification = {},
            onClickPrivacyPolicy = {},
            onClickTermsAndConditions = {}
        )
    }
}
