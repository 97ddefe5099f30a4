/*
 * Exposes one feature switch that is fixed on: isEnabled always returns true.
 */
package app.location.search;

public abstract class FeatureFlags {
   public static boolean isEnabled() {
      return true;
   }
}
