package app.permission

import android.Manifest
import android.app.Activity
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.LocalContext
import androidx.core.app.ActivityCompat
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.location.rememberMultiplePermissionsStateSafe

/**
 * The permissions that a location request needs.
 */
val locationPermissions = listOf(
    Manifest.permission.ACCESS_FINE_LOCATION,
    Manifest.permission.ACCESS_COARSE_LOCATION,
)

/**
 * Runs the permission request that [permissionsViewModel] asks for and reports its outcome. A
 * denial that the system will not ask again is reported through [onPermissionDeniedPermanently]
 * the first time; once [deniedPermanently] holds, asking again leads to the app settings.
 */
@Composable
fun HandlePermissionsRequest(
    permissions: List<String>,
    deniedPermanently: Boolean,
    permissionsViewModel: PermissionViewModel,
    onPermissionDenied: () -> Unit,
    onPermissionGranted: () -> Unit,
    onPermissionDeniedPermanently: () -> Unit,
    onShowAppSettingsDialog: () -> Unit,
) {
    val activity = LocalContext.current as? Activity
    val permissionsState = rememberMultiplePermissionsStateSafe(permissions) { result ->
        permissionsViewModel.onEvent(
            when {
                result.isNotEmpty() && result.values.all { it } -> PermissionViewModel.PermissionEvent.PermissionsGranted
                // The system shows no rationale after a denial it will not ask about again.
                permissions.none { activity != null && ActivityCompat.shouldShowRequestPermissionRationale(activity, it) } -> PermissionViewModel.PermissionEvent.PermissionsNeverAskAgain
                else -> PermissionViewModel.PermissionEvent.PermissionsDenied
            }
        )
    }

    LaunchedEffect(permissionsState.allPermissionsGranted, permissionsState.shouldShowRationale, deniedPermanently) {
        permissionsViewModel.onEvent(
            PermissionViewModel.PermissionEvent.PermissionsStateUpdated(permissionsState, deniedPermanently)
        )
    }

    val state by permissionsViewModel.state.collectAsStateWithLifecycle()
    LaunchedEffect(state.permissionAction) {
        when (state.permissionAction) {
            PermissionAction.NO_ACTION, PermissionAction.SHOW_RATIONALE -> return@LaunchedEffect
            PermissionAction.REQUEST_PERMISSION -> permissionsState.launchMultiplePermissionRequest()
            PermissionAction.PERMISSION_GRANTED -> onPermissionGranted()
            PermissionAction.PERMISSION_DENIED -> onPermissionDenied()
            PermissionAction.NEVER_ASK_AGAIN ->
                if (deniedPermanently) onShowAppSettingsDialog() else onPermissionDeniedPermanently()
        }
        permissionsViewModel.onEvent(PermissionViewModel.PermissionEvent.ResetAction)
    }
}
