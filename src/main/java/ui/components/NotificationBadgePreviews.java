/*
 * Creates one composable lambda around NotificationBadgePreview.INSTANCE when the class
 * initializes; getLambda returns whatever the public static field holds.
 */
package ui.components;

import androidx.compose.runtime.internal.ComposableLambdaKt;

import kotlin.jvm.functions.Function2;

// Holds the composable lambda used by the NotificationBadge preview.
public final class NotificationBadgePreviews {
  public static final NotificationBadgePreviews INSTANCE = new NotificationBadgePreviews();

  public static Function2 lambda = ComposableLambdaKt.composableLambdaInstance(-1448318026, false, NotificationBadgePreview.INSTANCE);

  public final Function2 getLambda() {
    return lambda;
  }
}
