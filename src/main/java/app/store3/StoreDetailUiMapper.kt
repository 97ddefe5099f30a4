/*
 * Maps a store detail model into the full detail screen state, turning nulls into empty strings or
 * empty lists.
 */
package app.store3

import android.location.Location
import app.brand.toWeekHours
import app.dispatch.formatNumber
import app.storehours.getStoreStatus
import app.typography.toServiceHours
import app.util.distanceMeters
import app.util.isTrue
import com.dalnotec.template.core.model.FulfillmentMethod
import com.dalnotec.template.core.model.StoreDetailModel

/**
 * Status uses the same opening-hours chain and ScheduleUnavailable fallback as the card mapper.
 * The address is trimmed, and the phone number is formatted for countryCode. The weekly hour list
 * converts opening hours and then week hours, ending empty when the hours are absent.
 */
internal fun StoreDetailModel.toStoreDetailUiModel(
    location: Location?,
    countryCode: String,
    method: FulfillmentMethod,
): StoreDetailUiModel = StoreDetailUiModel(
    id = id.orEmpty(),
    name = name.orEmpty(),
    storeStatus = this.openingHours
        ?.toServiceHours()
        ?.let { getStoreStatus(it, isAvailable.isTrue) }
        ?.toStoreStatus()
        ?: StoreHours.ScheduleUnavailable(dayOfWeek = null, serviceHour = null),
    distanceInMeters = location?.let { it.distanceMeters(latitude, longitude) },
    deliveryTime = DELIVERY_TIME_DEFAULT,
    fulfillmentMethodList = fulfillmentMethodList.orEmpty(),
    address = this.location?.address.orEmpty().trim(),
    mapUrl = mapUrl.orEmpty(),
    isFavorite = false,
    storeBannerUrl = storeBannerUrl.orEmpty(),
    storeImageUrlList = storeImageUrlList.orEmpty(),
    email = email.orEmpty(),
    phoneNumber = phone.orEmpty().formatNumber(countryCode),
    serviceHourList = openingHours
        ?.toServiceHours()
        ?.toWeekHours()
        .orEmpty(),
    amenities = metadata?.amenities.orEmpty(),
)

/**
 * Fixed label given as deliveryTime to every store, whatever the store data holds.
 */
private const val DELIVERY_TIME_DEFAULT = "Delivery 30 mins"
