/*
 * Holds one static check, isEnabled, which always returns true.
 */
package app.auth.guest;

public abstract class AuthFeatureFlags {
   public static final boolean isEnabled() {
      return true;
   }
}
