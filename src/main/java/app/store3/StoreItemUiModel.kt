/*
 * Parcelable display model for one store in a list. Inside composition it turns its fields into a
 * delivery-time line and a distance line, using string resources and the brand's nearby-store
 * radius. getDeliveryTime relies on isDeliveryAvailableWithin for its range check. equals and
 * hashCode cover all eleven constructor properties, including the private ones that only feed
 * these derived strings.
 */
package app.store3

import android.location.Location
import android.os.Parcelable
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource
import app.brand.LocalBrandConfig
import app.resources.R.plurals as PluralIds
import app.resources.R.string as ResourceIds
import app.typography.defaultPair
import app.util.formatDistance
import app.util.unboxOrZero
import com.dalnotec.template.core.model.FulfillmentMethod
import com.dalnotec.template.core.model.isDelivery
import kotlinx.parcelize.Parcelize

@Parcelize
class StoreItemUiModel(
    val id: String,
    val name: String,
    val storeStatus: StoreHours,
    private val distanceInMeters: Double?,
    val address: String,
    private val isFavorite: Boolean,
    val storeImageUrlList: List<String>,
    private val isDeliveryAvailable: Boolean,
    val location: Location?,
    private val selectedFulfillmentMethod: FulfillmentMethod?,
    private val estimatedDurationInMinutes: Int?,
) : Parcelable {

    // An unknown distance counts as zero.
    fun isDeliveryAvailableWithin(maxDistanceInMeters: Int): Boolean {
        // Example: with delivery available, 1500.0 m against a limit of 2000 gives true and 2500.0
        // m gives false. When isDeliveryAvailable is false, the result is false at any distance.
        return isDeliveryAvailable &&
            distanceInMeters.unboxOrZero() <= maxDistanceInMeters
    }

    // The distance was measured from the selected address, so a store that delivers at all
    // delivers there; without a selected address there is nothing to deliver to.
    fun canDeliverTo(addressId: String?): Boolean = addressId != null && isDeliveryAvailable

    @Composable
    fun getDeliveryTime(): String? {
        val brandConfig = LocalBrandConfig.current
        // The range is the brand's nearbyStoreMeters, read from the composition local, so each
        // brand config can set a different cutoff.
        val isWithinDeliveryRange = isDeliveryAvailableWithin(brandConfig.stores.nearbyStoreMeters)

        // The order of the branches matters. With a 5000 m radius, a store 7000 m away with a
        // 20-minute estimate still shows the not-available text, because the range check comes
        // before the estimate. A store whose status is not a day schedule shows nothing, even when
        // it is in range.
        return when {
            selectedFulfillmentMethod.isDelivery.not() -> null
            storeStatus !is StoreHours.DaySchedule -> null
            !isWithinDeliveryRange -> stringResource(ResourceIds.deliveryNotAvailable)
            // The minutes value is passed twice: once as the quantity that picks the plural form
            // and once as the format argument. For example, 1 selects the singular form and 25 the
            // plural form filled with 25.
            estimatedDurationInMinutes != null -> pluralStringResource(
                PluralIds.estimatedDeliveryMinutes,
                estimatedDurationInMinutes,
                estimatedDurationInMinutes,
            )

            // Reached only for in-range stores with no estimate. The two values of the brand
            // config's defaultPair fill the default delivery-time text.
            isWithinDeliveryRange -> stringResource(
                ResourceIds.defaultDeliveryTime,
                brandConfig.defaultPair().first,
                brandConfig.defaultPair().second,
            )

            else -> null
        }
    }

    @Composable
    fun getEstimatedDistance(): String? {
        // With no measured distance this returns null, so the distance part is left out of the
        // combined line.
        return distanceInMeters?.let { stringResource(ResourceIds.formattedDistance, formatDistance(it)) }
    }

    /**
     * Compares every constructor property, including the private ones, so a change to distance,
     * favorite flag, fulfillment method or estimate makes two models unequal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is StoreItemUiModel) return false

        if (this.id != other.id) return false
        if (this.name != other.name) return false
        if (this.storeStatus != other.storeStatus) return false
        if (this.distanceInMeters != other.distanceInMeters) return false
        if (this.address != other.address) return false
        if (this.isFavorite != other.isFavorite) return false
        if (this.storeImageUrlList != other.storeImageUrlList) return false
        if (this.isDeliveryAvailable != other.isDeliveryAvailable) return false
        if (this.location != other.location) return false
        if (this.selectedFulfillmentMethod != other.selectedFulfillmentMethod) return false
        if (this.estimatedDurationInMinutes != other.estimatedDurationInMinutes) return false

        return true
    }

    override fun hashCode(): Int {
        // Hashes the same fields that equals compares, so equal models hash alike; a null field
        // adds 0.
        var result = this.id.hashCode()
        result = 31 * result + this.name.hashCode()
        result = 31 * result + this.storeStatus.hashCode()
        result = 31 * result + (this.distanceInMeters?.hashCode() ?: 0)
        result = 31 * result + this.address.hashCode()
        result = 31 * result + this.isFavorite.hashCode()
        result = 31 * result + this.storeImageUrlList.hashCode()
        result = 31 * result + this.isDeliveryAvailable.hashCode()
        result = 31 * result + (this.location?.hashCode() ?: 0)
        result = 31 * result + (this.selectedFulfillmentMethod?.hashCode() ?: 0)
        result = 31 * result + (this.estimatedDurationInMinutes?.hashCode() ?: 0)

        return result
    }


    override fun toString(): String {
        return "StoreItemUiModel(id=$id, name=$name, storeStatus=$storeStatus, distanceInMeters=$distanceInMeters, address=${address}, isFavorite=$isFavorite, storeImageUrlList=$storeImageUrlList, isDeliveryAvailable=$isDeliveryAvailable, location=$location, selectedFulfillmentMethod=$selectedFulfillmentMethod, estimatedDurationInMinutes=$estimatedDurationInMinutes)"
    }


}
