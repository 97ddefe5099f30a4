/*
 * Offers one static check that returns true on every call.
 */
package menu;

public abstract class PreviewFlags {
   public static final boolean isEnabled() {
      return true;
   }
}
