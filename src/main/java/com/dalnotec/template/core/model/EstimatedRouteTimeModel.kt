/*
 * Parcelable estimate of how long a route takes, with delivery and pickup variants plus a default
 * that uses the fallback duration and an empty store ID.
 */
package com.dalnotec.template.core.model

import android.os.Parcelable
import java.time.LocalDateTime
import kotlinx.parcelize.Parcelize

sealed class EstimatedRouteTimeModel(
        open val durationInMinutes: Int?,
        open val updatedAt: LocalDateTime?,
        open val storeId: String
) : Parcelable {

    @Parcelize
    data class Delivery(
            override val durationInMinutes: Int,
            override val storeId: String,
            val distanceInKilometers: Double,
            val addressId: String
    ) : EstimatedRouteTimeModel(durationInMinutes, LocalDateTime.now(), storeId)

    @Parcelize
    data object Default : EstimatedRouteTimeModel(DefaultDurationInMinutes, LocalDateTime.now(), "")

    @Parcelize
    data class Pickup(override val durationInMinutes: Int, override val storeId: String) :
            EstimatedRouteTimeModel(durationInMinutes, LocalDateTime.now(), storeId)
}
