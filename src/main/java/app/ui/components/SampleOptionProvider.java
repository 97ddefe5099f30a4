/*
 * Preview parameter provider whose Values expose a CardState through getError.
 */
package app.ui.components;

import androidx.compose.ui.tooling.preview.PreviewParameterProvider;

abstract class SampleOptionProvider implements PreviewParameterProvider {
    public abstract class Values {
        public abstract CardState getError();
    }
}
