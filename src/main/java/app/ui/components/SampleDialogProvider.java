/*
 * Preview parameter provider with an empty static nested Values type.
 */
package app.ui.components;

import androidx.compose.ui.tooling.preview.PreviewParameterProvider;

abstract class SampleDialogProvider implements PreviewParameterProvider {
    public abstract static class Values {}
}
