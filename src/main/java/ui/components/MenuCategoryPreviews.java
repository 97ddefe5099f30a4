/*
 * Holds two composable lambdas created once at class initialization, each wrapping a shared menu
 * category icon preview under the key that preview also traces with; the getters return the
 * current static field values.
 */
package ui.components;

import androidx.compose.runtime.internal.ComposableLambdaKt;

import kotlin.jvm.functions.Function2;

// Holds the composable lambdas used by the MenuCategory previews.
public final class MenuCategoryPreviews {
  public static final MenuCategoryPreviews INSTANCE = new MenuCategoryPreviews();

  public static Function2 lambda1 = ComposableLambdaKt.composableLambdaInstance(-1504123500, false, MenuCategoryIconPreview.INSTANCE);

  public static Function2 lambda2 = ComposableLambdaKt.composableLambdaInstance(1913765309, false, MenuCategoryIconPreviewSecond.INSTANCE);

  public final Function2 getLambda1() {
    return lambda1;
  }

  public final Function2 getLambda2() {
    return lambda2;
  }
}
