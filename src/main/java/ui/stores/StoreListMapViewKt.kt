/*
 * Shows stores as markers on a MapLibre map, with a swipeable card pager below, and keeps the
 * highlighted marker, the pager page and the camera in step. Marker clicks scroll the pager and
 * call onStoreSelected. Pager swipes reach the same lambda through onStoreChange, so both paths
 * swap marker icons and move the camera the same way. Camera listeners record the visible center
 * and reveal a search-this-area button; its click clears the highlight and passes that center out.
 * The selection, locate and search paths all reach the map through the mapBox state.
 */
package ui.stores

import app.map2.MapConfiguration
import app.map2.MapLibre
import app.map2.centerOnLastKnownLocation
import app.map2.fitMarkers
import app.map2.moveCameraToLocation
import app.resources.R.dimen as DimenIds
import app.resources.R.drawable as DrawableIds
import app.resources.R.string as ResourceIds
import app.store3.StoreItemUiModel
import app.store3.storeId
import app.theme.AppTheme
import app.theme3.RensavelTheme
import app.typography.setupUserLocationTracking
import app.ui.components.AppPrimaryCircularProgressIndicator
import app.ui.components.SecondaryButton
import app.util.drawableToBitmap
import app.util.hasLocationPermission
import app.util.showToast
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.location.Location
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.LocationOn
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.FilledIconButton
import androidx.compose.material3.IconButtonDefaults
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.tooling.preview.PreviewParameter
import kotlinx.coroutines.launch
import org.maplibre.android.annotations.Icon
import org.maplibre.android.annotations.IconFactory
import org.maplibre.android.annotations.Marker
import org.maplibre.android.annotations.MarkerOptions
import org.maplibre.android.geometry.LatLng
import org.maplibre.android.maps.MapLibreMap

@Suppress("DEPRECATION")
private fun createMarkerIcon(context: Context, isSelected: Boolean = false): Icon? {
    // Despite its name, drawableId holds a dimension resource id. It sets the side length, not the
    // image.
    val drawableId = if (isSelected) {
        DimenIds.markerSizeSelected
    } else {
        DimenIds.markerSizeDefault
    }

    val markerBitmap = context.drawableToBitmap(DrawableIds.storeMarker)

    val scaledBitmap = markerBitmap?.let { bitmap ->
        val size = context.resources.getDimensionPixelSize(drawableId)
        // Passing false turns off filtering, so the scaled image uses nearest-neighbour sampling
        // rather than bilinear smoothing.
        Bitmap.createScaledBitmap(bitmap, size, size, false)
    }

    // Each call decodes, scales and wraps a new bitmap, so every selection change rebuilds up to
    // two icons.
    return scaledBitmap?.let { scaled ->
        IconFactory.getInstance(context).fromBitmap(scaled)
    }
}

/**
 * Callers own the store data and react to the callbacks; this view holds only UI state such as the
 * selection, the visible center and button visibility. While isLoading is true the map still
 * renders, but the overlay controls are replaced by a full-screen progress indicator.
 */
