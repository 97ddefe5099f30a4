package app.permission;

/**
 * Constants keep declaration order, so reordering them changes ordinal() and values() positions.
 */
public enum PermissionState {
    /**
     * Permission granted.
     */
    PERMISSION_GRANTED,

    /**
     * Permission denied.
     */
    PERMISSION_DENIED,

    /**
     * Request for permission.
     */
    REQUEST_PERMISSION,

    /**
     * Show rationale for the request.
     */
    SHOW_RATIONALE,

    /**
     * Never ask again.
     */
    NEVER_ASK_AGAIN,

    NO_ACTION
}
