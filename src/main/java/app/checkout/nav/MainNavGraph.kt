/*
 * Builds the main navigation graph by registering each destination of the app's main flow and
 * wiring every screen callback to a navigation call or a view-model update. Screens share state
 * through the view models passed in, and they read auth status from appState. Larger arguments
 * travel as values left on the opening entry's savedStateHandle and are read once through
 * pendingResult. Pickers return a choice by writing it under a shared key into the saved state of
 * an entry lower on the stack, then popping or navigating up to it. Start runs first and marks the
 * auth check done before it opens the main screen.
 */
package app.checkout.nav

import addressdetails.AddressDetailsScreen
import addresslocation.ChooseLocationMapScreen
import app.address.AddressAction as MapAddressAction
import app.navigation.routes.ChooseLocationMapRoute
import android.location.Location
import app.map2.MapConfiguration
import app.navigation.routes.AddressDetailsRoute
import app.navigation.routes.AppSettingsRoute
import app.navigation.routes.ChangeAddressRoute
import app.navigation.routes.MapSearchLocationRoute
import app.navigation.routes.SaveOrEditAddressRoute
import app.navigation.routes.WaitingForLocationRoute
import app.state3.NavRoute
import app.store3.AddressAction
import app.store3.AddressDetailsUiModel
import app.store3.toSavedAddressItems
import app.ui.saveoreditaddress.SaveOrEditAddressScreen
import brivonor.BrivoNorScreen
import changestore.ChangeStoreScreen
import com.dalnotec.template.core.model.AddressModel
import com.dalnotec.template.core.model.FulfillmentMethod
import com.dalnotec.template.core.model.OrderScheduleModel
import com.dalnotec.template.core.model.StoreDetailModel
import com.dalnotec.template.core.model.isDelivery
import ui.account.myaddresses.SavedAddressesScreen
import ui.address.ChangeAddressScreen
import ui.address.MapSearchLocationScreen
import androidx.compose.runtime.getValue
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.navigation
import app.cart.CartViewModel
import app.cart.HomeViewModel
import app.brand.AddressMapper
import app.cart.flows.StoreMenuViewModel
import app.navigation.MainScreen
import app.navigation.routes.AccountCommunicationRoute
import app.navigation.routes.AccountDeletedRoute
import app.navigation.routes.AddPwdCardRoute
import app.navigation.routes.AddSeniorCitizenCardRoute
import app.navigation.routes.AppLocationBottomSheetRoute
import app.navigation.routes.ApplyOffersEmptyCartRoute
import app.navigation.routes.AuthenticationBottomSheetRoute
import app.navigation.routes.BrivoNorRoute
import app.navigation.routes.ChangeStoreMenuRoute
import app.navigation.routes.CheckoutRoute
import app.navigation.routes.FeedbackSheetRoute
import app.navigation.routes.LocationRequestingRoute
import app.navigation.routes.MainNavGraphRoute
import app.navigation.routes.MenuRoute
import app.navigation.routes.NotificationsRoute
import app.navigation.routes.OnboardingNavGraphRoute
import app.navigation.routes.OrderDetailsRoute
import app.navigation.routes.OrderTrackingRoute
import app.navigation.routes.PaymentMethodListRoute
import app.navigation.routes.PaymentWebViewRoute
import app.navigation.routes.PreLocationConsentRoute
import app.navigation.routes.ProductRoute
import app.navigation.routes.ProfileRoute
import app.navigation.routes.PromosRoute
import app.navigation.routes.SavedAddressesRoute
import app.navigation.routes.SearchStoreRoute
import app.navigation.routes.SearchProductRoute
import app.navigation.routes.SeniorCitizenPwdCardRoute
import app.navigation.routes.StartRoute
import app.navigation.routes.StoreDetailRoute
import app.navigation.routes.StoreMenuRoute
import app.navigation.routes.UpdateAvailableRoute
import app.navigation.routes.navigateTo
import app.navigation.routes.navigateToDestination
import app.menu.ui.MasterMenuScreen
import app.orders.checkout.OrderTrackingScreen
import app.orders.ui.OrderTrackingViewModel
import app.payment.webview.PaymentWebViewScreen
import app.permission.LocationPermissionViewModel
import app.preview.UpdateAvailableScreen
import app.search.SearchProductScreen
import com.dalnotec.template.core.model.AnalyticsOrderAgainEntryPointParam
import com.dalnotec.template.core.model.AnalyticsOrderSourceParam
import app.startup.StartScreen
import app.storedetails.StoreDetailsScreen
import app.state.AppState
import app.store3.NotificationData
import app.store3.PaymentOption
import app.store3.Section
import com.dalnotec.template.core.model.isAuthenticatedAsUser
import navigation.extension.composable
import payment.savedmethods.SavedPaymentViewModel
import promo.viewmodel.OffersScreen
import promo.viewmodel.PromoCodeViewModel
import promotion2.PromotionViewModel
import promotion.NavigationSource
import app.address.AddPaymentMethodResult
import ui.orderdetails.OrderDetailsScreen
import ui.stores.search.SearchStoreScreen
import ui.addseniorcitizencard.AddSeniorCitizenCardScreen
import ui.checkout.CheckoutScreen
import ui.seniorcitizenpwdcard.SeniorCitizenPwdCardScreen
import ui.productdetails.ProductDetailScreen
import app.consent2.CommunicationsScreen
import app.navigation.routes.DeleteAccountRoute
import app.navigation.routes.SecurityRoute
import app.navigation.routes.EditNameRoute
import app.navigation.routes.EditPhoneNumberRoute
import app.navigation.routes.NotificationDetailsRoute
import app.notificationdetails.NotificationDetailsScreen
import app.phone.EditPhoneNumberScreen
import app.profile2.EditNameScreen
import com.dalnotec.template.core.model.updateConsentManagementChannelList
import m8.DeleteAccountScreen
import ui.account.myprofile.MyProfileScreen
import ui.account.security.SecurityScreen
import ui.notifications.NotificationsScreen
import app.account.paymentdetails.PaymentMethodDetailsScreen
import app.address.CheckoutState
import app.address.PaymentMethodDetailsSource
import app.navigation.routes.PaymentMethodDetailsRoute
import app.navigation.routes.PaymentMethodRoute
import app.store3.fromPaymentMethodModel
import app.store3.toWalletMethod
import com.dalnotec.template.core.model.isCash
import com.dalnotec.template.feature.account.ui.paymentmethods.mypaymentmethods.PaymentMethodListScreen

/**
 * Main flow: the start screen routes a launch to onboarding, location or the main screen; the main
 * screen holds the bottom tabs and opens every other destination of this graph.
 */
