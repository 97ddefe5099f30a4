/*
 * Renders the communication consent settings screen, with one switch per channel followed by a
 * separate updates switch. The stateful entry point reads the consent list and request state from
 * the view model. It shows a toast for each error event, hands consent events to the caller, and
 * reloads the view model from the profile whenever the profile changes. It then passes plain
 * values and callbacks to a stateless content composable. That composable is also what the preview
 * renders with sample data, so layout changes can be checked without a view model.
 */
package app.consent2

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SwitchDefaults
import androidx.compose.material3.Switch
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.tooling.preview.PreviewParameter
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.dalnotec.template.core.model.Channel
import com.dalnotec.template.core.model.UserProfileModel
import com.dalnotec.template.core.model.user.ConsentManagementChannelModel
import app.ui.components.AppCenterTopAppBar
import app.ui.components.AppPrimaryCircularProgressIndicator
import app.ui.components.AppSwitch
import app.ui.components.AppSwitchDefaults
import app.ui.components.AppCenterTopAppBarDefaults as AppTopAppBarDefaults
import app.theme.AppTheme
import app.resources.R
import app.state3.UiState as RequestState
import app.state3.findUiState as requestStateOf
import app.store3.CommunicationChannelConsentUiModel
import app.theme3.RensavelTheme
import app.theme3.DimensionsImpl as ThemeDimensions
import app.theme.normal as asBody
import app.theme.bold as asTitle
import app.theme.withColor
import app.util.collectAsEffect
import app.util.showToast

/**
 * Connects the view model to the stateless content. A channel toggle is sent to `updateConsent`
 * with the current profile id. The switches change only when the view model emits a new consent
 * list.
 */
@Composable
fun CommunicationsScreen(
    userProfileModel: UserProfileModel?,
    onNavigateBack: () -> Unit,
    onConsentUpdateSuccess: (List<ConsentManagementChannelModel>) -> Unit,
    consentManagementViewModel: ConsentManagementViewModel = hiltViewModel(),
) {
    // Captured during composition so the error collector below can show a toast without a
    // composable context.
    val context: Context = LocalContext.current
    // `collectAsStateWithLifecycle` collects only while the lifecycle is at least STARTED, so
    // updates that arrive in the background are picked up on return.
    val consentsState = consentManagementViewModel.consents.collectAsStateWithLifecycle()
    val successState =
        consentManagementViewModel.state.collectAsStateWithLifecycle()

    // Each error event produces one toast and nothing else. The consent list is not rolled back
    // here, so any reverting has to come from the view model.
    consentManagementViewModel.errorEvents.collectAsEffect {
        context.showToast(R.string.consent_update_error)
    }
    // Each emitted event list goes to the caller exactly as received; successState holds the
    // request states that feed the loading calculation.
    consentManagementViewModel.consentEvents.collectAsEffect { events ->
        onConsentUpdateSuccess(events)
    }

    // Runs on first composition and again whenever `userProfileModel` changes by equality,
    // cancelling the previous run. A null profile is passed through unchanged.
    LaunchedEffect(userProfileModel) {
        consentManagementViewModel.setConsentsFromProfile(userProfileModel)
    }

    // Re-evaluated on every recomposition from the current request state. Only an exact `Loading`
    // result shows the spinner, so error and success states both show the plain list.
    val isLoading: Boolean =
        requestStateOf(successState.value, consentManagementViewModel.consents) == RequestState.Loading
    val isNetworkConnected: Boolean = true

    CommunicationsScreenContent(
        consents = consentsState.value,
        isLoading = isLoading,
        isNetworkConnected = isNetworkConnected,
        isOptedInForUpdates = false,
        onToggleChannel = { channel, isOptedIn ->
            consentManagementViewModel.updateConsent(userProfileModel?.id ?: "", channel, isOptedIn)
        },
        onToggleMobileNotifications = { },
        onNavigateBack = onNavigateBack,
    )
}

/**
 * Stateless, so every value comes in as a parameter and every user action goes out through a
 * callback. The caller decides what a toggle means.
 */
@Composable
private fun CommunicationsScreenContent(
    consents: List<CommunicationChannelConsentUiModel>,
    isLoading: Boolean,
    isNetworkConnected: Boolean,
    isOptedInForUpdates: Boolean,
    onToggleChannel: (Channel, Boolean) -> Unit,
    onToggleMobileNotifications: (Boolean) -> Unit,
    onNavigateBack: () -> Unit,
) {
    // The background and status bar inset apply to the whole scaffold, while the scaffold's own
    // padding values are applied to the inner Box so the list starts below the top bar.
    Scaffold(
        modifier = Modifier
            .background(color = AppTheme.colors.surface.light)
            .statusBarsPadding(),
        topBar = {
            AppCenterTopAppBar(
                title = stringResource(id = R.string.communications_title),
                styles = AppTopAppBarDefaults.styles().copy(
                    AppTheme.typography.title.asTitle().withColor(AppTheme.colors.neutral.dark)
                ),
                navigationIcon = {
                    IconButton(onClick = onNavigateBack) {
                        Text(text = "")
                    }
                }
            )
        },
        content = { paddingValues ->
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(paddingValues)
            ) {
                // `matchParentSize` makes the list fill exactly the Box, and the loading indicator
                // uses the same bounds so it covers the same area.
                LazyColumn(
                    modifier = Modifier.matchParentSize(),
                    contentPadding = PaddingValues(AppTheme.dimensions.spacingM)
                ) {
                    // The description appears only when there is at least one channel. With an
                    // empty list the screen shows just the updates row.
                    if (consents.isNotEmpty())
                        item {
                            Text(
                                modifier = Modifier.padding(
                                    bottom = AppTheme.dimensions.spacingM,
                                ),
                                text = stringResource(id = R.string.communications_description),
                                style = AppTheme.typography.body,
                                color = AppTheme.colors.neutral.dark
                            )
                        }

                    // No item key is given, so rows are identified by position. A divider follows
                    // every channel row, including the last, which separates the channel list from
                    // the updates row.
                    items(consents) { item ->
                        CommunicationChannelConsentItem(
                            item = item,
                            onToggle = onToggleChannel,
                            modifier = Modifier.fillParentMaxWidth()
                        )
                        HorizontalDivider()
                    }

                    // Always the final item, whether or not any channels are present.
                    item {
                        UpdatesToggleItem(
                            isChecked = isOptedInForUpdates,
                            onCheckedChange = onToggleMobileNotifications,
                            enabled = isNetworkConnected,
                            modifier = Modifier
                                .fillParentMaxWidth()
                                .padding(top = AppTheme.dimensions.spacingXs)
                        )
                    }
                }

                // Loading indicator over the list
                if (isLoading) {
                    // It is declared after the LazyColumn in the same Box, so it is drawn on top
                    // of the list rather than replacing it.
                    AppPrimaryCircularProgressIndicator(
                        modifier = Modifier.matchParentSize(),
                    )
                }
            }
        }
    )
}

