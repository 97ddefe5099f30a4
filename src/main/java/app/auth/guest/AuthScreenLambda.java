/*
 * Adapts a generic two-argument call into a call to previewRegisterOrLoginSheet, adding the scope
 * and changed value fixed at construction.
 */
package app.auth.guest;

import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function2;

public final class AuthScreenLambda implements Function2 {
   public final int changedBits;
   private final AuthPreviewProvider.Scope scope;

   /**
    * scope is stored. invoke passes it, along with the captured changed bits.
    */
   public AuthScreenLambda(final AuthPreviewProvider.Scope scope, final int changed) {
      this.scope = scope;
      this.changedBits = changed;
   }

   @Override
   public Object invoke(Object composer, Object changed) {
      // The first argument must be a Composer and the second an Integer, or the casts throw
      // ClassCastException.
      return AuthenticationSheetKt.previewRegisterOrLoginSheet(this.scope, this.changedBits, (Composer)composer, (Integer)changed);
   }
}
