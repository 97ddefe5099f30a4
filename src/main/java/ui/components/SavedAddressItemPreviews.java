/*
 * Holds four composable lambdas, each wrapping a shared saved address preview under the key that
 * preview traces with. They nest: lambda4 renders a SavedAddressItem that takes lambda3, an icon
 * button whose content is lambda2, the icon. The body wrapped by lambda draws nothing. The fields
 * are initialized in declaration order, after INSTANCE.
 */
package ui.components;

import androidx.compose.runtime.internal.ComposableLambdaKt;

import kotlin.jvm.functions.Function2;

// Holds the composable lambdas used by the SavedAddressItem previews.
public final class SavedAddressItemPreviews {
  public static final SavedAddressItemPreviews INSTANCE = new SavedAddressItemPreviews();

  public static Function2 lambda = ComposableLambdaKt.composableLambdaInstance(1166463941, false, SavedAddressTextPreview.INSTANCE);

  public static Function2 lambda2 = ComposableLambdaKt.composableLambdaInstance(-51183102, false, SavedAddressIconPreview.INSTANCE);

  public static Function2 lambda3 = ComposableLambdaKt.composableLambdaInstance(58000319, false, SavedAddressButtonPreview.INSTANCE);

  public static Function2 lambda4 = ComposableLambdaKt.composableLambdaInstance(-343162478, false, SavedAddressPainterPreview.INSTANCE);

  public final Function2 getLambda() {
    return lambda;
  }

  public final Function2 getLambda2() {
    return lambda2;
  }

  public final Function2 getLambda3() {
    return lambda3;
  }

  public final Function2 getLambda4() {
    return lambda4;
  }
}
