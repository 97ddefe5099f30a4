/*
 * Drives a screen where the user chooses between delivery and pickup, picks an order schedule, and
 * picks an address or a store before saving. BrivoNorScreen collects state from
 * ChooseLocationViewModel, HomeViewModel and LocationPermissionViewModel. Keyed effects push its
 * arguments into the view model, and it derives distance, permission and selection values that it
 * hands to BrivoNorScreenContent by name. BrivoNorScreenContent builds a scaffold with a
 * method-dependent title, an optional save bar, two dialogs, and a sheet holding the order-type
 * tabs, the delivery or pickup details and an inline schedule list. Taps travel back up as
 * callbacks that either call view model methods or invoke the caller's navigation lambdas.
 */
package brivonor

import android.app.Activity
import android.location.Location
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.tooling.preview.PreviewParameter
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.resources.R
import com.dalnotec.template.core.model.AddressModel
import com.dalnotec.template.core.model.AuthStatus
import com.dalnotec.template.core.model.FulfillmentMethod
import com.dalnotec.template.core.model.OrderScheduleModel
import com.dalnotec.template.core.model.StoreDetailModel
import com.dalnotec.template.core.model.isAuthenticated
import com.dalnotec.template.core.model.isDelivery
import app.store3.FulfillmentOption
import app.store3.fromAddress
import app.store3.fromStore
import app.storehours.orAsap
import app.typography.toScheduleSummary
import app.util.collectAsEffect
import app.util.hasLocationPermission
import app.util.openMapDirections
import app.util.orFalse
import app.util.orZero
import app.ui.components.AppCenterTopAppBar
import app.ui.components.AppDialog
import app.ui.components.AppModalBottomSheet
import app.ui.components.AppPrimaryCircularProgressIndicator
import app.ui.components.AppCenterTopAppBarDefaults as AppTopAppBarDefaults
import app.ui.components.PrimaryButton
import app.ui.components.SecondaryButton
import config.LocalAppConfig
import app.theme.AppTheme
import ui.components.FulfillmentUnavailableDialog
import app.dispatch.RepeatOnLifecycleEffect
import app.dispatch.checkLocationEnabled as checkLocationSettings
import app.cart.HomeViewModel
import app.store3.OrderType as OrderMode
import app.store3.StoreDistanceInfo
import app.permission.HandlePermissionsRequest
import app.permission.LocationPermissionViewModel
import app.permission.PermissionViewModel
import app.permission.locationPermissions
import app.brivonor.components.DeliveryUnknownLocationPlaceholder
import app.brivonor.components.BrivoNorAddressDetails
import app.brivonor.components.PickupUnknownLocationPlaceholder
import app.theme3.RensavelTheme
import app.theme.bold
import app.typography.orDefault
import app.storehours.showError
import app.theme.withColor

/**
 * Stateful entry point that connects the view models, permission handling and navigation
 * callbacks. It keeps only two local values, the permission flag and the redirect flag, and passes
 * everything else to the content composable.
 */
