/*
 * Declares a public preview parameter provider base whose inner value type is empty.
 */
package ui.checkout;

import androidx.compose.ui.tooling.preview.PreviewParameterProvider;

public abstract class SampleParamProvider implements PreviewParameterProvider {
    public abstract class SampleValue {

    }
}
