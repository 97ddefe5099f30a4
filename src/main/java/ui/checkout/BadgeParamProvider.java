/*
 * Declares a preview parameter provider base whose inner value type is empty.
 */
package ui.checkout;

import androidx.compose.ui.tooling.preview.PreviewParameterProvider;

abstract class BadgeParamProvider implements PreviewParameterProvider {

    public abstract class BadgeValue {

    }
}