@Composable
fun BrivoNorScreen(
    authStatus: AuthStatus,
    location: Location?,
    storeInfo: StoreDetailModel?,
    addressModel: AddressModel?,
    changeStoreRequestModel: FulfillmentOption?,
    onNavigateBack: () -> Unit,
    onNavigateToSearchLocation: () -> Unit,
    onShowAppSettingsDialog: () -> Unit,
    onNavigateToChangeStore: (FulfillmentMethod?) -> Unit,
    onSaveChanges: (FulfillmentMethod?, AddressModel?, StoreDetailModel?, OrderScheduleModel?) -> Unit,
    onClickConfirmAddressIsTooFar: (FulfillmentMethod?, AddressModel?, StoreDetailModel?, OrderScheduleModel?) -> Unit,
    onNavigateToLocationRequesting: (FulfillmentMethod?) -> Unit,
    onShowAuthenticationSheet: () -> Unit,
    permissionsViewModel: LocationPermissionViewModel,
    appViewModel: HomeViewModel,
    viewModel: ChooseLocationViewModel = hiltViewModel(),
) {
    // The same context serves the permission checks, error display, the location-settings check
    // and opening map directions.
    val context = LocalContext.current
    // The app config supplies the default fulfillment method used at initialisation and the pickup
    // preparation time used for the minutes estimate.
    val appConfig = LocalAppConfig.current
    // This value stays null until initFulfillmentMethod has run, so later reads go through
    // isDelivery or orDefault rather than a plain comparison.
    val fulfillmentMethod by viewModel.selectedFulfillmentMethod.collectAsStateWithLifecycle()
    val orderSchedule by viewModel.selectedOrderSchedule.collectAsStateWithLifecycle()
    val deliveryAddress by viewModel.deliveryAddress.collectAsStateWithLifecycle()
    // This is the list shown inline when the schedule row is tapped. Each new list also rebuilds
    // the remembered schedule label in the content.
    val orderSchedules by viewModel.orderSchedules.collectAsStateWithLifecycle()
    val selectedStore by viewModel.selectedStore.collectAsStateWithLifecycle()
    // When this value is null, no pickup details are drawn, even with pickup selected.
    val orderTypeOptions by viewModel.orderTypeOptions.collectAsStateWithLifecycle()
    val isLoading by viewModel.isLoading.collectAsStateWithLifecycle()
    // This flag drives the address-too-far dialog. The content opens that dialog each time the
    // flag changes to true.
    val isAddressTooFar by viewModel.isAddressTooFar.collectAsStateWithLifecycle()
    // This method is shown as the alternative in the unavailable dialog and is applied when the
    // user picks "continue with another fulfillment".
    val requestedFulfillmentMethod by viewModel.requestedFulfillmentMethod.collectAsStateWithLifecycle()
    val isFulfillmentUnavailable by viewModel.isFulfillmentUnavailable.collectAsStateWithLifecycle()
    // This is nullable. With no app state yet, pickup availability is treated as false, which
    // disables the pickup tab and the schedule rows.
    val appState by appViewModel.appUpdateEventFlow.collectAsStateWithLifecycle()
    // The same view model both supplies this flag and receives setDeniedPermanently(true) from the
    // denial callback below.
    val isPermissionDenied by permissionsViewModel.deniedPermanently.collectAsStateWithLifecycle()

    // Recreated only if the locationPermissions list itself changes, so pending permission actions
    // survive recomposition.
    val permissionRequestState = remember(locationPermissions) { PermissionViewModel() }
    // Only a RESULT_OK from the system location-settings prompt leads anywhere. A cancelled prompt
    // leaves the permission flow untouched.
    val locationSettingsLauncher = rememberLauncherForActivityResult(
        ActivityResultContracts.StartIntentSenderForResult()
    ) { result ->
        // Location was switched on, but the permission itself is still missing
        if (result.resultCode == Activity.RESULT_OK && !context.hasLocationPermission()) {
            // This emits PermissionsRequired into the permissionRequestState instance that is
            // passed to HandlePermissionsRequest below, so the permission request follows straight
            // after location is enabled.
            permissionRequestState.onEvent(PermissionViewModel.PermissionEvent.PermissionsRequired)
        }
    }

    // Arguments are positional. The app-settings callback is passed in two slots, and a denial
    // records isPermissionDenied as true in the permissions view model.
    HandlePermissionsRequest(
        locationPermissions,
        isPermissionDenied,
        permissionRequestState,
        onShowAppSettingsDialog,
        {},
        { permissionsViewModel.setDeniedPermanently(true) },
        onShowAppSettingsDialog,
    )

    // Keyed on the three incoming arguments, so this reruns whenever any of them changes. The
    // method is only initialised while the view model has none, so a later rerun keeps a method
    // the user already picked. The store is selected before the route info is updated.
    LaunchedEffect(changeStoreRequestModel, addressModel, storeInfo) {
        // This reads the collected value at the moment the effect starts. A method already set in
        // the view model is therefore never overwritten by the request or the config default.
        if (fulfillmentMethod == null) {
            // The change-store request is tried first, and the config default method is given as
            // the second argument.
            viewModel.initFulfillmentMethod(changeStoreRequestModel, appConfig.defaultFulfillmentMethod)
        }
        if (storeInfo != null) {
            // A null storeInfo leaves whatever store the view model already holds.
            viewModel.selectStore(storeInfo)
        }
        // Both addresses may be null. The request's address and the screen argument go to the view
        // model together so it can compute route data and the too-far state.
        viewModel.updateRouteInfo(changeStoreRequestModel?.address, addressModel)
    }

    // The collected value is nullable. A null emission shows nothing, and any other error is shown
    // through showError with this context.
    viewModel.errors.collectAsEffect { it?.showError(context) }

    // Saving is two-step. The button only calls viewModel.saveChanges(), and the caller's
    // onSaveChanges runs when the view model emits saveChangesEvent. It passes the current method,
    // address, store and schedule.
    viewModel.saveChangesEvent.collectAsEffect {
        onSaveChanges(fulfillmentMethod, deliveryAddress, selectedStore, orderSchedule)
    }

    // Null when no address or store is known yet. A null value also hides the save bar in the
    // content's bottomBar.
    val storeDistanceInfo = if (fulfillmentMethod == FulfillmentMethod.DELIVERY) {
        // The device location may be null and is passed through unchanged. With no delivery
        // address yet, the result is null and the save bar is hidden.
        deliveryAddress?.fromAddress(location)
    } else {
        // The pickup distance uses the request's fulfillment method, falling back through
        // orDefault when there is no request.
        selectedStore?.fromStore(location, changeStoreRequestModel?.fulfillmentMethod.orDefault())
    }

    // Each new addressModel argument, null included, is copied into the view model's delivery
    // address.
    LaunchedEffect(addressModel) {
        viewModel.updateDeliveryAddress(addressModel)
    }

    // The app-level view model follows the screen's delivery address, including resets to null
    // made by resetDeliveryAddress.
    LaunchedEffect(deliveryAddress) {
        appViewModel.selectAddress(deliveryAddress)
    }

    // && binds tighter than ||, so this reads as (delivery and address) or (not delivery and
    // store). It checks the arguments passed into this screen, not the view model's
    // deliveryAddress or selectedStore.
    val hasSelectedLocation = fulfillmentMethod.isDelivery && addressModel != null ||
        !fulfillmentMethod.isDelivery && storeInfo != null

    // This starts false, so location-dependent UI shows placeholders until the first check below
    // runs. It is not saveable, so a configuration change resets it until the next recheck.
    var hasLocationPermission by remember { mutableStateOf(false) }

    // Rechecked each time the lifecycle repeats, so a permission granted from system settings is
    // picked up on return.
    RepeatOnLifecycleEffect {
        // This reads the current grant state straight from the system instead of relying on the
        // permission view model.
        hasLocationPermission = context.hasLocationPermission()
    }

    // Also rechecked on every method switch, because the pickup redirect below depends on a fresh
    // value.
    LaunchedEffect(fulfillmentMethod) {
        // A switch from delivery to pickup triggers the check together with the redirect effect
        // below, which also keys on fulfillmentMethod.
        hasLocationPermission = context.hasLocationPermission()
    }

    // rememberSaveable survives configuration changes, so the automatic jump to location
    // requesting fires at most once for this screen entry. The flag is set only in the success
    // callback, so a failed settings check can retry.
    var hasNavigatedToLocationRequesting by rememberSaveable { mutableStateOf(false) }

    // The automatic redirect runs only for non-delivery methods, only with permission already
    // granted, and only while no store has been passed in.
    LaunchedEffect(hasSelectedLocation, hasLocationPermission, fulfillmentMethod) {
        // Worked case: pickup is selected, permission is granted, no storeInfo was passed in and
        // no earlier redirect happened, so the settings check runs. Had a store been passed in,
        // hasSelectedLocation would be true and nothing would happen.
        if (!hasNavigatedToLocationRequesting && hasLocationPermission && !fulfillmentMethod.isDelivery &&
            !hasSelectedLocation
        ) {
            // There are three callbacks: the settings are already satisfied, a resolution is
            // needed, or an error occurred. Here the resolution case is an empty lambda, so no
            // system prompt is launched from the automatic path.
            checkLocationSettings(
                context,
                {
                    // Navigation happens first and the saveable flag is set after it, so later
                    // reruns of this effect skip the redirect.
                    onNavigateToLocationRequesting(fulfillmentMethod)
                    hasNavigatedToLocationRequesting = true
                },
                {},
                { it.showError(context) },
            )
        }
    }

    // For delivery, this is the route time carried in the change-store request. For other methods,
    // it is the configured preparation time. A missing route time becomes 0 through orZero when
    // passed on.
    val durationInMinutes = if (fulfillmentMethod.isDelivery) {
        // This is nullable when there is no request or no route time. For example, a 25-minute
        // route gives 25, and a missing one is later turned into 0.
        changeStoreRequestModel?.estimatedRouteTime?.durationInMinutes
    } else {
        // The preparation time is used for pickup and for every other method that is not delivery,
        // whatever the store or route.
        appConfig.pickup.preparationTimeInMinutes
    }

    // Signed-out users get the authentication sheet instead of the location search. The same
    // lambda backs both the store search and the change-location action.
    val onClickSearchLocation = {
        if (authStatus.isAuthenticated) {
            // Only signed-in users reach the search screen from either entry point.
            onNavigateToSearchLocation()
        } else {
            // Signed-out users see the authentication sheet, and the screen's own state is left
            // untouched.
            onShowAuthenticationSheet()
        }
    }

    // Reloads view model data each time the lifecycle repeats, not just on first entry.
    RepeatOnLifecycleEffect {
        // Together with the permission recheck above, this runs on each lifecycle repeat, so data
        // and permission state are refreshed together when the user returns.
        viewModel.refresh()
    }

    // Values are passed by name, and several go to differently named parameters.
    // selectedAddressIndex gets the minutes estimate, canIdentifyCustomer gets isLoading,
    // isLoadingPreviousAddressCalculation gets isAddressTooFar, isShowingInvalidAddressRangeAlert
    // gets hasSelectedLocation, and addressIsInvalid gets isFulfillmentUnavailable.
    BrivoNorScreenContent(
        selectedAddressIndex = durationInMinutes.orZero(),
        canIdentifyCustomer = isLoading,
        isLoadingPreviousAddressCalculation = isAddressTooFar,
        isShowingInvalidAddressRangeAlert = hasSelectedLocation,
        hasLocationPermission = hasLocationPermission,
        canShowAuthDialog = appState?.isPickupEnabled.orFalse(),
        addressIsInvalid = isFulfillmentUnavailable,
        customerUID = changeStoreRequestModel?.store?.name ?: "",
        selectedFulfillmentMethod = fulfillmentMethod.orDefault(),
        storeDistanceInfo = storeDistanceInfo,
        initiallySelectedSchedule = orderSchedule,
        asapOrderSchedules = listOf(
            FulfillmentMethod.DELIVERY,
            FulfillmentMethod.PICKUP,
            FulfillmentMethod.CURBSIDE,
            FulfillmentMethod.DRIVE_THRU,
        ),
        bestStoreOrderSchedules = orderSchedules,
        locationRequest = orderTypeOptions,
        lastRequestedFulfillmentMethod = requestedFulfillmentMethod,
        onNavigateBack = onNavigateBack,
        onClickSearchStore = onClickSearchLocation,
        onClickShareMyLocation = {
            checkLocationSettings(
                context,
                { permissionRequestState.onEvent(PermissionViewModel.PermissionEvent.PermissionsRequired) },
                { intentSenderRequest -> locationSettingsLauncher.launch(intentSenderRequest) },
                { e -> e.showError(context) },
            )
        },
        onSelectSchedule = viewModel::updateOrderSchedule,
        onSelectFulfillmentMethod = viewModel::updateSelectedFulfillmentMethod,
        onClickGetDirection = {
            context.openMapDirections(selectedStore?.location?.address ?: "")
        },
        onNavigateToChangeStore = { onNavigateToChangeStore(fulfillmentMethod) },
        onSaveChanges = { viewModel.saveChanges() },
        onConfirmAddressIsTooFar = {
            onClickConfirmAddressIsTooFar(fulfillmentMethod, deliveryAddress, selectedStore, orderSchedule)
        },
        onResetDeliveryAddress = viewModel::resetDeliveryAddress,
        onClickChangeLocation = onClickSearchLocation,
        onClickFulfillmentMethod = {
            viewModel.showFulfillmentUnavailableDialog(false)
            onNavigateToChangeStore(fulfillmentMethod)
        },
        onClickSettings = {
            viewModel.showFulfillmentUnavailableDialog(false)
            viewModel.updateSelectedFulfillmentMethod(requestedFulfillmentMethod)
        },
        onClickAddressIsTooFar = { viewModel.showFulfillmentUnavailableDialog(false) },
    )
}

