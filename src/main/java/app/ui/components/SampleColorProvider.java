/*
 * Preview parameter provider whose inner Values hand each preview an AppProductCardModel through
 * an abstract getter.
 */
package app.ui.components;

import androidx.compose.ui.tooling.preview.PreviewParameterProvider;
import app.brand.AppProductCardModel;

abstract class SampleColorProvider implements PreviewParameterProvider {
    public abstract class Values {
        public abstract AppProductCardModel getProductCardModel();
    }
}
