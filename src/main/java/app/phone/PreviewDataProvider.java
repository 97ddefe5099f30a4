package app.phone;

import androidx.compose.ui.tooling.preview.PreviewParameterProvider;

/**
 * Base for preview parameters. PreviewDataSample declares no members.
 */
abstract class PreviewDataProvider implements PreviewParameterProvider {

    public abstract class PreviewDataSample {
    }
}
