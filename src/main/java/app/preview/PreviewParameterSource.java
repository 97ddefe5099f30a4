package app.preview;

import androidx.compose.ui.tooling.preview.PreviewParameterProvider;

/**
 * Preview parameter provider whose inner PreviewValues type declares no members.
 */
abstract class PreviewParameterSource implements PreviewParameterProvider {
    public abstract class PreviewValues {
    }

}