fun NavGraphBuilder.buildMainNavGraph(
    navController: NavHostController,
    appState: AppState,
    cartSharedViewModel: CartViewModel,
    storeMenuViewModel: StoreMenuViewModel,
    appViewModel: HomeViewModel,
    locationPermissionViewModel: LocationPermissionViewModel,
    promotionViewModel: PromotionViewModel,
    promotionCacheSharedViewModel: PromoCodeViewModel,
    savedPaymentViewModel: SavedPaymentViewModel,
    ordersViewModel: OrderTrackingViewModel,
    notificationDataUiModel: NotificationData,
    onClickCustomerService: () -> Unit,
    onSignOut: () -> Unit,
) {
    // The start destination argument stays optional: the host starts this graph without one.
    navigation(
        startDestination = StartRoute.INSTANCE.routePattern,
        route = MainNavGraphRoute.routePattern
    ) {
        // Start decides where a launch goes, so it never redirects to itself.
        composable(StartRoute.INSTANCE) {
            // isOnboardingComplete reads appState.authChecked. onNavigateToMain sets that flag to
            // true before leaving, so any later visit to Start sees the check as done.
            StartScreen(
                notificationDataUiModel = notificationDataUiModel,
                isOnboardingComplete = appState.authChecked,
                startOnBoardingFlow = { navController.navigateTo(OnboardingNavGraphRoute.INSTANCE) },
                onNavigateToLocationRequesting = { navController.navigateTo(LocationRequestingRoute.INSTANCE) },
                onNavigateToPreLocationConsent = { navController.navigateTo(PreLocationConsentRoute.INSTANCE) },
                onNavigateToOrderTracking = { orderId ->
                    navController.navigateTo(OrderTrackingRoute().withOrderIdAndPaymentFailure(orderId))
                },
                onNavigateToMain = {
                    // The main screen and every destination after it redirect to Start until the
                    // check is marked done.
                    appState.setAuthChecked(true)
                    navController.navigateToDestination(AccountDeletedRoute.withAccountDeleted())
                },
                appViewModel = appViewModel
            )
        }

        // The main screen is registered under AccountDeletedRoute. Start reaches it with
        // withAccountDeleted(), and account deletion reaches it with withAccountDeleted(true), so
        // both paths land on the same destination and differ only in the flag.
        composable(AccountDeletedRoute, navController to appState) { entry ->
            val isLoading by appViewModel.isLoading.collectAsStateWithLifecycle()
            // collectAsStateWithLifecycle collects only while this entry is at least started.
            // Loading and location changes therefore recompose the main screen only while it is
            // visible.
            val location by appViewModel.locationFlow.collectAsStateWithLifecycle()
            // The tab to open first travels as the graph's start destination argument.
            val initialRoute = runCatching { navController.getBackStackEntry(MainNavGraphRoute.routePattern) }
                .getOrNull()?.arguments?.getString("StartDestinationKey")

            // isAccountDeleted compares against true, so missing arguments or a missing key give
            // false. For example, after deletion the key holds true and the screen opens in its
            // deleted-account state. Several callbacks all open CheckoutRoute(): the cart, a
            // successful reorder and a pending promotion. The product callback ignores its second
            // argument.
            MainScreen(
                appState = appState,
                isAppShellLoading = isLoading,
                userLocation = location,
                appViewModel = appViewModel,
                initialRoute = initialRoute,
                isAccountDeleted = entry.arguments?.getBoolean("IsAccountDeletedKey") == true,
                onShowAuthenticationSheet = { navController.navigateTo(AuthenticationBottomSheetRoute.INSTANCE) },
                onNavigateToProductDetailScreen = { productId, _ -> navController.navigateTo(ProductRoute.withProduct(productId)) },
                onNavigateToOrderTrackingScreen = { orderId ->
                    navController.navigateTo(OrderTrackingRoute().withOrderIdAndPaymentFailure(orderId))
                },
                onNavigateToStoreMenuScreen = { storeId, categoryIdOrSlug ->
                    navController.navigateTo(StoreMenuRoute.withStoreAndCategory(storeId, categoryIdOrSlug))
                },
                onNavigateToMasterMenuScreen = { categoryIdOrSlug ->
                    navController.navigateTo(MenuRoute.withCategoryIdOrSlug(categoryIdOrSlug))
                },
                onNavigateToOrderDetailsScreen = { orderId -> navController.navigateTo(OrderDetailsRoute.withOrderId(orderId)) },
                onNavigateToBrivoNorScreen = { navController.navigateTo(BrivoNorRoute.withRequestNavigateUp()) },
                onNavigateToStoreDetailsScreen = { storeId -> navController.navigateTo(StoreDetailRoute.withStoreId(storeId)) },
                onNavigateToSearchStoreScreen = { navController.navigateTo(SearchStoreRoute.INSTANCE) },
                onNavigateToPromosScreen = { navController.navigateTo(PromosRoute()) },
                onNavigateToNotificationsScreen = { navController.navigateTo(NotificationsRoute.INSTANCE) },
                onNavigateToCommunicationsScreen = { navController.navigateTo(AccountCommunicationRoute.INSTANCE) },
                onNavigateToChangeStoreScreen = { navController.navigateTo(ChangeStoreMenuRoute().withFulfillmentAndForce()) },
                onNavigateToSecurityScreen = { navController.navigateTo(SecurityRoute.INSTANCE) },
                onClickMyProfile = { navController.navigateTo(ProfileRoute.INSTANCE) },
                onClickMyAddresses = { navController.navigateTo(SavedAddressesRoute.withChooser()) },
                onClickMyPaymentOptions = { navController.navigateTo(PaymentMethodListRoute.withNavigationSource(CheckoutState.SavedPaymentMethodList)) },
                onClickCart = { navController.navigateTo(CheckoutRoute()) },
                onShowLocationBottomSheet = { navController.navigateTo(AppLocationBottomSheetRoute.INSTANCE) },
                // A re-order replaces the cart, which checkout then shows.
                onReorderSuccess = { navController.navigateTo(CheckoutRoute()) },
                onClearAccountData = onSignOut,
                onUpdateAvailable = { navController.navigateTo(UpdateAvailableRoute.INSTANCE) },
                // A promo code from a link waits in the cache until checkout applies it.
                onPendingPromotion = { navController.navigateTo(CheckoutRoute()) },
                onShowFeedbackSheet = { navController.navigateTo(FeedbackSheetRoute.INSTANCE) },
                menuViewModel = storeMenuViewModel,
                cartSharedViewModel = cartSharedViewModel,
                ordersViewModel = ordersViewModel,
                promotionCacheSharedViewModel = promotionCacheSharedViewModel
            )
        }

        // Orders: a past order's details, with reorder.
        composable(OrderDetailsRoute, navController to appState) { entry ->
            val userProfile by appViewModel.userProfileFlow.collectAsStateWithLifecycle()
            // The address list is mapped through AddressMapper on every recomposition, so the
            // screen always receives the current list in UI form.
            val userAddresses by appViewModel.userAddressListFlow.collectAsStateWithLifecycle()
            // The category list comes from the shared menu view model, the same flow that checkout
            // and order tracking read.
            val categories by storeMenuViewModel.menuFlo.collectAsStateWithLifecycle()
            // A missing OrderIdKey argument becomes an empty order id rather than null.
            OrderDetailsScreen(
                orderId = entry.arguments?.getString("OrderIdKey").orEmpty(),
                userProfile = userProfile,
                userAddressList = AddressMapper.toAddressItemUiModels(userAddresses),
                categoryList = categories,
                onClickBack = { navController.navigateUp() },
                onClickCustomerService = onClickCustomerService,
                // A re-order replaces the cart, which checkout then shows.
                onReorderSuccess = { navController.navigateTo(CheckoutRoute()) },
                onNavigateToChangeStoreScreen = { navController.navigateTo(ChangeStoreMenuRoute().withFulfillmentAndForce()) },
            )
        }
        // Stores: details of one store, and the store search; both open the store's menu.
        composable(StoreDetailRoute, navController to appState) { entry ->
            val location by appViewModel.locationFlow.collectAsStateWithLifecycle()
            // The selected fulfillment method is collected so that store details reflect a change
            // made elsewhere while this entry is alive.
            val fulfillmentMethod by appViewModel.fulfillmentMethodStateFlow.collectAsStateWithLifecycle()
            // The same collected location is passed as both the current location and the search
            // location, and a missing StoreIdKey gives an empty store id.
            StoreDetailsScreen(
                storeId = entry.arguments?.getString("StoreIdKey").orEmpty(),
                currentLocation = location,
                searchLocation = location,
                fulfillmentMethod = fulfillmentMethod,
                onClickBack = { navController.navigateUp() },
                onNavigateToStoreMenuScreen = { storeId ->
                    navController.navigateTo(StoreMenuRoute.withStoreAndCategory(storeId))
                },
            )
        }

        // Store search takes no route arguments. It reads location and fulfillment method straight
        // from the app view model.
        composable(SearchStoreRoute.INSTANCE, navController to appState) {
            val location by appViewModel.locationFlow.collectAsStateWithLifecycle()
            val fulfillmentMethod by appViewModel.fulfillmentMethodStateFlow.collectAsStateWithLifecycle()
            // Both store callbacks only navigate. Opening a store's menu passes just the store id,
            // so the menu route's category argument keeps its default.
            SearchStoreScreen(
                location = location,
                fulfillmentMethod = fulfillmentMethod,
                onNavigateUp = { navController.navigateUp() },
                onNavigateToStoreDetailsScreen = { storeId -> navController.navigateTo(StoreDetailRoute.withStoreId(storeId)) },
                onNavigateToStoreMenuScreen = { storeId ->
                    navController.navigateTo(StoreMenuRoute.withStoreAndCategory(storeId))
                },
            )
        }
        // Order preferences: how, where and when to order, and the address and store pickers.
        composable(BrivoNorRoute, navController to appState) { entry ->
            val authStatus by appState.authStatus.collectAsStateWithLifecycle()
            // The location is collected here so that ChangeStoreMenuRoute can be opened with it
            // through withLocation.
            val location by appViewModel.locationFlow.collectAsStateWithLifecycle()
            // The current selection supplies the store and address shown until a picker returns a
            // new one.
            val fulfillmentOption by appViewModel.selectedStoreStateFlow.collectAsStateWithLifecycle()
            // The address and store pickers hand their choice back through this entry.
            val pickedAddress by entry.savedStateHandle.getStateFlow<AddressModel?>(PICKED_ADDRESS_KEY, null)
                .collectAsStateWithLifecycle()
            // A store picked on ChangeStoreScreen arrives under PICKED_STORE_KEY through an
            // UpRoute. Until that happens the flow holds null.
            val pickedStore by entry.savedStateHandle.getStateFlow<StoreDetailModel?>(PICKED_STORE_KEY, null)
                .collectAsStateWithLifecycle()
            // Order matters here. The method is saved first, because the address is saved only
            // when that method is delivery, and isDelivery is called on a nullable method. The
            // store and the schedule are saved only when non-null, and the screen closes last. For
            // example, pickup with a null schedule updates the method and the store while leaving
            // the address and schedule untouched.
            val saveChanges: (FulfillmentMethod?, AddressModel?, StoreDetailModel?, OrderScheduleModel?) -> Unit =
                { method, address, store, schedule ->
                    appViewModel.selectFulfillmentMethod(method)
                    if (method.isDelivery) appViewModel.selectAddress(address)
                    store?.let(appViewModel::updateFulfillmentStore)
                    schedule?.let(appViewModel::setOrderSchedule)
                    navController.navigateUp()
                }
            // A picked store or address takes precedence over the current selection, so the form
            // shows the user's unsaved choice. The same saveChanges lambda serves both an ordinary
            // save and confirming an address that is too far.
            BrivoNorScreen(
                authStatus = authStatus,
                location = location,
                storeInfo = pickedStore ?: fulfillmentOption?.store,
                addressModel = pickedAddress ?: fulfillmentOption?.address,
                changeStoreRequestModel = fulfillmentOption,
                onNavigateBack = { navController.navigateUp() },
                onNavigateToSearchLocation = { navController.navigateTo(ChangeAddressRoute.INSTANCE) },
                onShowAppSettingsDialog = { navController.navigateTo(AppSettingsRoute.INSTANCE) },
                onNavigateToChangeStore = { method ->
                    navController.navigateTo(ChangeStoreMenuRoute().withFulfillmentAndForce(method).withLocation(location))
                },
                onSaveChanges = saveChanges,
                onClickConfirmAddressIsTooFar = saveChanges,
                onNavigateToLocationRequesting = { method ->
                    navController.navigateTo(WaitingForLocationRoute.withFulfillmentMethod(method))
                },
                onShowAuthenticationSheet = { navController.navigateTo(AuthenticationBottomSheetRoute.INSTANCE) },
                permissionsViewModel = locationPermissionViewModel,
                appViewModel = appViewModel,
            )
        }

        // The method is matched by enum name from FulfillmentMethodNameKey. A missing or unknown
        // name gives null, and the screen then uses the current fulfillment method.
        composable(ChangeStoreMenuRoute(), navController to appState) { entry ->
            val method = entry.arguments?.getString("FulfillmentMethodNameKey")
                ?.let { name -> FulfillmentMethod.entries.firstOrNull { it.name == name } }
            // This value is the fallback used when the route carries no fulfillment method.
            val fulfillmentMethod by appViewModel.fulfillmentMethodStateFlow.collectAsStateWithLifecycle()
            // The pending location is the one BrivoNor attached with withLocation. Without it the
            // code reads the location flow's current value once at composition rather than
            // collecting it.
            val location = navController.pendingResult<Location>("LocationParcelableKey") ?: appViewModel.locationFlow.value
            ChangeStoreScreen(
                location = location,
                onClickBack = { navController.navigateUp() },
                fulfillmentMethod = method ?: fulfillmentMethod,
                onClickStoreItem = { store ->
                    // From the order preferences the store goes back there to be saved with the
                    // other choices; from the menu it becomes the store at once.
                    if (navController.previousBackStackEntry?.destination?.route == BrivoNorRoute.routePattern) {
                        // The store travels on an UpRoute under PICKED_STORE_KEY, the key that the
                        // order-preferences entry collects from its saved state. Nothing is saved
                        // to the app view model until that screen's saveChanges runs.
                        navController.navigateTo(NavRoute.UpRoute().putParam(PICKED_STORE_KEY, store))
                    } else {
                        // The route's method, when present, is applied before the store, so the
                        // store is selected under the method this screen was opened for.
                        method?.let(appViewModel::selectFulfillmentMethod)
                        appViewModel.onStoreSelected(store)
                        navController.navigateUp()
                    }
                },
                appViewModel = appViewModel,
            )
        }

        // Every exit from the address chooser either returns an address through
        // returnPickedAddress or opens another picker or editor.
        composable(ChangeAddressRoute.INSTANCE, navController to appState) {
            val addresses by appViewModel.userAddressListFlow.collectAsStateWithLifecycle()
            // The recent-location feature is switched on unconditionally. Edit opens the
            // save-or-edit form only when the id is found in the collected list.
            ChangeAddressScreen(
                hasRecentLocationFeature = true,
                userAddressList = AddressMapper.toAddressItemUiModels(addresses),
                onClickBack = { navController.navigateUp() },
                onClickItem = { item -> navController.returnPickedAddress(AddressMapper.toAddressModel(item)) },
                onClickEdit = { addressId -> navController.editSavedAddress(addresses, addressId) },
                onClickSelectLocationFromMap = { navController.navigateTo(MapSearchLocationRoute.INSTANCE) },
                onNavigateToSavedAddresses = { navController.navigateTo(SavedAddressesRoute.withChooser(true)) },
                onNavigateToChooseLocationMap = {
                    navController.navigateTo(ChooseLocationMapRoute.INSTANCE.withMapNavigationSource(MapAddressAction.AddDeliveryAddress))
                },
            )
        }

        // Map search serves two callers: the location map and the pickers that belong to the order
        // preferences.
        composable(MapSearchLocationRoute.INSTANCE, navController to appState) {
            val location by appViewModel.locationFlow.collectAsStateWithLifecycle()
            // keyword is passed as null, so the search always opens empty and centred on the last
            // collected location.
            MapSearchLocationScreen(
                lastLocation = location,
                keyword = null,
                onLocationSelected = { address ->
                    // A place searched from the map moves the map there; otherwise it is the
                    // delivery address of the order preferences.
                    if (navController.previousBackStackEntry?.destination?.route == ChooseLocationMapRoute.INSTANCE.routePattern) {
                        // This UpRoute uses PICKED_ADDRESS_KEY, which ChooseLocationMapScreen
                        // collects as searchedAddress. The searched place therefore moves that map
                        // instead of being saved.
                        navController.navigateTo(NavRoute.UpRoute().putParam(PICKED_ADDRESS_KEY, address))
                    } else {
                        // From any other caller the address goes back to the order preferences, or
                        // up one level when that screen is not on the stack.
                        navController.returnPickedAddress(address)
                    }
                },
                onClickBack = { navController.navigateUp() },
            )
        }

        composable(ChooseLocationMapRoute.INSTANCE, navController to appState) { entry ->
            val authStatus by appState.authStatus.collectAsStateWithLifecycle()
            val userProfile by appViewModel.userProfileFlow.collectAsStateWithLifecycle()
            val location by appViewModel.locationFlow.collectAsStateWithLifecycle()
            val fulfillmentOption by appViewModel.selectedStoreStateFlow.collectAsStateWithLifecycle()
            // The action comes from whoever opened the map with withMapNavigationSource. It is
            // null when no action was set, and the map then has no address of its own.
            val addressAction = navController.pendingResult<MapAddressAction>("MapNavigationSourceParcelableKey")
            // A place chosen on MapSearchLocationScreen lands here under PICKED_ADDRESS_KEY.
            val searchedAddress by entry.savedStateHandle.getStateFlow<AddressModel?>(PICKED_ADDRESS_KEY, null)
                .collectAsStateWithLifecycle()
            // selectedStoreAddress prefers the searched place over the action's own address.
            // Without a profile, userId is passed as an empty string.
            ChooseLocationMapScreen(
                addressAction = addressAction,
                orderingStoreId = fulfillmentOption?.store?.id,
                selectedStoreAddress = searchedAddress ?: addressAction?.address,
                authStatus = authStatus,
                mapConfiguration = MapConfiguration(appState.getMapStyleUrl()),
                userId = userProfile?.id.orEmpty(),
                currentLocation = location,
                onNavigateBack = { navController.navigateUp() },
                onNavigateToMapSearchLocation = { navController.navigateTo(MapSearchLocationRoute.INSTANCE) },
                onEditAddress = { address ->
                    navController.navigateTo(SaveOrEditAddressRoute.withSaveOrEditAddressSource(AddressAction.SaveAddress(address)))
                },
                onSelectAddress = { address ->
                    if (addressAction is MapAddressAction.EditMyAddress) {
                        // When an existing saved address is being re-pinned, the adjusted address
                        // goes on to the form as EditAddress. Every other action returns it to the
                        // order preferences.
                        navController.navigateTo(SaveOrEditAddressRoute.withSaveOrEditAddressSource(AddressAction.EditAddress(address)))
                    } else {
                        navController.returnPickedAddress(address)
                    }
                },
                onShowLocationBottomSheet = { navController.navigateTo(AppLocationBottomSheetRoute.INSTANCE) },
                appViewModel = appViewModel,
            )
        }

        // Saved addresses acts either as a chooser or as a management list, depending on
        // IsSavedAddressChooserKey.
        composable(SavedAddressesRoute, navController to appState) { entry ->
            val addresses by appViewModel.userAddressListFlow.collectAsStateWithLifecycle()
            // A missing argument defaults to management mode.
            val isChooser = entry.arguments?.getBoolean("IsSavedAddressChooserKey") ?: false
            // In chooser mode a click returns the matching address. Otherwise, or when the id
            // matches nothing, the click goes to editSavedAddress, which does nothing for an
            // unknown id.
            SavedAddressesScreen(
                userAddressList = addresses.toSavedAddressItems(),
                onClickBack = { navController.navigateUp() },
                onClickItem = { item ->
                    val address = addresses.firstOrNull { it.id == item.id }
                    if (isChooser && address != null) navController.returnPickedAddress(address)
                    else navController.editSavedAddress(addresses, item.id)
                },
                onNavigateToEditAddress = { addressId -> navController.editSavedAddress(addresses, addressId) },
                onAddAddress = {
                    navController.navigateTo(ChooseLocationMapRoute.INSTANCE.withMapNavigationSource(MapAddressAction.SaveMyAddress))
                },
            )
        }

        composable(SaveOrEditAddressRoute, navController to appState) { entry ->
            val authStatus by appState.authStatus.collectAsStateWithLifecycle()
            val userProfile by appViewModel.userProfileFlow.collectAsStateWithLifecycle()
            // The action is the one withSaveOrEditAddressSource left on the opening entry:
            // SaveAddress from the map, or EditAddress from a list.
            val addressAction = navController.pendingResult<AddressAction>("SaveOrEditAddressNavigationSourceParcelableKey")
            // Back to the saved addresses, past the location search that led here.
            val backToSavedAddresses = {
                if (!navController.popBackStack(SavedAddressesRoute.routePattern, false)) navController.navigateUp()
            }
            // Each success updates the app view model's address list before leaving, so the saved
            // addresses screen shows the change on return. popBackStack returns false when that
            // screen is not on the stack, and backToSavedAddresses then falls back to a plain
            // navigateUp.
            SaveOrEditAddressScreen(
                authStatus = authStatus,
                addressId = userProfile?.id,
                addressAction = addressAction,
                mapConfiguration = MapConfiguration(appState.getMapStyleUrl()),
                onNavigateBack = { navController.navigateUp() },
                onClickEditAddressLocation = { address ->
                    navController.navigateTo(
                        ChooseLocationMapRoute.INSTANCE.withMapNavigationSource(MapAddressAction.EditMyAddress(address))
                    )
                },
                onAddAddressSuccess = { address ->
                    appViewModel.addUserAddress(address)
                    backToSavedAddresses()
                },
                onUpdateAddressSuccess = { address ->
                    appViewModel.updateUserAddress(address)
                    backToSavedAddresses()
                },
                onDeleteAddressSuccess = { addressList ->
                    appViewModel.setUserAddressList(addressList)
                    backToSavedAddresses()
                },
            )
        }

        // This entry opens from checkout with an AddressDetailsUiModel passed as a pending result.
        composable(AddressDetailsRoute.INSTANCE, navController to appState) { entry ->
            val authStatus by appState.authStatus.collectAsStateWithLifecycle()
            val userProfile by appViewModel.userProfileFlow.collectAsStateWithLifecycle()
            // The address is looked up by id in the list's current value. A match is updated and a
            // new id is added; for example, an id already in the list is updated. Either way the
            // address is then selected for the order before the screen closes.
            AddressDetailsScreen(
                address = navController.pendingResult<AddressDetailsUiModel>("AddressDetailsUiModelParcelableKey"),
                mapConfiguration = MapConfiguration(appState.getMapStyleUrl()),
                authStatus = authStatus,
                onNavigateBack = { navController.navigateUp() },
                onConfirmChanges = { address ->
                    // Saved here (added, or its details updated), so the user's address list holds it too.
                    if (appViewModel.userAddressListFlow.value.any { it.id == address.id }) appViewModel.updateUserAddress(address)
                    else appViewModel.addUserAddress(address)
                    appViewModel.selectAddress(address)
                    navController.navigateUp()
                },
                customerId = userProfile?.id,
            )
        }

        // The cart: review, pay and place the order; a placed order goes on to its tracking page.
        composable(CheckoutRoute(), navController to appState) {
            // Auth status, fulfillment, both analytics parameters and the menu categories are all
            // collected so checkout recomposes whenever any of them changes.
            val authStatus by appState.authStatus.collectAsStateWithLifecycle()
            val fulfillment by appViewModel.selectedStoreStateFlow.collectAsStateWithLifecycle()
            val orderSource by appViewModel.analyticsOrderSourceFlow.collectAsStateWithLifecycle()
            val orderAgainEntryPoint by appViewModel.analyticsOrderAgainEntryPointFlow.collectAsStateWithLifecycle()
            val categories by storeMenuViewModel.menuFlo.collectAsStateWithLifecycle()
            // With no store selected, storeId is an empty string, and Add items then opens the
            // menu route with that empty id.
            val storeId = fulfillment?.store?.id.orEmpty()
            // recallReason is present only when order tracking opened checkout with
            // withCheckoutSource. The payment callback packs the total and cash amount into
            // CheckoutState.Checkout, which switches the payment list into checkout mode.
            CheckoutScreen(
                analyticsOrderSource = orderSource,
                analyticsOrderAgainEntryPoint = orderAgainEntryPoint,
                authStatus = authStatus,
                storeId = storeId,
                addressDetails = fulfillment?.address?.addressDetails.orEmpty(),
                deliveryInstruction = fulfillment?.address?.remark.orEmpty(),
                fulfillmentPreferences = fulfillment,
                isSeniorCitizen = false,
                placeOrderUi = null,
                storePairing = null,
                recallReason = navController.pendingResult<NavigationSource.OrderTracking>("CheckoutNavigationSourceKey")?.recallReason,
                categoryList = categories,
                onClickBack = { navController.navigateUp() },
                onClickAddItems = { navController.navigateTo(StoreMenuRoute.withStoreAndCategory(storeId)) },
                onClickEdit = { item ->
                    item.product?.let { navController.navigateTo(ProductRoute.withProduct(it.id, item.id)) }
                },
                onClickRecommendedProduct = { productId -> navController.navigateTo(ProductRoute.withProduct(productId)) },
                onClickChangeStore = { navController.navigateTo(ChangeStoreMenuRoute().withFulfillmentAndForce()) },
                onNavigateToAddressDetailsScreen = { details ->
                    navController.navigateTo(AddressDetailsRoute.INSTANCE.withAddressDetailsModel(details))
                },
                onNavigateToPaymentMethodScreen = { _, total, cashAmount, _ ->
                    navController.navigateTo(PaymentMethodListRoute.withNavigationSource(CheckoutState.Checkout(null, total, cashAmount, false)))
                },
                onNavigateToOffersScreen = { navController.navigateTo(PromosRoute()) },
                onNavigateToStoreMenuScreen = { id -> navController.navigateTo(StoreMenuRoute.withStoreAndCategory(id)) },
                onNavigateToStorePairingScreen = { navController.navigateTo(ChangeStoreMenuRoute().withFulfillmentAndForce()) },
                onNavigateToChangeStoreScreen = { navController.navigateTo(ChangeStoreMenuRoute().withFulfillmentAndForce()) },
                onNavigateToOrderTrackingScreen = { orderId ->
                    navController.navigateTo(OrderTrackingRoute().withOrderIdAndPaymentFailure(orderId)) {
                        // Checkout is popped inclusively, so Back on the tracking page does not
                        // return to the cart that was just ordered. The new-order mark is then
                        // written onto the tracking entry, which by this point is the current
                        // entry.
                        popUpTo(CheckoutRoute().routePattern) { inclusive = true }
                    }
                    navController.currentBackStackEntry?.savedStateHandle?.set(NEW_ORDER_KEY, true)
                },
                onNavigateToBrivoNorScreen = { navigateUp -> navController.navigateTo(BrivoNorRoute.withRequestNavigateUp(navigateUp)) },
                onNavigateToPaymentWebViewScreen = { payment, orderId, url ->
                    navController.navigateTo(PaymentWebViewRoute.withPaymentWebViewModel(PaymentOption.Checkout(orderId, url, payment))) {
                        // The payment page also replaces checkout. Its result then goes on to
                        // order tracking through onPaymentResult.
                        popUpTo(CheckoutRoute().routePattern) { inclusive = true }
                    }
                },
                onNavigateToSeniorCitizenPwdCardScreen = { navController.navigateTo(SeniorCitizenPwdCardRoute.INSTANCE) },
                onUpdateGuestProfile = { profile -> appViewModel.setUserProfile(profile) },
                ordersViewModel = ordersViewModel,
                promotionListViewModel = promotionViewModel,
                promotionCacheSharedViewModel = promotionCacheSharedViewModel,
                cartSharedViewModel = cartSharedViewModel,
                appViewModel = appViewModel,
                paymentMethodsSharedViewModel = savedPaymentViewModel,
            )
        }
        // Offers and payment pages of the cart.
        composable(PromosRoute()) {
            val authStatus by appState.authStatus.collectAsStateWithLifecycle()
            // isLoggedIn is true only when the user is authenticated as a user. The offers screen
            // shares the promotion, cart and promotion-cache view models with checkout.
            OffersScreen(
                isLoggedIn = authStatus.isAuthenticatedAsUser(),
                viewModel = promotionViewModel,
                cartSharedViewModel = cartSharedViewModel,
                promotionCacheSharedViewModel = promotionCacheSharedViewModel,
                onNavigateBack = { navController.navigateUp() },
                onUpdateCartPromotions = { result ->
                    // Checkout takes the result: back to it when it opened the offers, else to a new one.
                    if (navController.previousBackStackEntry?.destination?.route == CheckoutRoute().routePattern) {
                        // A result handed back this way reaches the checkout entry already on the
                        // stack instead of opening a second checkout.
                        navController.navigateToDestination(NavRoute.UpRoute().putParam("UpdateCartPromotionsResultParcelableKey", result))
                    } else {
                        // Otherwise a new checkout opens with the result attached through
                        // withPromotionsResult.
                        navController.navigateTo(CheckoutRoute().withPromotionsResult(result))
                    }
                },
                onShowOffersEmptyCartDialog = { navController.navigateTo(ApplyOffersEmptyCartRoute.withEmptyCartSource(Section.Offers)) },
                onShowAuthenticationSheet = { navController.navigateTo(AuthenticationBottomSheetRoute.INSTANCE) },
            )
        }
        composable(PaymentWebViewRoute) {
            // The option is the PaymentOption that the opener attached: Checkout for an order, or
            // LinkPaymentMethod for linking a wallet.
            val paymentOption = navController.pendingResult<PaymentOption>("PaymentWebViewUiModelKey")
            // An order's payment ends on its tracking page, failed or not; a linked method goes back.
            val onPaymentResult = { isFailed: Boolean ->
                val orderId = (paymentOption as? PaymentOption.Checkout)?.orderId
                if (orderId != null) {
                    // The order's tracking page opens with the failure flag set, and the web view
                    // is popped inclusively, so Back does not reopen the payment page.
                    navController.navigateTo(OrderTrackingRoute().withOrderIdAndPaymentFailure(orderId, isFailed)) {
                        popUpTo(PaymentWebViewRoute.routePattern) { inclusive = true }
                    }
                    navController.currentBackStackEntry?.savedStateHandle?.set(NEW_ORDER_KEY, true)
                } else {
                    // For a linked method, the success value is the inverse of isFailed: a failed
                    // payment stores AddPaymentMethodResult(false). It goes under
                    // PAYMENT_LINK_RESULT_KEY on the payment list below, which removes it once.
                    navController.previousBackStackEntry?.savedStateHandle?.set(PAYMENT_LINK_RESULT_KEY, AddPaymentMethodResult(!isFailed))
                    navController.navigateUp()
                }
            }
            PaymentWebViewScreen(
                paymentOption = paymentOption,
                onNavigateBack = { navController.navigateUp() },
                onPaymentSuccess = { onPaymentResult(false) },
                onPaymentFailed = { onPaymentResult(true) },
            )
        }
        // Applying a card only navigates up, leaving the card list's own view model to hold its
        // state.
        composable(SeniorCitizenPwdCardRoute.INSTANCE) {
            // hiltViewModel() here is scoped to this entry, and both add-card routes reuse the
            // same instance.
            SeniorCitizenPwdCardScreen(
                viewModel = hiltViewModel(),
                cartSharedViewModel = cartSharedViewModel,
                onNavigateBack = { navController.navigateUp() },
                onCardApplied = { navController.navigateUp() },
                onNavigateToAddSeniorCitizenCard = { navController.navigateTo(AddSeniorCitizenCardRoute.INSTANCE) },
                onNavigateToAddPwdCard = { navController.navigateTo(AddPwdCardRoute.INSTANCE) },
            )
        }
        // One add screen serves both card types; it keeps its cards in the list screen's view model.
        listOf(AddSeniorCitizenCardRoute.INSTANCE, AddPwdCardRoute.INSTANCE).forEach { route ->
            composable(route) {
                // getBackStackEntry throws when the list entry is absent, so these routes depend
                // on being opened from that list. remember keeps the lookup to a single call per
                // composition of the entry.
                val listEntry = remember { navController.getBackStackEntry(SeniorCitizenPwdCardRoute.INSTANCE.routePattern) }
                // Applying a card pops back past the list itself, returning to whatever screen
                // opened the card list.
                AddSeniorCitizenCardScreen(
                    cartSharedViewModel = cartSharedViewModel,
                    viewModel = hiltViewModel(listEntry),
                    onNavigateBack = { navController.navigateUp() },
                    onCardApplied = { navController.popBackStack(SeniorCitizenPwdCardRoute.INSTANCE.routePattern, inclusive = true) },
                )
            }
        }
        // The master menu is opened by category id or slug, and a missing CategoryIdOrSlugKey
        // gives an empty string.
        composable(MenuRoute) { entry ->
            val fulfillmentOption by appViewModel.selectedStoreStateFlow.collectAsStateWithLifecycle()
            // Product search is opened with an empty store id, which SearchProductRoute turns into
            // null, so the search is not tied to a store.
            MasterMenuScreen(
                categoryIdOrSlug = entry.arguments?.getString("CategoryIdOrSlugKey").orEmpty(),
                menuViewModel = storeMenuViewModel,
                fulfillmentOption = fulfillmentOption,
                onClickBack = { navController.navigateUp() },
                onNavigateToBrivoNorScreen = { navController.navigateTo(BrivoNorRoute.withRequestNavigateUp()) },
                onNavigateToProductDetailScreen = { navController.navigateTo(ProductRoute.withProduct(it.id)) },
                onNavigateToProductSearchScreen = { navController.navigateTo(SearchProductRoute.withStoreId("")) },
                onClickOrderNow = { navController.navigateTo(BrivoNorRoute.withRequestNavigateUp()) },
            )
        }

        // The store's menu is the same menu screen; the product page takes the store from the
        // selected fulfillment.
        composable(StoreMenuRoute) { entry ->
            val fulfillmentOption by appViewModel.selectedStoreStateFlow.collectAsStateWithLifecycle()
            // A missing StoreIdKey gives an empty string, which is passed on to the product
            // search.
            val storeId = entry.arguments?.getString("StoreIdKey").orEmpty()
            // This registration differs from MenuRoute only in passing storeId to the product
            // search.
            MasterMenuScreen(
                categoryIdOrSlug = entry.arguments?.getString("CategoryIdOrSlugKey").orEmpty(),
                menuViewModel = storeMenuViewModel,
                fulfillmentOption = fulfillmentOption,
                onClickBack = { navController.navigateUp() },
                onNavigateToBrivoNorScreen = { navController.navigateTo(BrivoNorRoute.withRequestNavigateUp()) },
                onNavigateToProductDetailScreen = { navController.navigateTo(ProductRoute.withProduct(it.id)) },
                onNavigateToProductSearchScreen = { navController.navigateTo(SearchProductRoute.withStoreId(storeId)) },
                onClickOrderNow = { navController.navigateTo(BrivoNorRoute.withRequestNavigateUp()) },
            )
        }

        // Search reads the cart and the filtered categories so its results can reflect what is
        // already in the cart.
        composable(SearchProductRoute) { entry ->
            val fulfillmentOption by appViewModel.selectedStoreStateFlow.collectAsStateWithLifecycle()
            val cartDetails by cartSharedViewModel.cartDetails.collectAsStateWithLifecycle()
            val categories by storeMenuViewModel.filteredCategories.collectAsStateWithLifecycle()
            // A blank store id, as sent from the master menu, becomes null.
            SearchProductScreen(
                storeId = entry.arguments?.getString("StoreIdKey")?.takeIf { it.isNotBlank() },
                onNavigateUp = { navController.navigateUp() },
                onNavigateToProductDetailScreen = { navController.navigateTo(ProductRoute.withProduct(it)) },
                fulfillmentMethod = fulfillmentOption?.fulfillmentMethod,
                orderSchedule = fulfillmentOption?.orderSchedule,
                cartDetails = cartDetails,
                categories = categories,
            )
        }

        // The product page adds to the selected store's cart; without a store it shows the
        // catalogue product and offers to choose one.
        composable(ProductRoute) { entry ->
            val fulfillmentOption by appViewModel.selectedStoreStateFlow.collectAsStateWithLifecycle()
            val authStatus by appState.authStatus.collectAsStateWithLifecycle()
            val userProfile by appViewModel.userProfileFlow.collectAsStateWithLifecycle()
            // cartLineItemId is set when checkout opens a line item for editing. The literal text
            // "null" in the argument is treated the same as no argument.
            ProductDetailScreen(
                analyticsOrderSource = AnalyticsOrderSourceParam.STANDARD,
                analyticsOrderAgainEntryPoint = AnalyticsOrderAgainEntryPointParam.STANDARD,
                orderId = fulfillmentOption?.store?.id,
                productId = entry.arguments?.getString("ProductIdKey").orEmpty(),
                screenData = fulfillmentOption,
                userId = userProfile?.id.orEmpty(),
                authStatus = authStatus,
                onClickBack = { navController.navigateUp() },
                onUpdateCartLineItemSuccess = { navController.navigateUp() },
                onMissingDeliveryAddress = { navController.navigateTo(BrivoNorRoute.withRequestNavigateUp()) },
                onNavigateToBrivoNorScreen = { navController.navigateTo(BrivoNorRoute.withRequestNavigateUp()) },
                onShowAuthenticationSheet = { navController.navigateTo(AuthenticationBottomSheetRoute.INSTANCE) },
                cartViewModel = cartSharedViewModel,
                menuViewModel = storeMenuViewModel,
                cartLineItemId = entry.arguments?.getString("CartLineItemIdKey")?.takeIf { it != "null" },
            )
        }

        // Account: profile, name, communications, deletion, notifications.
        composable(ProfileRoute.INSTANCE, navController to appState) {
            val userProfile by appViewModel.userProfileFlow.collectAsStateWithLifecycle()
            // The profile screen only navigates, while editing and support are handled on other
            // routes or through callbacks.
            MyProfileScreen(
                userProfileModel = userProfile,
                onClickBack = { navController.navigateUp() },
                onClickEditName = { navController.navigateTo(EditNameRoute.INSTANCE) },
                onClickEditPhoneNumber = { navController.navigateTo(EditPhoneNumberRoute.INSTANCE) },
                onClickContactCustomerSupport = onClickCustomerService,
            )
        }

        composable(EditNameRoute.INSTANCE, navController to appState) {
            val userProfile by appViewModel.userProfileFlow.collectAsStateWithLifecycle()
            // After a successful update, the returned profile replaces the shared one before the
            // screen closes, so the profile screen shows the new name.
            EditNameScreen(
                model = userProfile,
                onClickBack = { navController.navigateUp() },
                onUpdateProfileSuccess = { updated ->
                    appViewModel.setUserProfile(updated)
                    navController.navigateUp()
                },
            )
        }

        composable(EditPhoneNumberRoute.INSTANCE, navController to appState) {
            val userProfile by appViewModel.userProfileFlow.collectAsStateWithLifecycle()
            // This follows the same pattern as editing the name: the shared profile is replaced
            // first, and the screen closes afterwards.
            EditPhoneNumberScreen(
                phoneNumberUserModel = userProfile,
                onClickBack = { navController.navigateUp() },
                onUpdatePhoneNumberSuccess = { updated ->
                    appViewModel.setUserProfile(updated)
                    navController.navigateUp()
                },
            )
        }

        composable(AccountCommunicationRoute.INSTANCE, navController to appState) {
            val userProfile by appViewModel.userProfileFlow.collectAsStateWithLifecycle()
            // A consent update replaces the channel list on a copy of the collected profile, and
            // the screen stays open.
            CommunicationsScreen(
                userProfileModel = userProfile,
                onNavigateBack = { navController.navigateUp() },
                onConsentUpdateSuccess = { channels ->
                    appViewModel.setUserProfile(userProfile?.updateConsentManagementChannelList(channels))
                },
            )
        }

        // The deleted-account message flag is removed from this entry's saved state on first read,
        // so it shows only once and only when DeleteAccountScreen wrote true.
        composable(SecurityRoute.INSTANCE, navController to appState) { entry ->
            SecurityScreen(
                showDeletedMessage = remember { entry.savedStateHandle.remove<Boolean>(DELETED_MESSAGE_KEY) } == true,
                onNavigateBack = { navController.navigateUp() },
                onNavigateToDeleteAccountScreen = { navController.navigateTo(DeleteAccountRoute.INSTANCE) },
            )
        }

        composable(DeleteAccountRoute.INSTANCE, navController to appState) {
            // DeleteAccountScreen has two exits. Leaving returns its message flag under
            // DELETED_MESSAGE_KEY. A successful deletion signs out before opening the main screen
            // with the deleted flag, so the main screen starts from a cleared session.
            DeleteAccountScreen(
                // What the screen reports on leaving goes back to the security screen's message.
                onNavigateBack = { showMessage -> navController.navigateTo(NavRoute.UpRoute().putParam(DELETED_MESSAGE_KEY, showMessage)) },
                onDeleteAccountSuccess = {
                    // The deleted account's data goes with its session; main opens signed out.
                    onSignOut()
                    navController.navigateToDestination(AccountDeletedRoute.withAccountDeleted(true))
                },
            )
        }

        composable(NotificationsRoute.INSTANCE, navController to appState) {
            // Notifications only navigate, and each item opens its details by id.
            NotificationsScreen(
                onNavigateToNotificationDetailsScreen = { id ->
                    navController.navigateTo(NotificationDetailsRoute.withNotificationId(id))
                },
                onNavigateBack = { navController.navigateUp() },
            )
        }

        // A missing NotificationIdKey gives an empty id. The details screen can open the order
        // preferences.
        composable(NotificationDetailsRoute, navController to appState) { entry ->
            NotificationDetailsScreen(
                notificationId = entry.arguments?.getString("NotificationIdKey").orEmpty(),
                onNavigateBack = { navController.navigateUp() },
                onNavigateToBrivoNorScreen = { navController.navigateTo(BrivoNorRoute.withRequestNavigateUp()) },
            )
        }

        // Home: the update screen, opened when remote config asks for a newer app version.
        composable(UpdateAvailableRoute.INSTANCE) {
            // This uses popBackStack instead of navigateUp, so it only removes this entry and
            // never leaves the graph.
            UpdateAvailableScreen(appViewModel = appViewModel, onNavigateBack = { navController.popBackStack() })
        }

        // Tracking: an order's status as it moves on, with mark complete, reorder and the feedback sheet.
        composable(OrderTrackingRoute()) { entry ->
            val authStatus by appState.authStatus.collectAsStateWithLifecycle()
            val userProfile by appViewModel.userProfileFlow.collectAsStateWithLifecycle()
            val userAddresses by appViewModel.userAddressListFlow.collectAsStateWithLifecycle()
            val categories by storeMenuViewModel.menuFlo.collectAsStateWithLifecycle()
            // The flag is false when the argument is missing. The payment web view sets it for a
            // failed order payment.
            val isOrderPaymentFailed = entry.arguments?.getBoolean("IsOrderPaymentFailKey") == true
            // An order placed just now is marked on this entry by checkout or its payment page; the mark is
            // taken once, so coming back to the entry does not count the order again.
            val isNewOrder = remember {
                entry.savedStateHandle.remove<Boolean>(NEW_ORDER_KEY) == true
            }
            // A missing OrderIdKey gives an empty order id. A recalled order reopens checkout with
            // the recall reason code, which checkout reads back as recallReason.
            OrderTrackingScreen(
                orderId = entry.arguments?.getString("OrderIdKey").orEmpty(),
                authStatus = authStatus,
                storeDetails = userProfile,
                categoryList = categories,
                showReorderSuccess = isOrderPaymentFailed,
                showOrderRecalled = isNewOrder && !isOrderPaymentFailed,
                userAddressList = AddressMapper.toAddressItemUiModels(userAddresses),
                onClickBack = { navController.navigateUp() },
                onClickCustomerService = onClickCustomerService,
                onReorderSuccess = { navController.navigateTo(CheckoutRoute()) },
                navigateToChangeStoreScreen = { navController.navigateTo(ChangeStoreMenuRoute().withFulfillmentAndForce()) },
                navigateToCheckout = { navController.navigateTo(CheckoutRoute()) },
                navigateToFeedbackSheet = { navController.navigateTo(FeedbackSheetRoute.INSTANCE) },
                onOrderRecalled = { order, _ ->
                    navController.navigateTo(CheckoutRoute().withCheckoutSource(NavigationSource.OrderTracking(order.recallReasonDetails?.code)))
                },
                onSuccessfulOrderTracked = {},
            )
        }

        // Payments: the order's payment (checkout opens the list with the order's total) or the
        // account's saved methods, and one saved method's details.
        listOf(PaymentMethodRoute, PaymentMethodListRoute).forEach { route ->
            // No deep links: the routes' amounts are required arguments that a bare link lacks.
            composable(route) { entry ->
                val authStatus by appState.authStatus.collectAsStateWithLifecycle()
                // The profile id is passed to the list and also goes into the details source on a
                // click.
                val userProfile by appViewModel.userProfileFlow.collectAsStateWithLifecycle()
                // The source defaults to the saved-methods list when no pending result exists,
                // which means anything other than checkout is treated as account management.
                val source = navController.pendingResult<CheckoutState>("PaymentMethodNavigationSourceParcelableKey")
                    ?: CheckoutState.SavedPaymentMethodList
                // The link result is removed from saved state on first read. Item clicks open
                // details only outside checkout. Confirm passes the cash tendered only for cash
                // methods, so a card confirmed with 500 tendered sets a null cash amount. It then
                // selects the method and closes the list.
                PaymentMethodListScreen(
                    isLoggedIn = authStatus.isAuthenticatedAsUser(),
                    paymentMethodState = source,
                    paymentLinkResult = remember { entry.savedStateHandle.remove<AddPaymentMethodResult>(PAYMENT_LINK_RESULT_KEY) },
                    userId = userProfile?.id,
                    // No setting holds a saved-card limit or the card check's charge: no limit, as in the list's preview.
                    cashAmountPlaceholder = -1,
                    cardChargeAndRefundAmount = "",
                    onClickBack = { navController.navigateUp() },
                    onClickPaymentMethodItem = { method, methods ->
                        if (source !is CheckoutState.Checkout) {
                            // The details source carries the clicked method, the full list for
                            // choosing a new default, and the user id.
                            navController.navigateTo(
                                PaymentMethodDetailsRoute.INSTANCE.withPaymentMethodSource(PaymentMethodDetailsSource(method, methods, userProfile?.id))
                            )
                        }
                    },
                    onClickConfirm = { method, cashTendered ->
                        cartSharedViewModel.setCashAmount(cashTendered.takeIf { method.isCash })
                        cartSharedViewModel.selectPaymentMethod(method.fromPaymentMethodModel())
                        navController.navigateUp()
                    },
                    onNavigateToPaymentWebViewScreen = { method, url ->
                        navController.navigateTo(PaymentWebViewRoute.withPaymentWebViewModel(PaymentOption.LinkPaymentMethod(url, method.toWalletMethod())))
                    },
                )
            }
        }
        composable(PaymentMethodDetailsRoute.INSTANCE, navController to appState) {
            // The details are the PaymentMethodDetailsSource left by the list screen through
            // withPaymentMethodSource.
            val details = navController.pendingResult<PaymentMethodDetailsSource>("PaymentMethodDetailsNavigationSourceParcelableKey")
            // Without a pending source, nothing is drawn for this entry.
            details?.let {
                // Every outcome, whether back, delete or a new default, simply returns to the
                // list.
                PaymentMethodDetailsScreen(
                    paymentMethod = it.paymentMethod,
                    paymentMethodList = it.paymentMethodList,
                    customerId = it.customerId,
                    onClickBack = { navController.navigateUp() },
                    onDeletedPaymentMethod = { navController.navigateUp() },
                    onUpdatedDefaultPaymentMethod = { navController.navigateUp() },
                )
            }
        }
    }
}

