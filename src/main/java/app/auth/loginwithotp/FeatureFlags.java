/*
 * Static switch whose isEnabled takes no input and always returns true.
 */
package app.auth.loginwithotp;

public abstract class FeatureFlags {
    public static boolean isEnabled() {
        return true;
    }
}
