/*
 * Exposes isEnabled, which returns true unconditionally for every caller.
 */
package app.checkout;

public abstract class PreviewFlags {
   public static boolean isEnabled() {
      return true;
   }
}
