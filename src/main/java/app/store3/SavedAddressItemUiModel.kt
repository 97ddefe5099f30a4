/*
 * Holds a saved address for display, with text fields that are never null and numeric coordinates.
 */
package app.store3

data class SavedAddressItemUiModel(
    val id: String,
    val name: String,
    val address: String,
    val addressDetails: String,
    val remark: String,
    val latitude: Double,
    val longitude: Double
)
