/*
 * Configures a MapLibre map once its style is loaded, moves the camera to a starting point and
 * installs the listener that reports where the user leaves the map centre. run disables
 * attribution, the logo and rotation. With permission, it enables the location component and
 * targets the chosen address or the last known location. Without permission, it falls back to the
 * chosen address or a location looked up from orderingStoreId. finish then replaces any earlier
 * idle listener for the same map and publishes the map to the shared maplibre state.
 */
package addresslocation

import app.address.AddressAction
import android.content.Context
import android.location.Location
import androidx.compose.runtime.MutableState
import com.dalnotec.template.core.model.extension.createLocationFromLatLong
import helper.getLocationFromAddress
import app.map2.centerOnLastKnownLocation
import app.map2.enableLocationComponent
import app.map2.moveCameraToLocation
import org.maplibre.android.geometry.LatLng
import org.maplibre.android.maps.MapLibreMap
import org.maplibre.android.maps.Style
import app.resources.R
import app.util.showToast
import java.lang.ref.WeakReference
import java.util.WeakHashMap

internal class MapLocationEffect(
  private val mapLibreMap: MapLibreMap,
  private val hasLocationPermission: Boolean,
  private val context: Context,
  private val style: Style,
  private val currentLocation: Location?,
  private val addressAction: AddressAction?,
  private val storeAddressSelectedLocation: Location?,
  private val orderingStoreId: String?,
  private val onMapSaved: (Location?) -> Unit,
  private val latLng: MutableState<LatLng>,
  private val isMapReady: MutableState<Boolean>,
  private val maplibre: MutableState<MapLibreMap?>,
) {

  /**
   * Suspends only through the map helpers it calls. finish runs after the camera move is started,
   * whatever branch was taken.
   */
  suspend fun run() {
    mapLibreMap.uiSettings.apply {
      isAttributionEnabled = false
      isLogoEnabled = false
      isRotateGesturesEnabled = false
    }

    if (hasLocationPermission) {
      mapLibreMap.enableLocationComponent(
        context,
        style,
        currentLocation,
      ) { _ ->
        context.showToast(R.string.current_location_error)
      }

      // Adding or saving an address prefers the chosen address and falls back to the device's last
      // known location, showing a toast on failure.
      when (addressAction) {
        is AddressAction.SaveMyAddress, is AddressAction.AddDeliveryAddress ->
          if (storeAddressSelectedLocation != null) {
            mapLibreMap.moveCameraToLocation(storeAddressSelectedLocation)
          } else {
            mapLibreMap.centerOnLastKnownLocation { _ ->
              context.showToast(R.string.current_location_error)
            }
          }

        is AddressAction.EditMyAddress -> {
          mapLibreMap.moveCameraToLocation(storeAddressSelectedLocation)
        }

        else -> {}
      }
    } else {
      when (addressAction) {
        is AddressAction.SaveMyAddress, is AddressAction.AddDeliveryAddress ->
          if (storeAddressSelectedLocation != null) {
            mapLibreMap.moveCameraToLocation(storeAddressSelectedLocation)
          } else if (null != orderingStoreId) {
            // orderingStoreId is passed straight to getLocationFromAddress. When that returns
            // null, the camera stays where it was.
            val currentLatLng = getLocationFromAddress(orderingStoreId, context)

            if (null != currentLatLng) {
              mapLibreMap.moveCameraToLocation(currentLatLng)
            }
          }

        is AddressAction.EditMyAddress -> {
          mapLibreMap.moveCameraToLocation(storeAddressSelectedLocation)
        }

        else -> {}
      }
    }
    finish()
  }

  private fun finish() {
    // Removes the listener from a previous run on the same map, such as after a permission change,
    // so two listeners never report the same move.
    idleListeners[mapLibreMap]?.get()?.let { mapLibreMap.removeOnCameraIdleListener(it) }
    val listener = MapLibreMap.OnCameraIdleListener {
      updateMapCenter(
        mapLibreMap,
        onMapSaved,
        latLng,
        isMapReady,
      )
    }
    // Keyed weakly by map, so an entry disappears once its map is no longer referenced.
    idleListeners[mapLibreMap] = WeakReference(listener)
    mapLibreMap.addOnCameraIdleListener(listener)
    maplibre.value = mapLibreMap
  }

  private companion object {
    private val idleListeners =
      WeakHashMap<MapLibreMap, WeakReference<MapLibreMap.OnCameraIdleListener>>()
  }

  // The first call only marks the map as ready; later calls report the new centre.
  private fun updateMapCenter(
    maplibreObj: MapLibreMap,
    onMapSaved: (Location?) -> Unit,
    latLng: MutableState<LatLng>,
    isMapReady: MutableState<Boolean>,
  ) {
    // The centre is the midpoint of the visible bounds. For example, latitudes 10 to 20 and
    // longitudes 30 to 40 give 15, 35.
    latLng.value = maplibreObj.projection.visibleRegion.latLngBounds.center
    if (isMapReady.value)
      onMapSaved(
        createLocationFromLatLong(
          latLng.value.latitude,
          latLng.value.longitude
        )
      )
    isMapReady.value = true
  }
}
