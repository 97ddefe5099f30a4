/*
 * Rider contact and vehicle details as an immutable value compared and copied by field.
 */
package rider.model

data class RiderUiModel (val name: String,
                         val phone: String,
                         val vehicleBrand: String,
                         val vehicleNumber: String)
