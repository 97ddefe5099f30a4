/*
 * Flat store card state, where distanceInMeters is null when no location was supplied.
 */
package app.store3

data class StoreCardUiModel(
    val id: String,
    val name: String,
    val storeStatus: StoreHours,
    val distanceInMeters: Double?,
    val closingHours: String,
    val address: String,
    val isFavorite: Boolean,
    val note: String,
    val storeBannerUrl: String,
)
