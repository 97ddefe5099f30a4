/*
 * Connects a loaded MapLibre map to Compose by launching two independent effects.
 * MapLocationEffect configures the map, moves the camera and installs the camera-idle listener.
 * MapStyleEffect toggles gestures with the loading state. Because they have separate keys, a
 * loading change only re-applies gestures and never moves the camera again.
 */
package addresslocation

import app.address.AddressAction
import android.content.Context
import android.location.Location
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import org.maplibre.android.geometry.LatLng
import org.maplibre.android.maps.MapLibreMap
import org.maplibre.android.maps.Style

@Composable
internal fun MapContentComposable(
  mapLibreMap: MapLibreMap,
  style: Style,
  hasLocationPermission: Boolean,
  context: Context,
  currentLocation: Location?,
  addressAction: AddressAction?,
  storeAddressSelectedLocation: Location?,
  orderingStoreId: String?,
  onMapSaved: (Location?) -> Unit,
  isLoading: Boolean,
  latLng: MutableState<LatLng>,
  isMapReady: MutableState<Boolean>,
  maplibre: MutableState<MapLibreMap?>,
) {
  // Runs again when the permission state, the map or its style changes
  LaunchedEffect(
    hasLocationPermission,
    mapLibreMap,
    style,
  ) {
    // The other arguments are not keys, so the run uses the values captured when the effect
    // launched. A new currentLocation or card location alone does not move the camera.
    MapLocationEffect(
      mapLibreMap = mapLibreMap,
      hasLocationPermission = hasLocationPermission,
      context = context,
      style = style,
      currentLocation = currentLocation,
      addressAction = addressAction,
      storeAddressSelectedLocation = storeAddressSelectedLocation,
      orderingStoreId = orderingStoreId,
      onMapSaved = onMapSaved,
      latLng = latLng,
      isMapReady = isMapReady,
      maplibre = maplibre,
    ).run()
  }

  // Runs again when the loading state changes
  LaunchedEffect(isLoading) {
    // Runs once on entry and again on each change of isLoading.
    MapStyleEffect(
      mapLibreMap = mapLibreMap,
      isLoading = isLoading,
    ).run()
  }
}
