/*
 * Runs a location request from Compose by watching a view model's location state and reporting the
 * result through onSuccess or onError. On Init it checks the device location setting and records
 * the answer in the view model. If the setting is off, it launches the system prompt through an
 * intent-sender launcher. Error events from the view model either refresh the location, when
 * permission is held, or clear it.
 */
package app.location2

import android.app.Activity
import android.location.Location
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.ActivityResult
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.ui.platform.LocalContext
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.activity.result.contract.ActivityResultContracts.StartIntentSenderForResult
import app.dispatch.checkLocationEnabled
import app.dispatch.requestSafely
import app.location.LocationState
import app.settings.LocationSettingsException
import app.store3.LocationDisabledException
import app.store3.LocationPermissionException
import app.util.collectAsEffect
import app.util.hasLocationPermission

/**
 * @param onSuccess provides location
 * @param onError may provide an exception (nullable)
 */
@Composable
fun LocationRequesting(
    onSuccess: (Location) -> Unit,
    onError: (Throwable?) -> Unit,
    viewModel: LocationViewModel = hiltViewModel()
) {
    val context = LocalContext.current

    val state = viewModel.locationStateFlow.collectAsStateWithLifecycle()

    val resultLauncher = rememberLauncherForActivityResult(
        StartIntentSenderForResult(), onResult = { onActivityResult(viewModel, onError, it) }
    )

    // A true event means retry: the refresh happens only with location permission, otherwise
    // LocationPermissionException is reported. A false event only clears the location.
    viewModel.errorEventsFlow.collectAsEffect { refreshLocation ->
        if (refreshLocation) {
            if (context.hasLocationPermission()) {
                viewModel.refreshLocation()
            } else {
                onError(LocationPermissionException.instance)
            }
        } else {
            viewModel.clearLocation()
        }
    }

    // Keyed on the current state, so the effect restarts on each state change. Disabled does
    // nothing here; the flow then waits for the settings result or an error event.
    LaunchedEffect(state.getLocationState()) {
        when (val st = state.getLocationState()) {
            is LocationState.Init -> {
                checkLocationEnabled(
                    context,
                    onEnabled = { viewModel.setLocationSetting(true) },
                    onDisabled = {
                        viewModel.setLocationSetting(false)
                        resultLauncher.requestSafely(it) { onError(it) }
                    },
                    onError = {
                        viewModel.setLocationSetting(false)
                        onError(LocationSettingsException())
                    }
                )
            }
            is LocationState.Enabled -> {
                onSuccess(st.location)
            }
            is LocationState.Unknown -> {
                // Unknown is reported with a null throwable, which is why onError accepts null.
                onError(null)
            }
            is LocationState.Disabled -> {}
        }
    }
}

private fun State<LocationState>.getLocationState(): LocationState = value

private fun onActivityResult(
    viewModel: LocationViewModel,
    onError: (Throwable?) -> Unit,
    result: ActivityResult
) {
    // Only a refusal is handled here; an OK result leaves the view model to pick up the
    // now-enabled setting.
    if (result.resultCode != Activity.RESULT_OK) {
        viewModel.clearLocation()
        onError(LocationDisabledException.instance)
    }
}
