package menu;

import androidx.compose.ui.tooling.preview.PreviewParameterProvider;

/**
 * Supplies preview parameters; PreviewValue is the type preview lambdas take.
 */
abstract class PreviewProviderBase implements PreviewParameterProvider {

    public abstract class PreviewValue {

    }
}
