/*
 * Emits SectionSpacing followed by the curbside pickup section, passing the vehicle color and the
 * optional plate number through and sending each edit to its matching callback.
 */
package ui.checkout

import androidx.compose.runtime.Composable

@Composable
internal fun CurbsidePickupDetailsItem(
    vehicleColor: String,
    plateNumber: String?,
    onVehicleColorInput: (String) -> Unit,
    onPlateNumberInput: (String) -> Unit,
) {
    SectionSpacing()
    CurbsidePickupDetailsSection(
        vehicleColor = vehicleColor,
        plateNumber = plateNumber,
        onVehicleColorChanged = onVehicleColorInput,
        onPlateNumberChanged = onPlateNumberInput,
    )
}
