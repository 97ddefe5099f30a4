/*
 * Builds one composable lambda around MenuUnavailablePreview.INSTANCE at class initialization,
 * keyed with the same number that preview passes to its trace event.
 */
package ui.components;

import androidx.compose.runtime.internal.ComposableLambdaKt;

import kotlin.jvm.functions.Function2;

// Holds the composable lambda used by the MenuUnavailableSection preview.
public final class MenuUnavailablePreviews {
  public static final MenuUnavailablePreviews INSTANCE = new MenuUnavailablePreviews();

  public static Function2 lambda = ComposableLambdaKt.composableLambdaInstance(-65112470, false, MenuUnavailablePreview.INSTANCE);

  public final Function2 getLambda() {
    return lambda;
  }
}
