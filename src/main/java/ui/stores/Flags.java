/*
 * Exposes one static switch whose isEnabled check returns true on every call.
 */
package ui.stores;

public abstract class Flags {
    public static boolean isEnabled() {
        return true;
    }
}
