/*
 * Describes a store's title, address and optional distance in one of two forms: pickup adds an
 * optional store status and delivery adds a remark. Because the class is sealed, a when over it
 * needs only these two branches.
 */
package app.store3

sealed class StoreDistanceInfo(
    open val title: String,
    open val address: String,
    open val distanceInMeters: Double?,
) {
    data class PickupInfo(
        override val title: String,
        override val address: String,
        override val distanceInMeters: Double?,
        val storeStatus: StoreHours?,
    ) : StoreDistanceInfo(title, address, distanceInMeters)

    data class DeliveryInfo(
        override val title: String,
        override val address: String,
        override val distanceInMeters: Double?,
        val remark: String,
    ) : StoreDistanceInfo(title, address, distanceInMeters)
}
