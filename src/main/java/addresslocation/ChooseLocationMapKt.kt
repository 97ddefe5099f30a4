/*
 * Lets the user pick a location for an address on a map, with a fixed centre pin, an address card
 * and a confirm tooltip. ChooseLocationMapScreen collects state flows and events from
 * LocationViewModel, passes the values into ChooseLocationMapScreenContent and turns its callbacks
 * back into view-model calls. The content hosts the map. The camera-idle listener installed
 * through MapContentComposable reports each new map centre back through onMapSaved to
 * viewModel.updateLocation. Tapping the address card goes to onAddressCardSelected, which chooses
 * between editing, selecting or fetching an address based on the AddressAction and whether the
 * user is signed in.
 */
package addresslocation

import app.address.AddressAction
import app.address.AddressCardUiModel as AddressCardData
import app.address.toAddressCardUiModel as toAddressCardData
import analytics.LocalAnalyticsTracker
import analytics.event.AnalyticsEventModel
import analytics.event.CustomEventName
import analytics.event.CustomParamKey
import android.annotation.SuppressLint
import android.content.Context
import android.location.Location
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.FilledIconButton
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButtonDefaults
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.tooling.preview.PreviewParameter
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.cart.HomeViewModel
import com.dalnotec.template.core.model.AddressModel
import com.dalnotec.template.core.model.AuthStatus
import com.dalnotec.template.core.model.FulfillmentMethod
import com.dalnotec.template.core.model.extension.createLocationFromLatLong
import com.dalnotec.template.core.model.isAuthenticated
import app.ui.components.AppPrimaryCircularProgressIndicator
import app.ui.components.SearchTopAppBar
import app.theme.AppTheme
import app.storehours.showError
import app.typography.toAddressModel
import app.map2.MapCameraPosition
import app.map2.MapConfiguration
import app.map2.MapLibre
import app.map2.centerOnLastKnownLocation
import org.maplibre.android.geometry.LatLng
import org.maplibre.android.maps.MapLibreMap
import app.resources.R
import app.theme3.RensavelTheme
import app.map.Tooltip
import app.map.MapPinType
import app.util.collectAsEffect
import app.util.hasLocationPermission
import app.util.orZero
import app.util.showToast

/**
 * Stateful entry point. Only this function touches LocationViewModel and HomeViewModel; everything
 * below it receives plain values and lambdas. When selectedStoreAddress is given, it seeds the
 * address card, and currentLocation is not passed to updateLocation.
 */
