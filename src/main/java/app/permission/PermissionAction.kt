package app.permission

/**
 * What the permission flow should do next, as PermissionViewModel decides it from the request's
 * outcome and the stored permanently-denied flag.
 */
enum class PermissionAction {
    NO_ACTION,
    REQUEST_PERMISSION,
    SHOW_RATIONALE,
    PERMISSION_GRANTED,
    PERMISSION_DENIED,
    NEVER_ASK_AGAIN,
}
