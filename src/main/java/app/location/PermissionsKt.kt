/*
 * Gives composables a permissions state that works in inspection mode. There it returns a fixed
 * object with nothing granted. Otherwise it returns the library's remembered state. The branch is
 * chosen from LocalInspectionMode on each composition.
 */
package app.location

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalInspectionMode
import com.google.accompanist.permissions.MultiplePermissionsState
import com.google.accompanist.permissions.rememberMultiplePermissionsState

/**
 * Default callback that throws away the permission result map.
 */
private fun ignoreResult(@Suppress("UNUSED_PARAMETER") result: Map<String, Boolean>) = Unit

@Composable
fun rememberMultiplePermissionsStateSafe(
    permissions: List<String>,
    onPermissionsResult: (Map<String, Boolean>) -> Unit = ::ignoreResult
): MultiplePermissionsState = if (LocalInspectionMode.current) {
    // Reports no permissions, nothing granted and no rationale, and launching a request does
    // nothing, so previews never reach the real permission system.
    object : MultiplePermissionsState {
        override val permissions = emptyList<Nothing>()
        override val revokedPermissions = emptyList<Nothing>()
        override val allPermissionsGranted: Boolean = false
        override val shouldShowRationale: Boolean = false
        override fun launchMultiplePermissionRequest() = Unit
    }
} else {
    // Outside inspection mode, the permissions list and callback go straight to the library.
    rememberMultiplePermissionsState(
        permissions = permissions,
        onPermissionsResult = onPermissionsResult
    )
}