/**
 * Content composable that holds only UI-local state: the schedule label, the too-far dialog flag
 * and the schedule list flag. Everything else comes in through parameters. The caller fills
 * asapOrderSchedules with four methods, and only its first entry is read, for the delivery tab.
 */
@Composable
private fun BrivoNorScreenContent(
    selectedAddressIndex: Int,
    canIdentifyCustomer: Boolean,
    isLoadingPreviousAddressCalculation: Boolean,
    isShowingInvalidAddressRangeAlert: Boolean,
    hasLocationPermission: Boolean,
    canShowAuthDialog: Boolean,
    addressIsInvalid: Boolean,
    customerUID: String,
    selectedFulfillmentMethod: FulfillmentMethod,
    storeDistanceInfo: StoreDistanceInfo?,
    initiallySelectedSchedule: OrderScheduleModel?,
    asapOrderSchedules: List<FulfillmentMethod>,
    bestStoreOrderSchedules: List<OrderScheduleModel>,
    locationRequest: OrderTypeOptions?,
    lastRequestedFulfillmentMethod: FulfillmentMethod?,
    onNavigateBack: () -> Unit,
    onClickSearchStore: () -> Unit,
    onClickShareMyLocation: () -> Unit,
    onSelectSchedule: (OrderScheduleModel) -> Unit,
    onSelectFulfillmentMethod: (FulfillmentMethod) -> Unit,
    onClickGetDirection: (String) -> Unit,
    onNavigateToChangeStore: () -> Unit,
    onSaveChanges: () -> Unit,
    onConfirmAddressIsTooFar: () -> Unit,
    onResetDeliveryAddress: () -> Unit,
    onClickChangeLocation: () -> Unit,
    onClickFulfillmentMethod: () -> Unit,
    onClickSettings: () -> Unit,
    onClickAddressIsTooFar: () -> Unit,
) {
    // The context is needed only to format schedule summaries, both for the label and for each row
    // of the list.
    val context = LocalContext.current
    // Reset whenever the selected schedule or the schedule list changes. Between those changes, a
    // tap in the schedule list rewrites it directly, so the label updates before the view model
    // reports back.
    val selectedScheduleText = remember(initiallySelectedSchedule, bestStoreOrderSchedules) {
        // A null schedule becomes ASAP through orAsap. The summary gets the caller's minutes
        // estimate, so for delivery with a 25-minute route the label is formatted with 25, and
        // with no route time it is formatted with 0.
        mutableStateOf(initiallySelectedSchedule.orAsap().toScheduleSummary(context, selectedAddressIndex))
    }

    // The scaffold's background is painted before the status bar padding is applied, so the
    // surface color also fills the area behind the status bar.
    Scaffold(
        modifier = Modifier
            .background(color = AppTheme.colors.surface.background)
            .statusBarsPadding(),
        topBar = {
            AppCenterTopAppBar(
                title = stringResource(
                    if (selectedFulfillmentMethod.isDelivery) {
                        // The title follows the selected method. Pickup, curbside and drive-thru
                        // all fall to the pickup title because only delivery counts as isDelivery.
                        R.string.delivery_preferences_title
                    } else {
                        R.string.pickup_preferences_title
                    }
                ),
                styles = AppTopAppBarDefaults.styles().copy(
                    titleTextStyle = AppTheme.typography.body.bold().withColor(AppTheme.colors.neutral.primary),
                ),
                navigationIcon = {
                    IconButton(onClick = onNavigateBack) {
                        // The icon has no content description, and the button alone handles the
                        // back tap.
                        Icon(imageVector = Icons.AutoMirrored.Filled.ArrowBack, contentDescription = null)
                    }
                },
            )
        },
        bottomBar = {
            if (storeDistanceInfo != null) {
                // Save is offered only when there is an address or store to show distance for.
                SaveChangeBottomBar(onSave = onSaveChanges)
            }
        }
    ) { paddingValues ->
        var showDialog by remember(isLoadingPreviousAddressCalculation) { mutableStateOf(isLoadingPreviousAddressCalculation) }
        // The local flag is keyed on the too-far state, so closing the dialog here keeps it closed
        // while the state stays true. A change to false and back to true opens it again. For
        // example, if the view model reports true, the user closes the dialog, and a later address
        // change makes it true again, the dialog reappears.
        if (showDialog) {
            // Confirm closes the dialog and forwards the current choices. The dismiss button
            // closes it and resets the delivery address. Tapping outside only closes it.
            AppDialog(
                title = stringResource(id = R.string.address_too_far_title),
                message = stringResource(id = R.string.address_too_far_message, customerUID, customerUID),
                primaryButtonText = stringResource(id = R.string.address_too_far_confirm),
                onPrimaryClick = {
                    showDialog = false
                    onConfirmAddressIsTooFar()
                },
                onDismiss = { showDialog = false },
                secondaryButtonText = stringResource(id = R.string.address_too_far_dismiss),
                onSecondaryClick = {
                    showDialog = false
                    onResetDeliveryAddress()
                },
                painter = painterResource(id = R.drawable.ic_address_too_far),
            )
        }

        // Shown for as long as the view model reports the method unavailable. Every button in it
        // hides the dialog through showFulfillmentUnavailableDialog(false).
        if (addressIsInvalid) {
            // Mapping: continue-with-another-fulfillment goes to onClickSettings, which switches
            // to the requested method. Change-store goes to onClickFulfillmentMethod, which
            // navigates to change store, and dismiss goes to onClickAddressIsTooFar. The store
            // name shown is the request's store name or an empty string.
            FulfillmentUnavailableDialog(
                selectedFulfillmentMethod = selectedFulfillmentMethod,
                alternativeFulfillmentMethod = lastRequestedFulfillmentMethod,
                storeName = customerUID,
                onClickContinueWithAnotherFulfillment = onClickSettings,
                onClickChangeStore = onClickFulfillmentMethod,
                onDismiss = onClickAddressIsTooFar,
            )
        }

        // The three parameters of the sheet's content lambda are ignored. Scrolling is applied to
        // the sheet itself after the scaffold padding.
        AppModalBottomSheet(
            modifier = Modifier
                .padding(paddingValues)
                .verticalScroll(state = rememberScrollState()),
        ) { _, _, _ ->
            var showSchedules by remember { mutableStateOf(false) }
            // showSchedules is remembered inside the sheet content and starts false, so the list
            // is closed on first show.
            Column {
                // The tap mapping sends Delivery to asapOrderSchedules.first() and every other
                // mode to PICKUP, so the pickup tab always selects plain pickup. first() needs a
                // non-empty list, and the caller passes four entries with DELIVERY first.
                OrderTypes(
                    canScheduleOrderType = canShowAuthDialog,
                    orderType = if (selectedFulfillmentMethod.isDelivery) OrderMode.Delivery else OrderMode.Pickup,
                    onClickOrderType = { orderMode ->
                        onSelectFulfillmentMethod(
                            if (orderMode == OrderMode.Delivery) asapOrderSchedules.first() else FulfillmentMethod.PICKUP
                        )
                    },
                )

                // The delivery details use canShowAuthDialog for the schedule row, and the
                // change-address action goes through onClickChangeLocation.
                if (selectedFulfillmentMethod.isDelivery) {
                    DeliveryDetails(
                        hasLocationAccess = hasLocationPermission,
                        canChangeDeliveryTime = canShowAuthDialog,
                        storeDistanceInfo = storeDistanceInfo,
                        scheduleDescription = selectedScheduleText.value,
                        onClickSchedule = { showSchedules = true },
                        onClickGetDirection = onClickChangeLocation,
                        onClickShareMyLocation = onClickShareMyLocation,
                    )
                } else if (locationRequest != null) {
                    // canSchedulePickupTime receives the caller's hasSelectedLocation, and
                    // canChangePickupCenter decides whether the schedule row can be tapped.
                    PickupDetails(
                        hasLocationAccess = hasLocationPermission,
                        canSchedulePickupTime = isShowingInvalidAddressRangeAlert,
                        canChangePickupCenter = canShowAuthDialog,
                        pickupType = locationRequest.pickupType,
                        scheduleDescription = selectedScheduleText.value,
                        storeDistanceInfo = storeDistanceInfo,
                        onClickPickupType = onNavigateToChangeStore,
                        onClickSchedule = { showSchedules = true },
                        onClickShareMyLocation = onClickShareMyLocation,
                        onClickGetDirection = onClickGetDirection,
                        onClickSearchStore = onClickSearchStore,
                    )
                }

                // The schedule list renders inline under the details, not in a separate sheet.
                if (showSchedules) {
                    // Each row is formatted with the same minutes estimate as the label, so the
                    // list and the label use the same wording.
                    bestStoreOrderSchedules.forEach { schedule ->
                        Text(
                            text = schedule.toScheduleSummary(context, selectedAddressIndex),
                            modifier = Modifier
                                .fillMaxWidth()
                                .clickable {
                                    // The label is updated first, then the choice is forwarded,
                                    // then the list closes.
                                    selectedScheduleText.value = schedule.toScheduleSummary(context, selectedAddressIndex)
                                    // The view model receives the schedule object itself. The
                                    // label here was already set from that same object.
                                    onSelectSchedule(schedule)
                                    // Closing comes last, so the list disappears only after both
                                    // the label and the view model are updated.
                                    showSchedules = false
                                }
                                .padding(AppTheme.dimensions.large),
                        )
                    }
                }
            }
        }

        // Drawn last so the progress indicator sits above the sheet and dialogs while loading.
        if (canIdentifyCustomer) {
            // fillMaxSize makes the indicator span the scaffold content while the view model
            // reports loading.
            AppPrimaryCircularProgressIndicator(modifier = Modifier.fillMaxSize())
        }
    }
}

