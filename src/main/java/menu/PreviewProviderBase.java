package menu;

import androidx.compose.ui.tooling.preview.PreviewParameterProvider;

/**
 * Supplies preview parameters; PreviewValue is the type preview lambdas take.
 */
abstract class PreviewProviderBase implements PreviewParameterProvider {

    public abstract class PreviewValue {
        public abstract Args getValue();
    }

    /** The category list sheet preview's items and selected position. */
    public interface Args {
        java.util.List<String> getListOfItems();

        int getSelectedIndex();
    }
}
