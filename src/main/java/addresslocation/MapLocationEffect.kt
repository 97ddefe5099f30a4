package addresslocation

import app.address.AddressAction
import android.content.Context
import android.location.Location
import androidx.compose.runtime.MutableState
import com.dalnotec.template.core.model.extension.createLocationFromLatLong
import helper.getLocationFromAddress
import mapview.enableLocationComponent
import mapview.moveCameraToLocation
import mapview.moveToCurrentLocation
import org.maplibre.android.geometry.LatLng
import org.maplibre.android.maps.MapLibreMap
import org.maplibre.android.maps.Style
import app.resources.R
import util.showToast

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
   * Order: UI settings first, then the location component only with permission, then the camera
   * move for the action, and finally finish.
   */
  suspend fun run() {
    mapLibreMap.uiSettings.apply {
      W(false)
      o0(false)
      t0(false)
    }

    if (hasLocationPermission) {
      enableLocationComponent(
        mapLibreMap,
        context,
        style,
        currentLocation,
      ) { _ ->
        context.showToast(R.string.current_location_error)
      }

      when (addressAction) {
        is AddressAction.Add, is AddressAction.Delivery ->
          if (storeAddressSelectedLocation != null) {
            moveCameraToLocation(mapLibreMap, storeAddressSelectedLocation)
          } else {
            moveToCurrentLocation(mapLibreMap) { _ ->
              context.showToast(R.string.current_location_error)
            }
          }

        is AddressAction.Edit -> {
          moveCameraToLocation(mapLibreMap, storeAddressSelectedLocation)
        }

        else -> {}
      }
    } else {
      when (addressAction) {
        is AddressAction.Add, is AddressAction.Delivery ->
          if (storeAddressSelectedLocation != null) {
            moveCameraToLocation(mapLibreMap, storeAddressSelectedLocation)
          } else if (null != orderingStoreId) {
            // Without permission, the camera falls back to the ordering store's geocoded address.
            // If that gives null, the camera is not moved.
            val currentLatLng = getLocationFromAddress(orderingStoreId, context)

            if (null != currentLatLng) {
              moveCameraToLocation(mapLibreMap, currentLatLng)
            }
          }

        is AddressAction.Edit -> {
          moveCameraToLocation(mapLibreMap, storeAddressSelectedLocation)
        }

        else -> {}
      }
    }
    finish()
  }

  private fun finish() {
    mapLibreMap.b {
      updateMapCenter(
        mapLibreMap,
        onMapSaved,
        latLng,
        isMapReady,
      )
    }
    // Published after the lambda is registered. The location button reads the map from this state.
    maplibre.value = mapLibreMap
  }

  // The first call only marks the map as ready; later calls report the new centre.
  private fun updateMapCenter(
    maplibreObj: MapLibreMap,
    onMapSaved: (Location?) -> Unit,
    latLng: MutableState<LatLng>,
    isMapReady: MutableState<Boolean>,
  ) {
    // The centre of the visible region is stored on every call, including the first one.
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
