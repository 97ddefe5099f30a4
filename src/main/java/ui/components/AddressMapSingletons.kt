/*
 * Holds two composable lambdas for an address map. The first hides the logo and attribution and
 * turns off every gesture on the map it receives. The second composes AddressMap with a literal
 * MapConfiguration and a default MapCameraPosition.
 */
package ui.components

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import app.map2.MapCameraPosition
import app.map2.MapConfiguration
import org.maplibre.android.maps.Style
import org.maplibre.android.maps.MapLibreMap

object AddressMapSingletons {

    /**
     * The Style argument is ignored, and only the map's UI settings are touched.
     */
    val addressMapLambda1 : @Composable ((MapLibreMap, Style) -> Unit) = { mapBox, _ ->
        // Runs once when the map content is first composed.
        LaunchedEffect(Unit) {
            mapBox.uiSettings.apply {
                this@apply.isLogoEnabled = false
                this@apply.isAttributionEnabled = false
                this@apply.setAllGesturesEnabled(false)
            }
        }
    }

    val addressMapLambda2 : @Composable (() -> Unit) = {
        AddressMap(
            mapConfiguration = MapConfiguration(""),
            mapCameraPosition = MapCameraPosition()
        )

    }
}