@Suppress("DEPRECATION")
@SuppressLint("MissingPermission")
@Composable
fun StoresMapView(
    isLoading: Boolean,
    storeList: List<StoreItemUiModel>,
    initialLocation: Location?,
    mapConfiguration: MapConfiguration,

    onFavoriteCheckedChange: (store: StoreItemUiModel, checked: Boolean) -> Unit,
    onClickDirections: (storeId: String) -> Unit,
    onClickOrderNow: (store: StoreItemUiModel) -> Unit,
    onClickViewMenu: (store: StoreItemUiModel) -> Unit,
    onClickViewDetails: (storeId: String) -> Unit,
    onClickSearchThisArea: (LatLng) -> Unit,
    onRequestLocation: () -> Unit,

    modifier: Modifier = Modifier
) {
    val context = LocalContext.current

    val coroutineScope = rememberCoroutineScope()

    // The page count is read through the lambda, so it follows the current size of storeList. Page
    // i shows storeList[i], which the marker click listener relies on when it scrolls to
    // indexOfFirst.
    val pagerState = rememberPagerState(pageCount = { storeList.size })

    // Only selectedStore is saveable. The marker, map, button visibility and center use plain
    // remember and return to their initial values when state is restored.
    var selectedStore by rememberSaveable { mutableStateOf<StoreItemUiModel?>(null) }
    var selectedMarker by remember { mutableStateOf<Marker?>(null) }
    var mapBox by remember { mutableStateOf<MapLibreMap?>(null) }
    var isSheetVisible by remember { mutableStateOf(false) }
    // Until the first camera-idle event this stays the default-constructed LatLng, and that is the
    // value Search this area would report.
    var latLng by remember { mutableStateOf(LatLng()) }

    // Shared by the storeList effect, marker clicks and pager swipes. Markers are matched by title
    // because each one is titled with its store's storeId. If no marker matches, or mapBox is
    // still null, the store is recorded but the icons and camera stay as they are.
    val onStoreSelected: (StoreItemUiModel) -> Unit = { newSelectedStore ->
        selectedStore = newSelectedStore
        val marker: Marker? = mapBox
            ?.markers
            ?.firstOrNull { it.title == newSelectedStore.storeId }

        marker?.let { newMarker ->
            if (selectedMarker?.title != newMarker.title) {
                // Icons are swapped only when the target marker differs, so reselecting the same
                // store rebuilds no bitmaps. The camera still moves on every call.
                selectedMarker?.icon = createMarkerIcon(context, isSelected = false)
                newMarker.icon = createMarkerIcon(context, isSelected = true)
            }

            selectedMarker = newMarker
            mapBox?.moveCameraToLocation(newSelectedStore.location, 15.0)
        }
    }

    Box(
        modifier = modifier
            .fillMaxSize(),
        contentAlignment = Alignment.TopStart
    )  {
        MapLibre(
            modifier = Modifier
                .fillMaxSize(),
            styleUrl = mapConfiguration.styleUrl,
            mapContent = { mapLibreMap, style ->
                // Show the user's location and center on it when permission is granted
                LaunchedEffect(initialLocation) {
                    // Runs again whenever initialLocation changes. Tracking and centering need
                    // both permission and a non-null location, so a null location on first launch
                    // skips them until a later location arrives.
                    mapLibreMap.uiSettings.isAttributionEnabled = false
                    mapLibreMap.uiSettings.isLogoEnabled = false
                    mapLibreMap.uiSettings.isRotateGesturesEnabled = false

                    if (context.hasLocationPermission() && initialLocation != null) {
                        mapLibreMap.setupUserLocationTracking(context, style, initialLocation, DrawableIds.userLocationMarker)
                        // On failure the lambda shows the location error toast.
                        mapLibreMap.centerOnLastKnownLocation { exception ->
                           context.showToast(ResourceIds.locationError)
                       }
                    }
                }

                // Fit all markers and select the first store
                LaunchedEffect(storeList) {
                    // Rebuilt each time storeList changes. The storeId title is the key that
                    // onStoreSelected and the click listener use to map markers back to stores.
                    val markers = storeList.map {
                        MarkerOptions()
                            .position(it.location?.let { loc -> loc.toLatLng() })
                            .title(it.storeId)
                            .icon(createMarkerIcon(context))
                    }
                    // Fitting runs first and the first store's camera move runs last, so the view
                    // ends on that store rather than on the whole set. An empty list leaves the
                    // fitted view and selects nothing.
                    mapLibreMap.fitMarkers(markers)

                    storeList.firstOrNull()?.let { firstStore ->
                        onStoreSelected(firstStore)
                        mapLibreMap.moveCameraToLocation(firstStore.location, 15.0)
                    }
                }

               mapLibreMap.setOnMarkerClickListener { marker ->
                    val storeId = marker.title
                    // The store and the pager index are both found by the marker's title. first
                    // throws when no store in the current list has that storeId.
                    val store = storeList.first { it.storeId == storeId }

                    val index = storeList.indexOfFirst { it.storeId == storeId }
                    // The scroll is launched in a coroutine, so onStoreSelected runs without
                    // waiting for the pager to settle.
                    coroutineScope.launch { pagerState.scrollToPage(index) }
                    onStoreSelected(store)
                    // Returning true reports the click as handled by this listener.
                    true
                }

                DisposableEffect(mapLibreMap) {
                    // Only a move-start reason code equal to 1 shows the button; other reasons
                    // leave it unchanged. Nothing here hides it again except the button's own
                    // click.
                    val moveStartedListener = MapLibreMap.OnCameraMoveStartedListener { reason ->
                        if (reason == 1) {
                            isSheetVisible = true
                        }
                    }

                    val idleListener = MapLibreMap.OnCameraIdleListener {
                        // The center of the visible bounds is only sent out when Search this area
                        // is clicked.
                        latLng = mapLibreMap.projection.visibleRegion.latLngBounds.center
                    }

                    mapLibreMap.addOnCameraMoveStartedListener(moveStartedListener)
                    mapLibreMap.addOnCameraIdleListener(idleListener)

                    onDispose {
                        mapLibreMap.removeOnCameraMoveStartedListener(moveStartedListener)
                        mapLibreMap.removeOnCameraIdleListener(idleListener)
                    }
                }

                mapBox = mapLibreMap
            }
        )

        // While loading, the map stays underneath, but the search button, the locate control and
        // the pager are not composed.
        if (isLoading) {
            AppPrimaryCircularProgressIndicator(
                modifier = Modifier
                    .fillMaxSize()
            )
        } else {
            // Draw the search-this-area button, the My Location button and the StoreCardPager.
            Box(
                modifier = Modifier
                    .align(Alignment.BottomCenter),
                contentAlignment = Alignment.TopCenter
            ) {
                AnimatedVisibility(
                    visible = isSheetVisible
                ) {
                    // Clicking removes the current marker's highlight, hides the button and
                    // reports the last idle center. selectedStore is left as it was.
                    SecondaryButton (
                        text = stringResource(ResourceIds.searchThisArea),
                        onClick = {
                            selectedMarker?.icon = createMarkerIcon(context, isSelected = false)
                            selectedMarker = null
                            isSheetVisible = false
                            onClickSearchThisArea(latLng)
                        },
                        modifier = Modifier
                            .padding(AppTheme.dimensions.regular),
                        buttonStyle = AppTheme.styles.button.secondary,
                        colors = ButtonDefaults.outlinedButtonColors(
                            containerColor = AppTheme.colors.button.secondary
                        )
                    )
                }

                Column(
                    modifier = Modifier
                        .align(Alignment.BottomCenter)
                        .fillMaxWidth(),
                    horizontalAlignment = Alignment.End
                ) {
                    // The permission check, the recentering and the fallback to onRequestLocation
                    // are handled in onLocateClickOuter.
                    FilledIconButton(
                        onClick = {
                            onLocateClickOuter(
                                context = context,
                                initialLocation = initialLocation,
                                onRequestLocation = onRequestLocation,
                                mapBox = mapBox
                            )
                        },
                        modifier = Modifier
                            .padding(AppTheme.dimensions.medium),
                        colors = IconButtonDefaults.filledIconButtonColors(
                            containerColor = AppTheme.colors.button.secondary
                        ),
                        content = {
                            androidx.compose.material3.Icon(
                                imageVector = Icons.Default.LocationOn,
                                contentDescription = null
                            )
                        }
                    )

                    // Swipes report the new store through onStoreChange, which reuses
                    // onStoreSelected. The pager shares pagerState with the marker listener so
                    // marker clicks can scroll it.
                    StoreCardPager(
                        itemList = storeList,
                        onStoreChange = onStoreSelected,
                        onFavoriteCheckedChange = onFavoriteCheckedChange,
                        onClickDirections = onClickDirections,
                        onClickOrderNow = onClickOrderNow,
                        onClickViewMenu = onClickViewMenu,
                        onClickViewDetails = onClickViewDetails,
                        state = pagerState
                    )
                }
            }

        }
    }
}

