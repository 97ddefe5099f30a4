/*
 * Renders AddressDetailsContent with a fixed sample address, an empty map configuration, location
 * turned off and callbacks that do nothing, so the screen can be shown without a view model.
 */
package addressdetails

import androidx.compose.runtime.Composable
import app.map2.MapConfiguration
import app.store3.AddressDetailsUiModel

// region preview
@Composable
internal fun AddressDetailsContentPreview() {
    // The model is filled by position: only the first three values hold text, and the ninth and
    // tenth are null.
    AddressDetailsContent(
        addressData = AddressDetailsUiModel(
            "Home",
            "100 Example Street, Sample District, Example City",
            "Floor 12",
            "",
            "",
            "",
            "",
            "",
            null,
            null,
            "",
            "",
            "",
            "",
            ""
        ),
        mapConfiguration = MapConfiguration(""),
        isLocationEnabled = false,
        onPlaceSelectEvent = { _, _ -> },
        onAddressSaveEvent = { }
    )
}
