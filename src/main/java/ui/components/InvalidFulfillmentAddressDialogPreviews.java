/*
 * Exposes one composable lambda wrapping InvalidFulfillmentAddressDialogPreview.INSTANCE, built
 * once at class initialization under the key that preview's trace event also uses.
 */
package ui.components;

import androidx.compose.runtime.internal.ComposableLambdaKt;

import kotlin.jvm.functions.Function2;

// Holds the composable lambdas used by the InvalidFulfillmentAddressDialog previews.
public final class InvalidFulfillmentAddressDialogPreviews {
  public static final InvalidFulfillmentAddressDialogPreviews INSTANCE = new InvalidFulfillmentAddressDialogPreviews();

  public static Function2 lambda = ComposableLambdaKt.composableLambdaInstance(1132091158, false, InvalidFulfillmentAddressDialogPreview.INSTANCE);

  public final Function2 getLambda() {
    return lambda;
  }
}