private fun Location.toLatLng(): LatLng {
    // Only latitude and longitude are copied, so any altitude on the Location is dropped.
    return LatLng(latitude, longitude)
}

/**
 * With permission and a known location, the map recenters on the last known location and shows a
 * toast on failure; otherwise the caller's onRequestLocation runs. initialLocation is used only
 * for its null check, and a null mapBox means nothing moves even with permission.
 */
private fun onLocateClickOuter(
    context: Context,
    initialLocation: Location?,
    onRequestLocation: () -> Unit,
    mapBox: MapLibreMap?
) {
    if (context.hasLocationPermission() && initialLocation != null) {
        mapBox?.centerOnLastKnownLocation {
            context.showToast(ResourceIds.locationError)
        }
    } else {
        onRequestLocation()
    }
}

/**
 * Renders with no stores and no location, so no marker is selected and the locate button falls
 * through to onRequestLocation.
 */
@Preview
@Composable
private fun StoresMapViewPreview(
    @PreviewParameter(SchedulePreviewProvider::class) argument: SchedulePreviewProvider.ScheduleArgument
) {
    RensavelTheme {
        Surface {
            StoresMapView(
                isLoading = false,
                storeList = emptyList(),
                initialLocation = null,
                mapConfiguration = MapConfiguration(""),
                onFavoriteCheckedChange = { _, _ -> },
                onClickDirections = {},
                onClickOrderNow = {},
                onClickViewMenu = {},
                onClickViewDetails = {},
                onClickSearchThisArea = {},
                onRequestLocation = {},
                modifier = Modifier
            )
        }
    }
}
