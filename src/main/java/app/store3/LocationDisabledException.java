/*
 * Unchecked exception for disabled location, shared as one preallocated instance that callers
 * cannot construct.
 */
package app.store3;

public final class LocationDisabledException extends RuntimeException {
    public static final LocationDisabledException instance = new LocationDisabledException();

    private LocationDisabledException() {
        super("Location is disabled");
    }
}
