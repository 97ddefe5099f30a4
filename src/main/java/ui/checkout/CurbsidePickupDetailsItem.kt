package ui.checkout

import androidx.compose.runtime.Composable

@Composable
private fun CurbsidePickupDetailsItem(
    vehicleColor: String,
    plateNumber: String?,
    onVehicleColorInput: (String) -> Unit,
    onPlateNumberInput: (String) -> Unit,
) {
    sectionSpacing()
    // Plate number may be null while vehicle color may not; edits return through the callbacks.
    CurbsidePickupDetailsSection(
        vehicleColor = vehicleColor,
        plateNumber = plateNumber,
        onVehicleColorInput = onVehicleColorInput,
        onPlateNumberInput = onPlateNumberInput,
    )
}