@Composable
fun ChooseLocationMapScreen(
  addressAction: AddressAction?,
  orderingStoreId: String?,
  selectedStoreAddress: AddressModel?,
  authStatus: AuthStatus,
  mapConfiguration: MapConfiguration,
  userId: String,
  currentLocation: Location?,
  onNavigateBack: () -> Unit,
  onNavigateToMapSearchLocation: () -> Unit,
  onEditAddress: (AddressModel) -> Unit,
  onSelectAddress: (AddressModel) -> Unit,
  onShowLocationBottomSheet: () -> Unit,
  appViewModel: HomeViewModel,
  viewModel: LocationViewModel = hiltViewModel(),
) {
  val context = LocalContext.current
  // Each emitted error is shown once as a side effect rather than kept as state. A null throwable
  // is skipped by the safe call.
  viewModel.errors.collectAsEffect { throwable ->
    throwable?.showError(context)
  }
  // Only pair.first, the address, is used. The shared HomeViewModel is updated before the
  // navigation callback runs, so the next screen already sees the selected address.
  viewModel.addressSelectedEvent.collectAsEffect { pair ->
    appViewModel.selectAddress(pair.first)
    onSelectAddress(pair.first)
  }

  // All four flows are collected with the lifecycle, so the UI stops reading them while the screen
  // is not at least started.
  val addressCard by viewModel.addressCard.collectAsStateWithLifecycle()
  val cameraPosition by viewModel.cameraLocation.collectAsStateWithLifecycle()
  val isGeocoding by viewModel.isLoading.collectAsStateWithLifecycle()
  val pinType by viewModel.tooltipType.collectAsStateWithLifecycle()

  // Keyed on both inputs, so this runs again whenever the device location or the store address
  // changes. A non-null store address always wins over the device location.
  LaunchedEffect(currentLocation, selectedStoreAddress) {
    if (null != selectedStoreAddress) {
      viewModel.setAddressCard(selectedStoreAddress.toAddressCardData())
    } else {
      viewModel.updateLocation(currentLocation)
    }
  }
  val analyticsTracker = LocalAnalyticsTracker.current
  // Fires once per pinType change. INFO sends "NoStoresFound", null sends "StoresFound", and any
  // other pin type sends no event.
  LaunchedEffect(pinType) {
    if (pinType == MapPinType.INFO || null == pinType) {
      analyticsTracker.track(AnalyticsEventModel(CustomEventName("MapAddressPin"), listOf(
        AnalyticsEventModel.AnalyticsParam(CustomParamKey("MapAddressPin"), if (pinType == MapPinType.INFO) "NoStoresFound" else "StoresFound"))))
    }
  }

  // The permission is checked again on every recomposition rather than remembered, so granting it
  // from the bottom sheet changes hasLocationPermission on the next pass and restarts the map
  // effect keyed on it.
  ChooseLocationMapScreenContent(
    isLoading = isGeocoding,
    orderingStoreId = orderingStoreId,
    hasLocationPermission = context.hasLocationPermission(),
    addressAction = addressAction,
    addressCardData = addressCard,
    currentLocation = currentLocation,
    mapConfiguration = mapConfiguration,
    pinType = pinType,
    onConfirmLocation = {
      if (addressAction is AddressAction.AddDeliveryAddress) {
        // Uses the cameraLocation value collected at the moment of the tap. Adding a delivery
        // address also passes the DELIVERY fulfillment method.
        viewModel.confirmDeliveryLocation(cameraPosition, FulfillmentMethod.DELIVERY)
      } else {
        // For every other action, including a null addressAction, only the camera position is
        // confirmed.
        viewModel.confirmLocation(cameraPosition)
      }
    },
    onBackClicked = onNavigateBack,
    onSearchClicked = onNavigateToMapSearchLocation,
    onStoreAddressSelected = {
      onAddressCardSelected(
        authStatus,
        selectedStoreAddress,
        addressAction,
        onSelectAddress,
        onEditAddress,
        viewModel,
        userId,
        context,
        it
      )
    },
    onMapSaved = { location ->
      viewModel.updateLocation(location)
    },
    onShowLocationBottomSheet = onShowLocationBottomSheet,
  )
}

/**
 * Holds only map-local state (camera, centre, map instance, readiness) and reports everything else
 * through callbacks. The MissingPermission lint is suppressed because centerOnLastKnownLocation is
 * called only when hasLocationPermission is true.
 */
