/*
 * Unchecked exception for a missing location permission, thrown through a single shared instance.
 */
package app.store3;

public final class LocationPermissionException extends RuntimeException {
    public static final LocationPermissionException instance = new LocationPermissionException();

    private LocationPermissionException() {
        super("Location permission is not granted");
    }
}
