/*
 * Always reports the edit phone preview as enabled; nothing is checked.
 */
package app.phone;

public abstract class EditPhonePreviewFlags {

    public static boolean isEditPhonePreviewEnabled() {
        return true;
    }
}
