/*
 * Holds two composable lambdas built at class initialization. lambda1 wraps the pickup type icon
 * preview and lambda2 wraps the sheet preview, each keyed with the number its preview traces with.
 */
package ui.components;

import androidx.compose.runtime.internal.ComposableLambdaKt;

import kotlin.jvm.functions.Function2;

// Holds the composable lambdas used by the PickupTypesBottomSheet previews.
public final class PickupTypesBottomSheetPreviews {
  public static final PickupTypesBottomSheetPreviews INSTANCE = new PickupTypesBottomSheetPreviews();

  public static Function2 lambda1 = ComposableLambdaKt.composableLambdaInstance(-566397924, false, PickupTypesIconPreview.INSTANCE);

  public static Function2 lambda2 = ComposableLambdaKt.composableLambdaInstance(-1389904028, false, PickupTypesSheetPreview.INSTANCE);

  public final Function2 getLambda1() {
    return lambda1;
  }

  public final Function2 getLambda2() {
    return lambda2;
  }
}