@SuppressLint("MissingPermission")
@Composable
private fun ChooseLocationMapScreenContent(
  isLoading: Boolean,
  orderingStoreId: String?,
  hasLocationPermission: Boolean,
  addressAction: AddressAction?,
  addressCardData: AddressCardData?,
  currentLocation: Location?,
  mapConfiguration: MapConfiguration,
  pinType: MapPinType?,
  onConfirmLocation: () -> Unit,
  onBackClicked: () -> Unit,
  onSearchClicked: () -> Unit,
  onStoreAddressSelected: (AddressCardData) -> Unit,
  onMapSaved: (Location?) -> Unit,
  onShowLocationBottomSheet: () -> Unit,
) {

  val context = LocalContext.current
  // Turns the card's latitude and longitude into a Location, which MapLocationEffect uses to move
  // the camera. It is null when there is no card or the card has no location.
  val pinLocation = addressCardData?.location?.let {
    createLocationFromLatLong(
      it.latitude,
      it.longitude
    )
  }

  // Built again on every recomposition, but only the first value is kept by the remember calls
  // below. A null currentLocation leaves each coordinate to orZero.
  val initialLocation = LatLng().apply {
    latitude = currentLocation?.latitude.orZero()
    longitude = currentLocation?.longitude.orZero()
  }

  // Saved across configuration changes at zoom 15.0. This state is only read, so MapLibre keeps
  // receiving the position computed on first composition.
  val cameraPosition = rememberSaveable {
    mutableStateOf(
      MapCameraPosition(initialLocation, 15.0)
    )
  }
  // Overwritten by updateMapCenter with the visible-region centre each time the camera settles.
  val latLng = remember {
    mutableStateOf(initialLocation)
  }

  // Stays null until MapLocationEffect.finish stores the map. The location button reads it.
  val maplibre = remember { mutableStateOf<MapLibreMap?>(null) }
  // Becomes true on the first camera-idle callback. It gates the location button and the centre
  // pin.
  val isMapReady = remember { mutableStateOf(false) }

  Scaffold(
    topBar = {
      SearchTopAppBar(
        "",
        onBackClicked,
        {},
        {},
        active = false,
        placeholder = stringResource(id = R.string.search_location_hint),
        // The bar reports its focus once on composition (unfocused); only a focus opens the search.
        onActiveChange = { isActive -> if (isActive) onSearchClicked() },
        searchTrailingIcon = {
          Icon(painterResource(id = R.drawable.ic_search), contentDescription = null)
        },
      )
    },
    bottomBar = {
      if (addressCardData != null) {
        // Lifted by the card padding and kept clear of the navigation bar. The spinner blocks it
        // while loading.
        AddressCard(
          isLoading,
          addressCardData,
          onStoreAddressSelected,
          Modifier
            .offset(y = -AppTheme.dimensions.cardPadding)
            .navigationBarsPadding(),
        )
      }
    },
    floatingActionButton = {
      if (isMapReady.value) {
        // With permission, this centres on the last known location and shows a toast if that
        // fails. Without permission, it opens the location bottom sheet instead. If permission is
        // granted but maplibre is still null, a tap does nothing, because the else belongs to the
        // permission check.
        FilledIconButton(
          onClick = {
            if (hasLocationPermission && isMapReady.value) maplibre.value?.let {
              it.centerOnLastKnownLocation {
                context.showToast(R.string.current_location_error)
              }
            }
            else onShowLocationBottomSheet.invoke()
          },
          enabled = !isLoading,
          colors = IconButtonDefaults.filledIconButtonColors(
            containerColor = AppTheme.colors.surface.primary
          ),
        ) {
          Icon(painterResource(id = R.drawable.ic_current_location), contentDescription = null)
        }
      }
    },
  ) { paddingValues ->
    Box(
      modifier = Modifier
        .fillMaxSize()
        .let {
          // Bottom padding is applied only when the card fills the bottom bar. Otherwise the map
          // runs to the bottom edge.
          if(addressCardData != null)
            it.padding(top = paddingValues.calculateTopPadding(), bottom = paddingValues.calculateBottomPadding())
          else it.padding(top = paddingValues.calculateTopPadding())
        }
    ) {
      // The content lambda receives the map and its loaded style. MapContentComposable runs from
      // there, so its effects start only after the style has loaded.
      MapLibre(
        mapConfiguration.styleUrl,
        Modifier.fillMaxSize(),
        cameraPosition.value,
      ) { mapBox, loadedStyle ->
        MapContentComposable(
          mapLibreMap = mapBox,
          style = loadedStyle,
          hasLocationPermission = hasLocationPermission,
          context = context,
          currentLocation = currentLocation,
          addressAction = addressAction,
          storeAddressSelectedLocation = pinLocation,
          orderingStoreId = orderingStoreId,
          onMapSaved = onMapSaved,
          isLoading = isLoading,
          latLng = latLng,
          isMapReady = isMapReady,
          maplibre = maplibre,
        )
      }

      // Shown only when a pin type is known, nothing is loading and there is no card. The column
      // fills the top half and aligns to its bottom, so the tooltip sits just above the centre
      // pin. Tapping it confirms the location.
      if(pinType != null && !isLoading && addressCardData == null) {
        Column(
          modifier = Modifier.fillMaxHeight(0.5f).fillMaxWidth(),
          verticalArrangement = Arrangement.Bottom,
          horizontalAlignment = Alignment.CenterHorizontally,
        ) {
          Tooltip(
            pinType,
            stringResource(id = R.string.map_tooltip_title),
            stringResource(id = R.string.map_tooltip_message),
            onConfirmLocation
          )
          // Spacer that separates the tooltip from the centre pin.
          Spacer(modifier = Modifier.height(AppTheme.dimensions.spacingMedium))
        }
      }
      // Drawn at the centre of the map box. This marks the point that updateMapCenter reads as the
      // centre of the visible region.
      if(isMapReady.value) {
        Image(
          painter = painterResource(id = R.drawable.ic_location_pin),
          contentDescription = null,
          modifier = Modifier.align(Alignment.Center),
        )
      }
      // Full-size spinner drawn last, so it covers the map and the pin while loading.
      if (isLoading) {
        AppPrimaryCircularProgressIndicator(modifier = Modifier.fillMaxSize())
      }
    }
  }
}

