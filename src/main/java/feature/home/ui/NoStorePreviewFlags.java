/*
 * Always reports the no-store preview as enabled; nothing is checked.
 */
package feature.home.ui;

public abstract class NoStorePreviewFlags {

    public static boolean isNoStorePreviewEnabled() {
        return true;
    }
}
