/*
 * Declares a public preview parameter provider base with an empty inner value type.
 */
package ui.checkout;

import androidx.compose.ui.tooling.preview.PreviewParameterProvider;

public abstract class CardParamProvider implements PreviewParameterProvider {

    public abstract class CardValue {

    }
}