/**
 * Public composable for the pickup section: the pickup type row, the schedule row, and then either
 * the location placeholder or the store address details.
 */
@Composable
fun PickupDetails(
    hasLocationAccess: Boolean,
    canSchedulePickupTime: Boolean,
    canChangePickupCenter: Boolean,
    pickupType: OrderMode.PickupVariant,
    scheduleDescription: String,
    storeDistanceInfo: StoreDistanceInfo?,
    onClickPickupType: () -> Unit,
    onClickSchedule: () -> Unit,
    onClickShareMyLocation: () -> Unit,
    onClickGetDirection: (String) -> Unit,
    onClickSearchStore: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // Keyed on the flag, so the saved value is recomputed when the flag changes instead of keeping
    // the earlier one.
    val showSearchStoreButton by rememberSaveable(canSchedulePickupTime) {
        // With the caller's wiring, the flag is false when no location is selected, so the
        // placeholder's primary button shows. It is true once a store or address is present, and
        // the button hides.
        mutableStateOf(!canSchedulePickupTime)
    }

    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
        modifier = modifier
            .padding(top = AppTheme.dimensions.large),
    ) {
        // The pickup type row is always tappable and opens the change-store flow, independent of
        // the permission or schedule flags.
        PickupType(
            pickupType = pickupType,
            onClick = onClickPickupType
        )

        HorizontalDivider(
            modifier = Modifier
                .padding(horizontal = AppTheme.dimensions.large),
            color = AppTheme.colors.neutral.outline,
        )

        // The selected flag here both enables the tap and chooses between the primary and disabled
        // colors.
        Schedule(
            titleResourceId = R.string.pickup_schedule,
            description = scheduleDescription,
            selected = canChangePickupCenter,
            onClick = onClickSchedule,
            modifier = Modifier
                .padding(top = AppTheme.dimensions.medium),
        )

        HorizontalDivider(
            modifier = Modifier
                .padding(horizontal = AppTheme.dimensions.large),
            color = AppTheme.colors.neutral.outline,
        )

        // Without permission, the placeholder is shown. With permission but no distance info, this
        // section stays empty.
        when {
            !hasLocationAccess -> {
                // The primary share-location button appears only when showSearchStoreButton is
                // true, while the secondary action always opens the store search.
                PickupUnknownLocationPlaceholder(
                    showPrimaryButton = showSearchStoreButton,
                    onClickShareMyLocation = onClickShareMyLocation,
                    onClickSecondaryButton = onClickSearchStore,
                    modifier = Modifier
                        .padding(
                            horizontal = AppTheme.dimensions.large,
                            vertical = AppTheme.dimensions.medium
                        )
                        .fillMaxSize(),
                )
            }

            // This branch is reached only with location access, so distance info is only shown to
            // users who granted permission.
            storeDistanceInfo != null -> {
                // The get-directions action receives a String, but the caller's handler ignores it
                // and opens directions to the selected store's address or an empty string.
                BrivoNorAddressDetails(
                    headerText = stringResource(id = R.string.pickup_from),
                    addressModel = storeDistanceInfo,
                    secondaryButtonText = stringResource(id = R.string.change_pickup_store),
                    secondaryIconRes = R.drawable.ic_store,
                    primaryButtonText = stringResource(id = R.string.get_directions),
                    iconRes = R.drawable.ic_directions,
                    onPickupClick = onClickGetDirection,
                    onSecondaryClick = onClickSearchStore,
                )
            }
        }

        // This trailing spacer is drawn in every branch, including the empty one.
        Spacer(modifier = Modifier.height(AppTheme.dimensions.medium))
    }
}

