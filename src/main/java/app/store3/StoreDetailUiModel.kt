/*
 * Detail screen state, plus a check of whether the store's delivery reaches the user.
 */
package app.store3

import app.brand.StoreServiceHourUiModel
import app.util.unboxOrZero
import com.dalnotec.template.core.model.FulfillmentMethod
import com.dalnotec.template.core.model.isDelivery

data class StoreDetailUiModel(
    val id: String,
    val name: String,
    val storeStatus: StoreHours,
    val distanceInMeters: Double?,
    val deliveryTime: String,
    val fulfillmentMethodList: List<FulfillmentMethod>,
    val address: String,
    val mapUrl: String,
    val isFavorite: Boolean,
    val storeBannerUrl: String,
    val storeImageUrlList: List<String>,
    val email: String,
    val phoneNumber: String,
    val serviceHourList: List<StoreServiceHourUiModel>,
    val amenities: List<String>,
) {
    /**
     * Returns true only when some fulfillment method is delivery and distanceInMeters is at most
     * deliveryRadius. For example, with delivery offered, a distance of 1200.0 and a radius of
     * 1500, the result is true. If only pickup is offered, the result is false.
     */
    fun isDeliveryWithinRange(deliveryRadius: Int): Boolean {
        if (fulfillmentMethodList.isEmpty()) {
            return false
        }
        if (fulfillmentMethodList.none { it.isDelivery }) {
            return false
        }
        // A null distance passes through unboxOrZero before the comparison.
        return distanceInMeters.unboxOrZero() <= deliveryRadius
    }
}
