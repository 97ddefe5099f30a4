/*
 * An abstract PreviewParameterProvider whose inner SampleDataItem exposes the title, price and old
 * price as strings; because it is an inner class, each item belongs to a provider instance.
 */
package ui.components;

import androidx.compose.ui.tooling.preview.PreviewParameterProvider;

public abstract class SampleDataPreviewProvider implements PreviewParameterProvider {

    public abstract class SampleDataItem {
        public abstract String getTitle();

        public abstract String getPrice();

        public abstract String getOldPrice();
    }
}