/**
 * These keys must match between writers and readers. Three pickers write PICKED_ADDRESS_KEY, while
 * BrivoNor and ChooseLocationMap collect it.
 */
private const val PICKED_ADDRESS_KEY = "AddressModelParcelableKey"
/**
 * This key is written by the payment web view on the payment list entry and removed by that list
 * when it first reads it.
 */
private const val PAYMENT_LINK_RESULT_KEY = "AddPaymentMethodResultParcelableKey"
/**
 * This key is written by ChangeStoreScreen through an UpRoute and collected by the
 * order-preferences entry.
 */
private const val PICKED_STORE_KEY = "StoreDetailModelParcelableKey"
/**
 * This key is written by DeleteAccountScreen through an UpRoute and removed by SecurityScreen on
 * its first read.
 */
private const val DELETED_MESSAGE_KEY = "ShowDeletedMessageKey"
/**
 * This key is written onto the tracking entry by checkout and by the payment web view, and order
 * tracking removes it once.
 */
private const val NEW_ORDER_KEY = "IsNewOrderKey"

/**
 * Hands a chosen address back to the order preferences and closes the pickers opened from there.
 */
private fun NavHostController.returnPickedAddress(address: AddressModel) {
    // getBackStackEntry throws when the route is absent, so runCatching turns that case into null
    // and the code falls back to navigateUp. The let block returns popBackStack's Boolean, which
    // is never null, so navigateUp runs only when the entry is missing.
    runCatching { getBackStackEntry(BrivoNorRoute.routePattern) }.getOrNull()?.let { entry ->
        entry.savedStateHandle[PICKED_ADDRESS_KEY] = address
        // The pop is non-inclusive, so every picker above the order preferences closes and that
        // screen stays open to read the address.
        popBackStack(BrivoNorRoute.routePattern, false)
    } ?: navigateUp()
}

/**
 * The value that the route's setPendingResult left on the entry that opened it (the one below this
 * screen), read once.
 */
@Composable
private fun <T> NavHostController.pendingResult(key: String): T? = remember { previousBackStackEntry?.savedStateHandle?.get<T>(key) }

/**
 * This looks the address up by id in the given list and opens the form with EditAddress.
 */
private fun NavHostController.editSavedAddress(addresses: List<AddressModel>, addressId: String) {
    // An id that matches nothing leads to no navigation at all.
    addresses.firstOrNull { it.id == addressId }?.let { address ->
        navigateTo(SaveOrEditAddressRoute.withSaveOrEditAddressSource(AddressAction.EditAddress(address)))
    }
}
