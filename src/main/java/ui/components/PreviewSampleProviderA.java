/*
 * Abstract preview parameter provider whose inner sample type exposes a list of order item models.
 * Each sample is an inner class, so it belongs to a provider instance.
 */
package ui.components;

import androidx.compose.ui.tooling.preview.PreviewParameterProvider;

import app.store3.OrderDetailsUiModel;

import java.util.List;

public abstract class PreviewSampleProviderA implements PreviewParameterProvider {
    public abstract class PreviewSampleA {
        public abstract List<OrderDetailsUiModel.Item> getProductsList();
    }
}
