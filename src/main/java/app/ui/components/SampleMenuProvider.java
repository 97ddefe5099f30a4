/*
 * Preview parameter provider whose Values supply a LoadState and a string for each preview.
 */
package app.ui.components;

import androidx.compose.ui.tooling.preview.PreviewParameterProvider;

abstract class SampleMenuProvider implements PreviewParameterProvider {
    public abstract class Values {
        public abstract LoadState getSwipeToConfirmState();

        public abstract String getString();
    }
}
