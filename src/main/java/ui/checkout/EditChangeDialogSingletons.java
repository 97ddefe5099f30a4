/*
 * Exposes one composable lambda, created once at class initialisation, that renders the edit
 * change dialog through EditChangeDialogContent; getLambda1 returns that same field.
 */
package ui.checkout;

import androidx.compose.runtime.internal.ComposableLambdaKt;

import kotlin.jvm.functions.Function2;

public final class EditChangeDialogSingletons {
   public static final EditChangeDialogSingletons INSTANCE = new EditChangeDialogSingletons();
   public static Function2 lambda1 = ComposableLambdaKt.composableLambdaInstance(-1999514698, false, EditChangeDialogContent.INSTANCE);

   public final Function2 getLambda1() {
      return lambda1;
   }
}