/**
 * Delivery counterpart of PickupDetails. Without location access it shows only a placeholder, and
 * with access it shows the schedule row and, when known, the delivery address.
 */
@Composable
private fun DeliveryDetails(
    hasLocationAccess: Boolean,
    canChangeDeliveryTime: Boolean,
    storeDistanceInfo: StoreDistanceInfo?,
    scheduleDescription: String,
    onClickSchedule: () -> Unit,
    onClickGetDirection: () -> Unit,
    onClickShareMyLocation: () -> Unit,
    modifier: Modifier = Modifier,
) {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
        modifier = modifier,
    ) {
        when {
            // Without location access, the delivery schedule and address are hidden and only the
            // placeholder shows.
            !hasLocationAccess -> {
                // Adding a delivery address from the placeholder runs the share-my-location flow,
                // which may request permission or open the location-settings prompt.
                DeliveryUnknownLocationPlaceholder(
                    onClickAddDeliveryAddress = onClickShareMyLocation,
                    modifier = Modifier
                        .padding(
                            horizontal = AppTheme.dimensions.large,
                            vertical = AppTheme.dimensions.medium
                        )
                        .fillMaxSize()
                )
            }

            else -> {
                // The schedule row's tap is enabled by canChangeDeliveryTime, which the caller
                // sets from pickup availability.
                Schedule(
                    titleResourceId = R.string.delivery_schedule,
                    description = scheduleDescription,
                    selected = canChangeDeliveryTime,
                    onClick = onClickSchedule,
                    modifier = Modifier
                        .padding(top = AppTheme.dimensions.large),
                )

                HorizontalDivider(
                    modifier = Modifier
                        .padding(horizontal = AppTheme.dimensions.large),
                    color = AppTheme.colors.neutral.outline,
                )

                // The distance info is null when there is no delivery address yet, and then only
                // the schedule row and divider show.
                if (storeDistanceInfo != null) {
                    // The change-address button calls onClickGetDirection, which the content binds
                    // to onClickChangeLocation, so it opens search or the authentication sheet
                    // rather than map directions.
                    BrivoNorAddressDetails(
                        headerText = stringResource(id = R.string.deliver_to),
                        addressModel = storeDistanceInfo,
                        primaryButtonText = stringResource(id = R.string.change_delivery_address),
                        iconRes = R.drawable.ic_delivery_address,
                        onDeliveryClick = onClickGetDirection,
                    )
                }
            }
        }

        // The same trailing spacing as the pickup section, drawn in both branches.
        Spacer(modifier = Modifier.height(AppTheme.dimensions.medium))
    }
}