/**
 * Renders only the theme and an empty gray surface.
 */
@Composable
@Preview
private fun ChooseLocationMapScreenPreview() {
  RensavelTheme {
    Surface(color = Color.Gray) {
    }
  }
}

/**
 * Decision table for a card tap. A signed-out user only gets a toast. SaveMyAddress calls
 * onEditAddress when the card has a city and onSelectAddress when it does not. AddDeliveryAddress
 * calls onSelectAddress when there is a city and otherwise asks the view model to fetch an address
 * for the card's location. EditMyAddress always selects. Other actions and null do nothing.
 */
private fun onAddressCardSelected(
  authStatus: AuthStatus,
  selectedStoreAddress: AddressModel?,
  addressAction: AddressAction?,
  onSelectAddress: (AddressModel) -> Unit,
  onEditAddress: (AddressModel) -> Unit,
  viewModel: LocationViewModel,
  userId: String,
  context: Context,
  centerAddressCardData: AddressCardData,
) {
  val user = authStatus.isAuthenticated()

  if (user) {
    var storeAddressSelected: AddressModel
    if (selectedStoreAddress != null) {
      // Keeps the details, name and remark of the address being edited.
      storeAddressSelected = centerAddressCardData.toAddressModel(
        details = selectedStoreAddress.addressDetails,
        name = selectedStoreAddress.name,
        remark = selectedStoreAddress.remark
      )
    } else {
      // Without an address being edited, the model comes from the card alone.
      storeAddressSelected = centerAddressCardData.toAddressModel()
    }
    val city = centerAddressCardData.location.city
    // A null, empty or whitespace city counts as invalid. For example, a card with city " " is
    // invalid.
    val isAddressValid = city.isNullOrBlank().not()

    when (addressAction) {
      is AddressAction.SaveMyAddress -> if (isAddressValid) onEditAddress(storeAddressSelected)
      else onSelectAddress(storeAddressSelected)

      is AddressAction.AddDeliveryAddress -> if (isAddressValid == true) onSelectAddress(storeAddressSelected)
      else {
        // The lookup uses the signed-in userId and the card's location, not the camera position.
        viewModel.fetchAddress(userId, centerAddressCardData.location)
      }
      is AddressAction.EditMyAddress -> {
        // City validity is not checked here. The edited address's id is copied so the result
        // replaces that address. The id becomes "" when there is no selected address.
        onSelectAddress(storeAddressSelected.copy(id = selectedStoreAddress?.id ?: ""))
      }
      else -> {}
    }
  } else {
    // The message is shown whatever the addressAction.
    context.showToast("Please login to continue")
  }
}
