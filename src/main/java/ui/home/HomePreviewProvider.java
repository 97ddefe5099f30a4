/*
 * Abstract preview parameter provider whose empty inner PreviewParameter type is what
 * PreviewWrapper carries.
 */
package ui.home;

import androidx.compose.ui.tooling.preview.PreviewParameterProvider;

abstract class HomePreviewProvider implements PreviewParameterProvider {
    public abstract class PreviewParameter {
    }
}