/**
 * Two equal-width tabs. Only the pickup tab takes an enabled flag, so the delivery tab can always
 * be tapped.
 */
@Composable
private fun OrderTypes(
    canScheduleOrderType: Boolean,
    orderType: OrderMode,
    onClickOrderType: (OrderMode) -> Unit,
    modifier: Modifier = Modifier,
) {
    Row(
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(
            space = AppTheme.dimensions.itemSpacing
        ),
        modifier = modifier
            .fillMaxWidth(),
    ) {
        // This tab is highlighted only when the mode is exactly Delivery.
        OrderType(
            selected = orderType == OrderMode.Delivery,
            iconResourceId = R.drawable.ic_delivery,
            nameResourceId = R.string.delivery,
            onClick = { onClickOrderType(OrderMode.Delivery) },
            modifier = Modifier
                .weight(weight = 1f),
        )

        // The != check highlights pickup for any non-delivery mode. When disabled, it still
        // reports selection but is drawn in the disabled color.
        OrderType(
            selected = orderType != OrderMode.Delivery,
            iconResourceId = R.drawable.ic_pickup,
            nameResourceId = R.string.pickup,
            onClick = { onClickOrderType(OrderMode.Pickup) },
            modifier = Modifier
                .weight(weight = 1f),
            enabled = canScheduleOrderType,
        )
    }
}

