/*
 * Shows a full-screen marketing consent prompt over a header image, and when its button is
 * pressed, marks every consent channel on the given profile as opted in and sends them to the
 * injected view model. MarketingConsentScreen connects the view model's loading state and its
 * error and consent event flows to callbacks. It passes only plain values and lambdas to the
 * stateless MarketingConsentScreenContent, so the preview can render that layout without a view
 * model. Loading shows a progress overlay, error events show an error using the current context,
 * and each consent event hands its channel list to the caller. System back presses are consumed
 * while the screen is composed.
 */
package app.marketingconsent.ui

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Devices
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.tooling.preview.PreviewParameter
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.consent2.ConsentManagementViewModel
import app.resources.R
import app.theme.AppTheme
import app.theme3.RensavelTheme
import app.theme.bold
import app.theme.normal as regular
import app.theme.withColor
import ui.components.TermsAndPrivacySection
import androidx.compose.ui.tooling.preview.PreviewParameterProvider
import app.ui.components.AppPrimaryCircularProgressIndicator
import app.ui.components.PrimaryButton
import app.storehours.showError
import app.util.collectAsEffect
import com.dalnotec.template.core.model.UserProfileModel
import com.dalnotec.template.core.model.user.ConsentManagementChannelModel

@Composable
fun MarketingConsentScreen(
    model: UserProfileModel?,
    onClickPrivacyNotice: () -> Unit,
    onClickTermsAndConditions: () -> Unit,
    onUpdateConsentSuccess: (List<ConsentManagementChannelModel>) -> Unit,
    onLogMarketingConsentTracking: () -> Unit,
    consentViewModel: ConsentManagementViewModel = hiltViewModel()
) {

    val context = LocalContext.current
    // Read as Compose State, so each change to the loading flag recomposes and toggles the overlay
    // drawn at the end of the Box.
    val showProgress by consentViewModel.isLoading.collectAsStateWithLifecycle()

    // Error events may carry null; the safe call skips those, so only non-null errors are shown.
    consentViewModel.errorEvents.collectAsEffect {
        it?.showError(context)
    }

    // Each emitted channel list is passed straight to the caller, which decides what happens after
    // a successful update.
    consentViewModel.consentEvents.collectAsEffect {
        onUpdateConsentSuccess(it)
    }

    // Back navigation is intentionally disabled on this screen
    BackHandler { }

    // The submit lambda does nothing when the profile is null, its channel list is null, or the
    // list is empty; in those cases neither tracking nor an update runs.
    MarketingConsentScreenContent(
        showProgress = showProgress,
        onClickPrivacyNotice = onClickPrivacyNotice,
        onSubmit = {
            model?.consentManagementChannelList?.let { channels ->
                if (channels.isNotEmpty()) {
                    // Tracking is logged before the update request, so it is recorded even if the
                    // update later reports an error.
                    onLogMarketingConsentTracking()
                    // Accept consent on every channel
                    consentViewModel.updateConsents(
                        model.id.orEmpty(),
                        channels.map {
                            // copy keeps every other field of the channel and only sets optIn; for
                            // example, a profile with three channels sends three copies, all with
                            // optIn true.
                            it.copy(optIn = true)
                        },
                        true
                    )
                }
            }
        },
        onClickTermsAndConditions = onClickTermsAndConditions
    )
}

@Composable
private fun MarketingConsentScreenContent(
    showProgress: Boolean,
    onClickPrivacyNotice: () -> Unit,
    onSubmit: () -> Unit,
    onClickTermsAndConditions: () -> Unit,
) {
    // Colours, dimensions and typography below are all read from this one theme reference.
    val theme = AppTheme
    Box(
        modifier = Modifier
            .background(theme.colors.background.primary)
            .fillMaxSize()
            .navigationBarsPadding()
    ) {
        // The Box stacks the image first at its top. The aspect ratio fixes the image's height
        // from its width: a 360 dp wide screen gives about 360 / 0.87 ≈ 414 dp. A null
        // contentDescription marks the image as decorative.
        Image(
            painter = painterResource(id = R.drawable.marketing_consent_header),
            contentDescription = null,
            modifier = Modifier
                .fillMaxWidth()
                .aspectRatio(0.8700696f),
            contentScale = ContentScale.FillWidth
        )

        // This Column is aligned to the Box's bottom and drawn after the image, so on short
        // screens its text and buttons sit over the lower part of the image.
        Column(
            modifier = Modifier
                .padding(vertical = theme.dimensions.spacingLarge)
                .fillMaxWidth()
                .align(Alignment.BottomCenter),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Text(
                text = stringResource(R.string.marketing_consent_title),
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = theme.dimensions.spacingLarge),
                textAlign = TextAlign.Center,
                style = theme.typography.headlineSmall.bold().withColor(theme.colors.text.title)
            )

            Text(
                text = stringResource(R.string.marketing_consent_message),
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(
                        start = theme.dimensions.spacingLarge,
                        top = theme.dimensions.spacingSmall,
                        end = theme.dimensions.spacingLarge,
                        bottom = theme.dimensions.spacingMedium,
                    ),
                textAlign = TextAlign.Center,
                style = theme.typography.bodyMedium.regular().withColor(theme.colors.text.body)
            )

            // The outer Column has only vertical padding, so the divider spans the full width
            // while the texts above keep their horizontal inset.
            HorizontalDivider(modifier = Modifier.fillMaxWidth())

            Column(
                modifier = Modifier
                    .padding(
                        start = theme.dimensions.spacingLarge,
                        top = theme.dimensions.spacingSmall,
                        end = theme.dimensions.spacingLarge,
                    ),
                verticalArrangement = Arrangement.spacedBy(theme.dimensions.spacingSmall),
                horizontalAlignment = Alignment.Start
            ) {
                // The button only calls onSubmit. Whether anything is sent depends on the checks
                // in MarketingConsentScreen.
                PrimaryButton(
                    text = stringResource(R.string.marketing_consent_button),
                    onClick = onSubmit,
                    modifier = Modifier.fillMaxWidth()
                )
                TermsAndPrivacySection(
                    onClickPrivacyNotice = onClickPrivacyNotice,
                    onClickTermsAndConditions = onClickTermsAndConditions,
                    modifier = Modifier.fillMaxWidth()
                )
            }
        }

        // The overlay is the Box's last child, so it is drawn above the image and the content
        // while loading is true.
        if (showProgress) {
            AppPrimaryCircularProgressIndicator(
                Modifier.fillMaxSize(),
                showBlockingBackground = true
            )
        }
    }
}

/**
 * Renders the same content layout on several device sizes. Progress is fixed off, and every
 * callback is a no-op.
 */
@Preview
@Preview(device = Devices.NEXUS_5)
@Preview(device = Devices.PIXEL_3_XL)
@Preview(device = "spec:parent=Nexus 10,orientation=portrait")
@Composable
private fun MarketingConsentScreenPreview(
    @PreviewParameter(AuthenticationConfigs::class)
    authenticationConfigs: AuthenticationConfigs.AuthenticationConfig,
) {
    RensavelTheme {
        MarketingConsentScreenContent(
            showProgress = false,
            onClickPrivacyNotice = {},
            onSubmit = {},
            onClickTermsAndConditions = {}
        )
    }
}

/**
 * Supplies the parameter values for the preview function. Each value produces one preview per
 * annotated device.
 */
class AuthenticationConfigs : PreviewParameterProvider<AuthenticationConfigs.AuthenticationConfig> {
    data object AuthenticationConfig

    /**
     * The sequence holds exactly one object, so each device preview is rendered once.
     */
    override val values = sequenceOf(AuthenticationConfig)
}
