/*
 * Exposes one feature switch; isEnabled always returns true, so the feature is on.
 */
package app.viewmodel;

public abstract class FeatureFlags {

    public static boolean isEnabled() {
        return true;
    }
}
