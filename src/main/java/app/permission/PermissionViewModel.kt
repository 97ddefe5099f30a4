/*
 * Holds permission-screen state in a StateFlow and changes it only through onEvent, which
 * dispatches each event to a private updater that copies the current state with new fields.
 * PermissionsStateUpdated stores the latest a_2 value and the permanent-denial flag, and
 * PermissionsRequired then derives a PermissionAction from them. That stored state must be sent
 * first, or the request changes nothing. ResetAction returns the action to NO_ACTION.
 */
package app.permission

import android.os.Build
import com.google.accompanist.permissions.MultiplePermissionsState as a_2
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

class PermissionViewModel {

    /**
     * Every write goes through update, which applies the lambda atomically against the current
     * value.
     */
    private val _state = MutableStateFlow(PermissionState())
    /**
     * Read-only view for observers; callers cannot set values directly.
     */
    val state = _state.asStateFlow()

    fun onEvent(event: PermissionEvent) {
        when (event) {
            PermissionEvent.PermissionsDenied -> {
                denyPermission()
            }

            PermissionEvent.PermissionsGranted -> {
                grantPermission()
            }

            PermissionEvent.PermissionsNeverAskAgain -> markNeverAskAgain()
            is PermissionEvent.PermissionsRequired -> updatePermissionState()
            PermissionEvent.PermissionsShowRationale -> {
                showRationale()
            }

            PermissionEvent.ResetAction -> {
                clearAction()
            }

            is PermissionEvent.PermissionsStateUpdated -> {
                updatePermissionsState(
                    event.permissionsState,
                    event.isPermissionsDeniedPermanently
                )
            }
        }
    }

    private fun denyPermission() {
        _state.update {
            it.copy(
                permissionAction = PermissionAction.PERMISSION_DENIED
            )
        }
    }

    /**
     * Also clears askedForPermission, unlike the deny, never-ask-again and rationale updaters,
     * which leave it as it was.
     */
    private fun grantPermission() {
        _state.update {
            it.copy(
                permissionAction = PermissionAction.PERMISSION_GRANTED,
                askedForPermission = false,
            )
        }
    }

    private fun markNeverAskAgain() {
        _state.update {
            it.copy(
                permissionAction = PermissionAction.NEVER_ASK_AGAIN,
            )
        }
    }

    /**
     * Derives the next action from stored state rather than from event data, and marks
     * askedForPermission true whatever action results.
     */
    private fun updatePermissionState() {
        val permissionsInfo =
            _state.value.multiplePermissionsState ?: return // Early exit if null
        val currentPermanentlyDenied = _state.value.isPermissionsDeniedPermanently

        // On API 29 with allPermissionsGranted false, shouldShowRationale false and the denied flag set, the action is
        // NEVER_ASK_AGAIN; with shouldShowRationale true it is REQUEST_PERMISSION.
        val newAction = when {
            permissionsInfo.allPermissionsGranted -> {
                PermissionAction.PERMISSION_GRANTED
            }

            // From API 30 the rationale flag is not consulted: for example, with permissions not
            // all granted and the denied flag true the action is NEVER_ASK_AGAIN, and with the
            // flag false it is REQUEST_PERMISSION.
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.R -> {
                if (currentPermanentlyDenied) {
                    PermissionAction.NEVER_ASK_AGAIN
                } else {
                    PermissionAction.REQUEST_PERMISSION
                }
            }

            else -> {
                // <= API 29
                if (!permissionsInfo.shouldShowRationale && currentPermanentlyDenied) {
                    PermissionAction.NEVER_ASK_AGAIN
                } else {
                    PermissionAction.REQUEST_PERMISSION
                }
            }
        }

        _state.update {
            it.copy(
                permissionAction = newAction,
                askedForPermission = true
            )
        }
    }

    private fun showRationale() {
        _state.update {
            it.copy(
                permissionAction = PermissionAction.SHOW_RATIONALE,
            )
        }
    }

    /**
     * Only overwrites the stored inputs; the action stays unchanged until PermissionsRequired
     * recomputes it.
     */
    private fun updatePermissionsState(
        multiplePermissionsState: a_2?,
        isPermissionsDeniedPermanently: Boolean
    ) {
        _state.update {
            it.copy(
                multiplePermissionsState = multiplePermissionsState,
                isPermissionsDeniedPermanently = isPermissionsDeniedPermanently,
            )
        }
    }

    /**
     * Restores the action and asked flag to their defaults while keeping the stored permission
     * state and denied flag.
     */
    private fun clearAction() {
        _state.update {
            it.copy(
                permissionAction = PermissionAction.NO_ACTION,
                askedForPermission = false,
            )
        }
    }

    /**
     * Events accepted by onEvent; only PermissionsStateUpdated carries data.
     */
    sealed class PermissionEvent {
        data object PermissionsDenied : PermissionEvent()
        data object PermissionsGranted : PermissionEvent()
        data object PermissionsNeverAskAgain : PermissionEvent()
        data object PermissionsRequired : PermissionEvent()
        data object PermissionsShowRationale : PermissionEvent()
        data object ResetAction : PermissionEvent()

        data class PermissionsStateUpdated(
            val permissionsState: a_2,
            val isPermissionsDeniedPermanently: Boolean
        ) : PermissionEvent()
    }

    /**
     * Defaults describe the state before any event: no permission state, not denied, NO_ACTION,
     * not yet asked.
     */
    data class PermissionState(
        val multiplePermissionsState: a_2? = null,
        val isPermissionsDeniedPermanently: Boolean = false,
        val permissionAction: PermissionAction = PermissionAction.NO_ACTION,
        val askedForPermission: Boolean = false,
    )
}
