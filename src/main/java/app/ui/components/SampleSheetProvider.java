/*
 * Preview parameter provider whose Values supply one text string.
 */
package app.ui.components;

import androidx.compose.ui.tooling.preview.PreviewParameterProvider;

abstract class SampleSheetProvider implements PreviewParameterProvider {
    public abstract class Values {
        public abstract String getText();
    }
}
