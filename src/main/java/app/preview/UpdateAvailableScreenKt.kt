/*
 * Shows a full-screen prompt for an available app update, in a required or a recommended form
 * chosen from the view model's update type. UpdateAvailableScreen collects that type as
 * lifecycle-aware state, leaves the screen once the type becomes None, and passes a required flag
 * and two click handlers to a stateless content composable. The primary button opens a fixed store
 * link through openUrl. The secondary button appears only when the update is not required, and it
 * hands the recommended version to the view model. The preview renders the same content without a
 * view model.
 */
package app.preview

import android.content.Context
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Spacer
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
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
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.cart.HomeViewModel
import app.resources.R.drawable as DrawableIds
import app.resources.R.string as ResourceIds
import app.theme.withColor
import app.theme.AppTheme as AppTheme2
import app.theme.bold
import app.theme.normal
import app.theme.withTextAlign
import app.theme3.RensavelTheme
import app.ui.components.PrimaryButton
import app.ui.components.SecondaryButton
import app.util.openUrl
import com.dalnotec.template.core.model.AppUpdateType

@Composable
fun UpdateAvailableScreen(
    appViewModel: HomeViewModel,
    onNavigateBack: () -> Unit
) {
    val context = LocalContext.current
    val appUpdateUpState = appViewModel.appUpdateType.collectAsStateWithLifecycle()

    // The effect is keyed on the current type, so it reruns each time the type changes; once the
    // type is None the screen calls onNavigateBack instead of staying visible with nothing to
    // offer.
    LaunchedEffect(appUpdateUpState.getUpdateType()) {
        if (appUpdateUpState.getUpdateType() is AppUpdateType.None) {
            onNavigateBack()
        }
    }

    // An empty handler consumes system back presses, so the user can leave only through a button
    // or through the None transition above.
    BackHandler { }

    // Every type other than Required, including Recommended, is shown in the recommended form
    // here.
    UpdateAvailableScreenContent(
        isRequired = appUpdateUpState.getUpdateType() is AppUpdateType.Required,
        onPrimaryClick = { openPlayStore(context) },
        onSecondaryClick = { onUpdateClicked(appViewModel, appUpdateUpState) }
    )
}

@Composable
private fun UpdateAvailableScreenContent(
    isRequired: Boolean,
    onPrimaryClick: () -> Unit,
    onSecondaryClick: () -> Unit
) {
    Column(
        modifier = Modifier
            .background(AppTheme2.colors.screenBackground)
            .fillMaxSize()
            .navigationBarsPadding(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The image and the text column below each take weight 1f, so they split the screen height
        // evenly; the required form swaps in its own drawable.
        Image(
            painter = painterResource(if (isRequired) DrawableIds.ImgUpdateRequired else DrawableIds.HomeIconGrandMenu),
            contentDescription = null,
            modifier = Modifier.fillMaxWidth().weight(1f),
            contentScale = ContentScale.FillWidth
        )
        Column(
            modifier = Modifier.padding(
                start = AppTheme2.dimensions.horizontalPadding,
                end = AppTheme2.dimensions.horizontalPadding,
                bottom = AppTheme2.dimensions.horizontalPadding
            ).weight(1f),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // This inner weighted column takes the space left after the buttons, which keeps the
            // buttons at the bottom while the title and description stay centred above them.
            Column(
                modifier = Modifier.weight(1f),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                val (title, description) = if (isRequired) {
                    stringResource(ResourceIds.UpdateRequiredTitle) to stringResource(ResourceIds.UpdateRequiredDescription)
                } else {
                    stringResource(ResourceIds.UpdateRecommendedTitle) to stringResource(ResourceIds.UpdateRecommendedDescription)
                }
                Text(
                    text = title,
                    modifier = Modifier.padding(top = AppTheme2.dimensions.titleSpacing),
                    style = AppTheme2.typography.headline
                        .bold()
                        .withColor(AppTheme2.colors.textPrimary)
                        .withTextAlign(TextAlign.Center)
                )
                Text(
                    text = description,
                    modifier = Modifier.padding(top = AppTheme2.dimensions.spacing),
                    style = AppTheme2.typography.body
                        .normal()
                        .withColor(AppTheme2.colors.textSecondary)
                        .withTextAlign(TextAlign.Center)
                )
            }
            // This only opens the store link and leaves the update type unchanged, so the screen
            // stays until the view model reports None.
            PrimaryButton(
                text = stringResource(ResourceIds.UpdateButton),
                onClick = onPrimaryClick,
                modifier = Modifier.fillMaxWidth()
            )
            // A required update hides the skip button, which leaves the update action as the only
            // way forward.
            if (!isRequired) {
                Spacer(modifier = Modifier.height(AppTheme2.dimensions.spacing))
                SecondaryButton(
                    text = stringResource(ResourceIds.SkipUpdateButton),
                    onClick = onSecondaryClick,
                    modifier = Modifier.fillMaxWidth()
                )
            }
        }
    }
}

@Preview(showSystemUi = true, device = Devices.NEXUS_5)
@Preview(showSystemUi = true, device = Devices.PIXEL_3_XL)
@Preview(
    device = "spec:parent=Nexus 10,orientation=portrait",
)
/**
 * The preview renders only the content composable, with the required flag taken from each
 * configuration the parameter source provides, across the listed devices.
 */
@Composable
private fun UpdateAvailableScreenPreview(
    @PreviewParameter(PreviewParameterSource::class)
    configuration: PreviewParameterSource.Config
) {
    RensavelTheme {
        UpdateAvailableScreenContent(
            isRequired = configuration.isRequired,
            onPrimaryClick = { },
            onSecondaryClick = { }
        )
    }
}

private const val PLAY_STORE_URL = "https://play.google.com/store/apps/details?id=com.example.app"

private fun openPlayStore(context: Context) {
    context.openUrl(PLAY_STORE_URL)
}

/**
 * This acts only when the state is Recommended at the moment of the click; for any other type the
 * click does nothing. The version passed is read from the same state value.
 */
private fun onUpdateClicked(appViewModel: HomeViewModel, updateState: State<AppUpdateType>) {
    if (updateState.getUpdateType() is AppUpdateType.Recommended) {
        appViewModel.setAppVersionUpdate(updateState.getUpdateType().appVersion)
    }
}

/**
 * This is shorthand for the State's current value; inside a composable, each read subscribes that
 * scope to recomposition when the value changes.
 */
private fun State<AppUpdateType>.getUpdateType() = this.value