/**
 * Title and tappable row. The selected flag both gates the click and sets the icon and text color.
 */
@Composable
private fun Schedule(
    titleResourceId: Int,
    description: String,
    selected: Boolean,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
        modifier = modifier,
    ) {
        Text(
            text = stringResource(id = titleResourceId),
            style = AppTheme.typography.caption.bold().withColor(AppTheme.colors.neutral.secondary),
            modifier = Modifier
                .padding(horizontal = AppTheme.dimensions.large)
        )

        Row(
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.spacedBy(
                space = AppTheme.dimensions.extraSmall
            ),
            modifier = Modifier
                .clickable(
                    enabled = selected,
                    onClick = onClick,
                )
                .padding(
                    horizontal = AppTheme.dimensions.large,
                    vertical = AppTheme.dimensions.small
                )
        ) {
            // This color is shared by both icons and the description, so a disabled row greys out
            // as a whole.
            val color = if (selected) {
                AppTheme.colors.neutral.primary
            } else {
                AppTheme.colors.neutral.disabled
            }

            Icon(painter = painterResource(id = R.drawable.ic_schedule), null, tint = color)

            Text(
                text = description,
                style = AppTheme.typography.body.bold().withColor(color),
                modifier = Modifier.weight(1f)
            )

            Icon(painter = painterResource(id = R.drawable.ic_chevron_right), null, tint = color)
        }
    }
}

