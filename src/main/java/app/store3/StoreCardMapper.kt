/*
 * Builds a store card UI model from a store detail model, turning absent text fields into empty
 * strings.
 */
package app.store3

import android.location.Location
import app.storehours.getStoreStatus
import app.typography.toServiceHours
import app.util.distanceMeters
import app.util.isTrue
import com.dalnotec.template.core.model.FulfillmentMethod
import com.dalnotec.template.core.model.StoreDetailModel

/**
 * Status comes from opening hours plus the availability flag. If the hours are missing or any step
 * yields null, it falls back to ScheduleUnavailable with no day or hour. Distance stays null when
 * no location is given.
 */
internal fun StoreDetailModel.toStoreCardUiModel(
    location: Location?,
    method: FulfillmentMethod,
): StoreCardUiModel = StoreCardUiModel(
    id = id.orEmpty(),
    name = name.orEmpty(),
    storeStatus = this.openingHours
        ?.toServiceHours()
        ?.let { getStoreStatus(it, isAvailable.isTrue) }
        ?.toStoreStatus()
        ?: StoreHours.ScheduleUnavailable(dayOfWeek = null, serviceHour = null),
    distanceInMeters = location?.let { it.distanceMeters(latitude, longitude) },
    closingHours = "",
    address = this.location?.address.orEmpty(),
    isFavorite = false,
    note = "",
    storeBannerUrl = storeBannerUrl.orEmpty(),
)
