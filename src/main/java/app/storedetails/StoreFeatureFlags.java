/*
 * Holds one static check, isEnabled, which always returns true.
 */
package app.storedetails;

public abstract class StoreFeatureFlags {
   public static final boolean isEnabled() {
      return true;
   }
}
