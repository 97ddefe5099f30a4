/*
 * Feature switch whose static isEnabled check returns true unconditionally and keeps no state.
 */
package ui.home;

public abstract class FeatureToggle {
    public static boolean isEnabled() {
        return true;
    }
}
