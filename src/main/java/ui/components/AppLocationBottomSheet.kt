/*
 * Shows a location prompt sheet and runs the permission-then-location flow behind it. Tapping the
 * primary button sends an event to a locally remembered PermissionViewModel, and
 * HandlePermissionsRequest acts on it. A grant, or permission already held when the lifecycle
 * effect runs, sets isRequestingLocation, which brings LocationRequesting into composition and
 * puts a spinner on the button. A permanent denial is written to the passed-in
 * LocationPermissionViewModel, and its deniedPermanently flow feeds back into
 * HandlePermissionsRequest.
 */
package ui.components

import android.location.Location
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import app.resources.R
import app.location2.LocationRequesting
import app.permission.HandlePermissionsRequest
import app.permission.LocationPermissionViewModel
import app.permission.PermissionViewModel
import app.permission.locationPermissions
import app.ui.components.AppPrimaryCircularProgressIndicatorDefault
import app.dispatch.RepeatOnLifecycleEffect
import app.theme.AppTheme
import app.theme3.RensavelTheme
import app.theme.bold
import app.theme.medium
import app.theme.withColor
import app.ui.components.AppPrimaryCircularProgressIndicator
import app.ui.components.PrimaryButton
import app.ui.components.SecondaryButton
import app.util.hasLocationPermission
import androidx.lifecycle.compose.collectAsStateWithLifecycle

@Composable
fun AppLocationBottomSheet(
    permissionsViewModel: LocationPermissionViewModel,
    onClickClose: () -> Unit,
    onUpdateUserLocation: (Location) -> Unit,
    onShowAppSettingsDialog: () -> Unit,
    modifier: Modifier = Modifier
) {
    val context = LocalContext.current
    // Held with remember, so it survives recomposition but resets if the sheet leaves composition.
    // The same flag gates both LocationRequesting and the button spinner.
    var isRequestingLocation by remember { mutableStateOf(false) }
    // Collected with lifecycle awareness, so updates arrive only while the lifecycle is active.
    // After setDeniedPermanently(true) is called below, the new value reaches
    // HandlePermissionsRequest on the next recomposition.
    val deniedPermanently by permissionsViewModel.deniedPermanently.collectAsStateWithLifecycle()

    // Created with a plain constructor, not a ViewModel provider, so it lasts only as long as this
    // remembered slot. A new instance is made only when locationPermissions changes identity.
    val viewModel = remember(locationPermissions) { PermissionViewModel() }

    // This sets the flag when permission is already held. The granted callback is the only other
    // place it is set, and nothing here sets it back to false.
    RepeatOnLifecycleEffect {
        // Start requesting the location as soon as the permission is granted
        if (context.hasLocationPermission()) {
            isRequestingLocation = true
        }
    }

    // A normal denial and a permanent denial are handled differently. A normal denial goes
    // straight to the settings dialog callback. A permanent denial is only recorded on the outer
    // view model, which changes what is passed back in as deniedPermanently.
    HandlePermissionsRequest(
        permissions = locationPermissions,
        deniedPermanently = deniedPermanently,
        permissionsViewModel = viewModel,
        onPermissionDenied = onShowAppSettingsDialog,
        onPermissionGranted = { isRequestingLocation = true },
        onPermissionDeniedPermanently = { permissionsViewModel.setDeniedPermanently(true) },
        onShowAppSettingsDialog = onShowAppSettingsDialog
    )

    // LocationRequesting stays composed for as long as the flag is true. Both outcomes call
    // onClickClose. On success the location is handed to the caller first, so the caller already
    // has it when the close runs.
    if (isRequestingLocation) {
        LocationRequesting(
            onSuccess = { location ->
                onUpdateUserLocation(location)
                onClickClose()
            },
            onError = { onClickClose() }
        )
    }

    Column(
        modifier = modifier
            .fillMaxWidth()
            .navigationBarsPadding(),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Box stacks its children. The close button sits at the default top-start position, and
        // the title is centred over the full width independently of it.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .padding(vertical = AppTheme.dimensions.headerPadding)
        ) {
            IconButton(
                onClick = onClickClose,
                content = {
                    Icon(
                        imageVector = Icons.Default.Close,
                        contentDescription = null
                    )
                }
            )

            Text(
                text = stringResource(R.string.location_sheet_title),
                modifier = Modifier.align(Alignment.Center),
                style = AppTheme.typography.title
                    .bold()
                    .withColor(AppTheme.colors.text.primary)
            )
        }

        HorizontalDivider()

        Spacer(Modifier.height(AppTheme.dimensions.sectionSpacing))

        Text(
            text = stringResource(R.string.location_sheet_message),
            modifier = Modifier.padding(horizontal = AppTheme.dimensions.screenPadding),
            style = AppTheme.typography.body
                .medium()
                .withColor(AppTheme.colors.text.secondary),
            textAlign = TextAlign.Center
        )

        Spacer(Modifier.height(AppTheme.dimensions.itemSpacing))

        // The button does not ask for permission itself. It only sends PermissionsRequired, and
        // the system request is left to HandlePermissionsRequest.
        PrimaryButton(
            text = stringResource(R.string.location_sheet_allow),
            onClick = {
                viewModel.onEvent(PermissionViewModel.PermissionEvent.PermissionsRequired)
            },
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = AppTheme.dimensions.screenPadding),
            leadingIcon = {
                if (isRequestingLocation) {
                    // The spinner is tinted with the button content colour so it stays visible
                    // against the button background.
                    AppPrimaryCircularProgressIndicator(
                        styles = AppPrimaryCircularProgressIndicatorDefault.styles().small()
                            .copy(color = AppTheme.colors.button.content)
                    )
                }
            }
        )

        // Does the same as the close icon. Tapping it gives no location update and records no
        // denial.
        SecondaryButton(
            text = stringResource(R.string.location_sheet_close),
            onClick = onClickClose,
            modifier = Modifier
                .fillMaxWidth()
                .padding(AppTheme.dimensions.screenPadding)
        )
    }
}

@Preview
@Composable
private fun AppLocationBottomSheetPreview() {
    RensavelTheme {
        Surface {

        }
    }
}
