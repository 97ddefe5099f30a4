package app.ui.components;

import androidx.compose.ui.tooling.preview.PreviewParameterProvider;
import app.brand.AppVerticalProductCardUiModel;

/**
 * Abstract, so only a concrete subclass can supply sample product cards.
 */
abstract class ProductCardPreviewProvider implements PreviewParameterProvider {
    /**
     * ProductCardPreviewParams is an inner class, so every instance needs an enclosing provider.
     */
    public abstract class ProductCardPreviewParams {
        public abstract AppVerticalProductCardUiModel getProductCardModel();
    }
}
