/*
 * Declares an abstract preview parameter provider whose nested argument describes one store list
 * state: loading and error flags, list or map mode, a location, the store items and a fulfillment
 * method. Subclasses must implement every getter.
 */
package ui.stores;

import android.location.Location;
import androidx.compose.ui.tooling.preview.PreviewParameterProvider;
import app.store3.StoreItemUiModel;
import com.dalnotec.template.core.model.FulfillmentMethod;
import java.util.List;

abstract class ListPreviewProvider implements PreviewParameterProvider {
    public abstract class ListArgument {
        public abstract boolean getLoading();

        public abstract boolean getError();

        public abstract StoreListMode getStoreListMode();

        public abstract Location getLocation();

        public abstract List<StoreItemUiModel> getStoreList();

        public abstract FulfillmentMethod getFulfillmentMethod();
    }
}