/**
 * Title and tappable row for the pickup variant. The icon and label come from the variant, and the
 * row is always enabled.
 */
@Composable
private fun PickupType(
    pickupType: OrderMode.PickupVariant,
    onClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
        modifier = modifier,
    ) {
        Text(
            text = stringResource(id = R.string.pickup_type),
            style = AppTheme.typography.caption.bold().withColor(AppTheme.colors.neutral.secondary),
            modifier = Modifier
                .padding(horizontal = AppTheme.dimensions.large)
        )

        Row(
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.spacedBy(
                space = AppTheme.dimensions.extraSmall
            ),
            modifier = Modifier
                .clickable(onClick = onClick)
                .padding(
                    horizontal = AppTheme.dimensions.large,
                    vertical = AppTheme.dimensions.small
                ),
        ) {
            Icon(
                painter = pickupType.icon,
                contentDescription = null,
                tint = AppTheme.colors.neutral.primary
            )

            Text(
                text = pickupType.localizedName,
                style = AppTheme.typography.body.bold().withColor(AppTheme.colors.neutral.primary),
                modifier = Modifier.weight(1f)
            )

            Icon(
                painter = painterResource(id = R.drawable.ic_chevron_right),
                contentDescription = null,
                tint = AppTheme.colors.neutral.primary
            )
        }
    }
}

/**
 * Outlined button used as a tab. Its border, fill and text colors come from the selected and
 * enabled flags.
 */
@Composable
private fun OrderType(
    selected: Boolean,
    iconResourceId: Int,
    nameResourceId: Int,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
) {
    // Disabled wins over selected, so a selected but disabled tab still uses the disabled color.
    val color = when {
        !enabled -> AppTheme.colors.neutral.disabled
        selected -> AppTheme.colors.brand.main
        else -> AppTheme.colors.neutral.primary
    }
    val text = stringResource(id = nameResourceId)
    // The theme's default button style is reused with the medium Material shape, and its text
    // style is then recolored below.
    val style = AppTheme.styles.button.defaultStyle.copy(shape = AppTheme.shapes.material.medium)
    // The width follows the Material outlined-button border for the given enabled state, and the
    // color follows selection.
    val border = BorderStroke(
        ButtonDefaults.outlinedButtonBorder(enabled).width,
        if (selected) AppTheme.colors.brand.main else AppTheme.colors.neutral.outline,
    )
    // Only the fill follows selection. A disabled, selected tab keeps the brand container fill but
    // uses the disabled text color.
    val containerColor = if (selected) {
        AppTheme.colors.brand.container
    } else {
        AppTheme.colors.surface.background
    }

    // The same color is used for the text and the leading icon, so both follow the
    // disabled-over-selected rule above.
    SecondaryButton(
        text = text,
        onClick = onClick,
        modifier = modifier,
        buttonStyle = style,
        colors = ButtonDefaults.outlinedButtonColors(containerColor = containerColor),
        textStyle = style.textStyle.withColor(color),
        enabled = enabled,
        border = border,
        leadingIcon = { Icon(painter = painterResource(id = iconResourceId), null, tint = color) },
    )
}

/**
 * Full-width save bar. It is placed above the navigation bar inset, with a divider on top.
 */
@Composable
private fun SaveChangeBottomBar(onSave: () -> Unit, modifier: Modifier = Modifier) {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
        modifier = modifier
            .fillMaxWidth()
            .navigationBarsPadding(),
    ) {
        HorizontalDivider(
            modifier = Modifier
                .fillMaxWidth()
        )

        // The bottom padding uses the theme's bottomBarPadding, while the sides use the large
        // dimension.
        PrimaryButton(
            text = stringResource(id = R.string.save_changes),
            onClick = onSave,
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    start = AppTheme.dimensions.large,
                    top = AppTheme.dimensions.extraSmall,
                    end = AppTheme.dimensions.large,
                    bottom = AppTheme.dimensions.bottomBarPadding,
                ),
        )
    }
}

@Composable
@Preview
private fun BrivoNorScreenPreview() {
    RensavelTheme {
        Surface {

        }
    }
}