/**
 * Draws one channel switch. It reports the item's channel together with the newly requested
 * checked value. Because `checked` comes only from `item.isOptedIn`, the switch snaps back unless
 * the list passed in is updated.
 */
@Composable
private fun CommunicationChannelConsentItem(
    item: CommunicationChannelConsentUiModel,
    onToggle: (Channel, Boolean) -> Unit,
    modifier: Modifier = Modifier
) {
    // Resolved from the item's resource id, so the label follows the device locale.
    val consentName: String = stringResource(id = item.channelNameResId)

    AppSwitch(
        checked = item.isOptedIn,
        onCheckedChange = { isChecked ->
            onToggle(item.channel, isChecked)
        },
        modifier = modifier.padding(vertical = AppTheme.dimensions.spacingM),
        label = consentName,
        styles = AppSwitchDefaults.styles().copy(
            AppTheme.typography.label.asBody().withColor(AppTheme.colors.neutral.dark),
            SwitchDefaults.colors(
                uncheckedThumbColor = AppTheme.colors.surface.light,
                uncheckedTrackColor = AppTheme.colors.neutral.light,
                uncheckedBorderColor = AppTheme.colors.neutral.light
            ),
        )
    )
}

/**
 * Draws a title-and-subtitle block beside a switch. Here `enabled` controls only the switch, not
 * the text.
 */
@Composable
private fun UpdatesToggleItem(
    isChecked: Boolean,
    onCheckedChange: (Boolean) -> Unit,
    enabled: Boolean,
    modifier: Modifier = Modifier
) {
    // The spacing between the text block and the switch comes from the theme dimensions object
    // instead of `AppTheme.dimensions`.
    Row(
        modifier = modifier.padding(vertical = AppTheme.dimensions.spacingL),
        horizontalArrangement = Arrangement.spacedBy(ThemeDimensions.itemSpacing),
        verticalAlignment = Alignment.Top
    ) {
        // `weight(1f)` gives the text all the width the switch does not need, so long subtitles
        // wrap rather than push the switch off screen.
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.spacedBy(AppTheme.dimensions.spacingS),
            horizontalAlignment = Alignment.Start,
        ) {
            Text(
                text = stringResource(id = R.string.updates_title),
                style = AppTheme.typography.headline.asTitle().withColor(AppTheme.colors.neutral.dark)
            )

            Text(
                text = stringResource(id = R.string.updates_subtitle),
                style = AppTheme.typography.body.asBody().withColor(AppTheme.colors.neutral.medium)
            )
        }

        // When `enabled` is false and the switch is checked, the track uses the secondary light
        // colour. Other disabled colours stay at their `SwitchDefaults` values.
        Switch(
            checked = isChecked,
            onCheckedChange = onCheckedChange,
            enabled = enabled,
            colors = SwitchDefaults.colors(
                uncheckedThumbColor = AppTheme.colors.surface.light,
                uncheckedTrackColor = AppTheme.colors.neutral.light,
                uncheckedBorderColor = AppTheme.colors.neutral.light,
                disabledCheckedTrackColor = AppTheme.colors.secondary.light
            )
        )
    }
}

// Preview Screen Composable
@Preview
@Composable
private fun CommunicationsScreenPreview(
    @PreviewParameter(ConsentPreviewProvider::class) params: ConsentPreviewProvider.ConsentPreviewParam
) {
    // Uses three fixed channels whose opt-in flags, loading flag and updates flag come from the
    // preview parameter provider, producing one preview per supplied parameter set.
    RensavelTheme {
        CommunicationsScreenContent(
            consents = listOf(
                CommunicationChannelConsentUiModel(
                    channel = Channel.EMAIL,
                    channelNameResId = R.string.channel_email,
                    isOptedIn = params.isEmailOptedIn
                ),
                CommunicationChannelConsentUiModel(
                    channel = Channel.SMS,
                    channelNameResId = R.string.channel_sms,
                    isOptedIn = params.isSmsOptedIn
                ),
                CommunicationChannelConsentUiModel(
                    channel = Channel.PUSH_NOTIFICATIONS,
                    channelNameResId = R.string.channel_mail,
                    isOptedIn = params.isMailOptedIn
                )
            ),
            isLoading = params.isLoading,
            isNetworkConnected = true,
            isOptedInForUpdates = params.isOptedInForUpdates,
            onToggleChannel = { _, _ -> },
            onToggleMobileNotifications = { },
            onNavigateBack = { }
        )
    }
}
