package app.auth.guest;

import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function2;

public final class AuthScreenLambda implements Function2 {
   public final int changedBits;

   /**
    * scope is never stored. invoke passes null in its place, along with the captured changed bits.
    */
   public AuthScreenLambda(final AuthPreviewProvider.Scope scope, final int changed) {
      this.changedBits = changed;
   }

   @Override
   public Object invoke(Object composer, Object changed) {
      return AuthenticationSheetKt.previewRegisterOrLoginSheet(null, this.changedBits, (Composer)composer, (Integer)changed);
   }
}
