/*
 * Holds the home screen's selections (fulfillment method, store, delivery address, order schedule,
 * route estimate, user profile and saved addresses) in a SavedStateHandle and exposes them as
 * StateFlows. Derived flows build on these: brandConfigurationFlow fills defaults into the cached
 * brand configuration, fulfillmentMethodStateFlow falls back to the brand default when nothing is
 * saved, and selectedStoreStateFlow wraps the current choices into a Delivery or Pickup option.
 * The init block starts collectors for stored preferences, notification messages, remote config
 * and content cards, each on the io dispatcher in viewModelScope. Setters write to the handle or
 * to private MutableStateFlows, while selectStore and updateEstimatedRouteTime start schedule and
 * route lookups whose results return through the same handle keys.
 */
package app.cart

import android.location.Location
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import app.auth.token.AuthEventBus
import app.brand.BrandConfiguration
import app.brand.toBrandConfig
import app.braze.SignalInvalidateContentCardsUseCase
import app.braze.SubscribeToBrazeContentCardsUseCase
import app.checkout.nav.DialogScreen
import app.config.GetRemoteConfigUseCase
import app.dispatch.DispatchersProvider
import app.usecase.UseCaseProvider
import app.logout.LogOutViewModel
import app.pricing.defaultMaxAmountCurbside
import app.pricing.defaultMaxAmountDelivery
import app.pricing.defaultMaxAmountDriveThru
import app.pricing.defaultMaxAmountPickup
import logging.AppLogger
import app.services.NotificationServiceManager
import app.state3.UiState
import app.state3.findUiState
import app.store3.FulfillmentOption
import app.store3.RemoteConfigUiModel
import app.store3.FeatureFlagsMapper
import app.storehours.toDefaultOrderSchedule
import app.typography.isLaterThan
import app.typography.orDefault
import app.typography.estimateRouteTime
import app.usecase.AppPreferencesUseCase
import app.usecase.GetCartCountUseCase
import app.usecase.ObserveActiveCartUseCase
import app.usecase.DynamicBaseUrlUseCase
import app.usecase.GetCachedBrandConfigurationUseCase
import app.usecase.GetRouteUseCase
import app.usecase.GetUserPreferencesUseCase
import app.usecase.ObserveCategoryUseCase
import app.usecase.ObserveScheduleUseCase
import app.usecase.ObserveUserUseCase
import app.usecase.SaveFulfillmentMethodUseCase
import app.usecase.SelectSavedAddressUseCase
import app.usecase.UpdateAppPreferencesUseCase
import app.usecase.SetAuthStatusUseCase
import app.usecase.UpdateBrazeUserUseCase
import app.util.distanceMeters
import app.util.orFalse
import app.util.orZero
import app.util.updateValue
import com.dalnotec.template.core.model.AddressModel
import com.dalnotec.template.core.model.AnalyticsOrderAgainEntryPointParam
import com.dalnotec.template.core.model.AnalyticsOrderSourceParam
import com.dalnotec.template.core.model.AppUpdateType
import com.dalnotec.template.core.model.AppVersionModel
import com.dalnotec.template.core.model.AuthStatus
import com.dalnotec.template.core.model.BrandConfigurationModel
import com.dalnotec.template.core.model.EstimatedRouteTimeModel
import com.dalnotec.template.core.model.FulfillmentMethod
import com.dalnotec.template.core.model.OrderScheduleModel
import com.dalnotec.template.core.model.StoreDetailModel
import com.dalnotec.template.core.model.UserProfileModel
import com.dalnotec.template.core.model.extension.createLocationFromLatLong
import com.dalnotec.template.core.model.isDelivery
import com.dalnotec.template.core.model.toAppVersionModel
import com.newrelic.agent.android.NewRelic
import java.time.LocalDate
import java.time.LocalDateTime
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import kotlinx.coroutines.CoroutineScope

/**
 * Constructor parameters marked private val are kept for later calls. The others are used only
 * while the object is built, in property initializers or init, or are passed on to
 * LogOutViewModel. Each dependency is a UseCaseProvider resolved with get() where it is used.
 * appVersion is compared with the remote-config versions in appUpdateType.
 */
class HomeViewModel(
    private val appVersion: String,
    private val dispatchersProvider: DispatchersProvider,
    private val getUserUseCase: UseCaseProvider<ObserveUserUseCase>,
    private val updateLastFulfillmentMethodUseCase: UseCaseProvider<SaveFulfillmentMethodUseCase>,
    private val updateLastUsedSavedAddressIdUseCase: UseCaseProvider<SelectSavedAddressUseCase>,
    private val getRouteUseCase: UseCaseProvider<GetRouteUseCase>,
    private val updateAppPreferencesUseCase: UseCaseProvider<UpdateAppPreferencesUseCase>,
    private val getStoreTimeSlotsUseCase: UseCaseProvider<ObserveScheduleUseCase>,
    private val unsubscribeFromBrazeContentCardsUseCase: UseCaseProvider<SignalInvalidateContentCardsUseCase>,
    private val updateBrazeUserUseCase: UseCaseProvider<UpdateBrazeUserUseCase>,
    private val savedStateHandle: SavedStateHandle,
    getLastUsedFulfillmentMethodUseCase: UseCaseProvider<GetUserPreferencesUseCase>,
    getCachedBrandConfigurationUseCase: UseCaseProvider<GetCachedBrandConfigurationUseCase>,
    getAppPreferencesUseCase: UseCaseProvider<AppPreferencesUseCase>,
    logOutUseCase: UseCaseProvider<ObserveCategoryUseCase>,
    updateAuthStatusUseCase: UseCaseProvider<SetAuthStatusUseCase>,
    fetchRemoteConfigUseCase: UseCaseProvider<GetRemoteConfigUseCase>,
    notificationServiceManager: UseCaseProvider<NotificationServiceManager>,
    subscribeToBrazeContentCardsUseCase: UseCaseProvider<SubscribeToBrazeContentCardsUseCase>,
    deleteLastActiveCartUseCase: UseCaseProvider<ObserveActiveCartUseCase>,
    getCountryCodeUseCase: UseCaseProvider<DynamicBaseUrlUseCase>,
    clearOrderPurchaseAnalyticsUseCase: UseCaseProvider<GetCartCountUseCase>
) : LogOutViewModel(
    dispatchersProvider,
    logOutUseCase,
    updateAuthStatusUseCase,
    deleteLastActiveCartUseCase,
    clearOrderPurchaseAnalyticsUseCase
) {
    // Date of the first time slot returned by the last schedule lookup in selectStore. It is a
    // plain field, not a handle entry, so it is null again after process recreation. When
    // keepSelectedFutureDate is set, a date of today or later makes selectStore return early.
    private var selectedDate: LocalDate? = null

    // Stays Asap until setOrderSchedule writes the "orderSchedule" key, either directly or through
    // selectStore's default. The flow is also the key injectUiStateHandling uses for the schedule
    // lookup's UI state, which selectStore checks to avoid starting a second lookup while one is
    // loading.
    private val orderScheduleFlow: StateFlow<OrderScheduleModel> = savedStateHandle.getStateFlow<OrderScheduleModel>(
        key = "orderSchedule",
        initialValue = OrderScheduleModel.Asap,
    )

    // Written by selectAddress, updateUserAddress and setUserAddressList. The last of these resets
    // it to null when the new list no longer contains it.
    private val addressModelFlow: StateFlow<AddressModel?> = savedStateHandle.getStateFlow<AddressModel?>(
        key = "addressModel",
        initialValue = null
    )

    // Written by onStoreSelected and updateFulfillmentStore. updateEstimatedRouteTime reads the
    // store through selectedStoreStateFlow, not from this flow directly.
    private val storeDetailModelFlow: StateFlow<StoreDetailModel?> = savedStateHandle.getStateFlow<StoreDetailModel?>(
        key = "storeDetailModel",
        initialValue = null
    )

    // Null until the stored preference arrives in init or selectFulfillmentMethod runs.
    // selectStore returns early while it is null, whereas fulfillmentMethodStateFlow substitutes
    // the brand default.
    private val fulfillmentMethodFlow: StateFlow<FulfillmentMethod?> = savedStateHandle.getStateFlow<FulfillmentMethod?>(
        key = "fulfillmentMethod",
        initialValue = null
    )

    // Holds a Delivery estimate tagged with store id, address id and update time, or a Pickup
    // estimate. It is null after a failed route lookup or when an automatic refresh finds the
    // address too far from the store.
    private val estimatedRouteTimeFlow: StateFlow<EstimatedRouteTimeModel?> =
        savedStateHandle.getStateFlow<EstimatedRouteTimeModel?>(
            key = "estimatedRouteTimeModel",
            initialValue = null
        )

    private val _popularProductsFlow = MutableStateFlow<List<PopularProductGroup>>(listOf())
    val popularProductsFlow: StateFlow<List<PopularProductGroup>> =
        _popularProductsFlow.asStateFlow()

    private val _locationFlow = MutableStateFlow<Location?>(null)
    val locationFlow: StateFlow<Location?> =
        _locationFlow.asStateFlow()

    // Holds the saved profile and is also the key for the UI state of the profile lookup started
    // in onAuthStatusChanged and marked done in setUserProfile.
    val userProfileFlow: StateFlow<UserProfileModel?> = savedStateHandle.getStateFlow<UserProfileModel?>(
        key = "userProfile",
        initialValue = null
    )

    private val _notificationMessageFlow = MutableStateFlow<String?>(null)
    val notificationMessageFlow: StateFlow<String?> =
        _notificationMessageFlow.asStateFlow()

    // Read through getAuthScreen. It stays REGISTER until setAuthScreen(true) is called.
    private val _authMethodStateFlow = MutableStateFlow(DialogScreen.REGISTER)

    // The first value is the hidden flag and the second is canOpenSheet, in the order
    // setBottomSheetVisibility passes them.
    private val _bottomSheetVisibilityFlow = MutableStateFlow(Pair(false, false))
    val bottomSheetVisibilityFlow: StateFlow<Pair<Boolean, Boolean>> =
        _bottomSheetVisibilityFlow.asStateFlow()

    private val _pickupAvailableStateFlow = MutableStateFlow(false)
    val pickupAvailableFlow: StateFlow<Boolean> = _pickupAvailableStateFlow.asStateFlow()

    private val _deliveryAvailableStateFlow = MutableStateFlow(false)
    val deliveryAvailableFlow: StateFlow<Boolean> =
        _deliveryAvailableStateFlow.asStateFlow()

    private val _analyticsFlag = MutableStateFlow(false)
    val analyticsFlagFlow: StateFlow<Boolean> = _analyticsFlag.asStateFlow()
    private val _isLoading = MutableStateFlow(false)
    val loadingFlow: StateFlow<Boolean> = _isLoading.asStateFlow()
    private val _appUpdateFlow = MutableStateFlow<RemoteConfigUiModel?>(null)
    val appUpdateEventFlow: StateFlow<RemoteConfigUiModel?> =
        _appUpdateFlow.asStateFlow()

    private val _remoteConfigFlow = MutableStateFlow(false)
    val remoteConfigFlow: StateFlow<Boolean> = _remoteConfigFlow.asStateFlow()

    private val _orderAheadFlow = MutableStateFlow(
        false
    )
    val orderAheadFlow: StateFlow<Boolean> = _orderAheadFlow.asStateFlow()

    // Filled from stored preferences in init. setAnalyticsOrderParams also updates it, but only
    // after its preference write emits.
    private val _analyticsOrderSourceFlow = MutableStateFlow(
        AnalyticsOrderSourceParam.STANDARD
    )
    val analyticsOrderSourceFlow: StateFlow<AnalyticsOrderSourceParam> =
        _analyticsOrderSourceFlow.asStateFlow()

    private val _analyticsOrderAgainEntryPointFlow = MutableStateFlow(
        AnalyticsOrderAgainEntryPointParam.STANDARD
    )
    val analyticsOrderAgainEntryPointFlow: StateFlow<AnalyticsOrderAgainEntryPointParam> =
        _analyticsOrderAgainEntryPointFlow.asStateFlow()

    // Recommended app version the user chose to skip
    private val _skippedAppVersionFlow = MutableStateFlow<AppVersionModel?>(null)

    // Replaced as a whole list by addUserAddress, updateUserAddress and setUserAddressList, so
    // each change emits a new value.
    val userAddressListFlow: StateFlow<List<AddressModel>> = savedStateHandle.getStateFlow<List<AddressModel>>(
        key = "userAddressList",
        initialValue = listOf()
    )

    // Passes AuthEventBus.sharedEvents through unchanged. Nothing in this class emits into it.
    val contentCardsEvents = AuthEventBus.sharedEvents

    // Starts eagerly, so the base-URL observation runs from construction onward.
    val countryCodeFlow: StateFlow<String?> = getCountryCodeUseCase.get()
        .observeBaseUrl()
        .catch {
            // A failure emits null, the same as the initial value. The upstream flow then ends, so
            // the code stays null for the rest of the ViewModel's life.
            emit(null)
        }
        .flowOn(dispatchersProvider.io)
        .stateIn(
            scope = viewModelScope,
            started = SharingStarted.Eagerly,
            initialValue = null,
        )

    // Fills in the brand defaults for every value the cached configuration leaves out
    val brandConfigurationFlow: StateFlow<BrandConfiguration> = mapState(
        getCachedBrandConfigurationUseCase
            .get()
            .invoke()
            .catch { emit(BrandConfigurationModel()) }
            .flowOn(dispatchersProvider.io)
            .stateIn(
                viewModelScope,
                SharingStarted.WhileSubscribed(),
                BrandConfigurationModel()
            )
    ) { brandConfiguration ->
        brandConfiguration.copy(
            orders = BrandConfigurationModel.Orders(
                cancelableAfterMinutes = brandConfiguration.orders?.cancelableAfterMinutes,
                defaultFulfillmentMethod = brandConfiguration.orders?.defaultFulfillmentMethod,
                deliveryOrderFirstSlot = brandConfiguration.orders?.deliveryOrderFirstSlot,
                deliveryOrderLastSlot = brandConfiguration.orders?.deliveryOrderLastSlot,
                deliveryOrderMaxAmount = brandConfiguration.orders?.deliveryOrderMaxAmount,
                maxAmountCurbside = brandConfiguration.orders?.maxAmountCurbside.orDefault(defaultMaxAmountCurbside),
                maxAmountDelivery = brandConfiguration.orders?.maxAmountDelivery.orDefault(defaultMaxAmountDelivery),
                maxAmountDineIn = brandConfiguration.orders?.maxAmountDineIn,
                maxAmountDriveThru = brandConfiguration.orders?.maxAmountDriveThru.orDefault(defaultMaxAmountDriveThru),
                maxAmountPickup = brandConfiguration.orders?.maxAmountPickup.orDefault(defaultMaxAmountPickup),
                paymentExpirationTimeInSeconds = brandConfiguration.orders?.paymentExpirationTimeInSeconds,
                pickupBufferSeconds = brandConfiguration.orders?.pickupBufferSeconds,
                pickupOrderFirstSlot = brandConfiguration.orders?.pickupOrderFirstSlot,
                pickupOrderLastSlot = brandConfiguration.orders?.pickupOrderLastSlot,
                pickupOrderMaxAmount = brandConfiguration.orders?.pickupOrderMaxAmount,
                preparationTimeMinutes = brandConfiguration.orders?.preparationTimeMinutes,
            ),
            stores = BrandConfigurationModel.Stores(
                betaStoreListVersion = brandConfiguration.stores?.betaStoreListVersion,
                closingSoonMinutes = brandConfiguration.stores?.closingSoonMinutes ?: 30,
                nearbySavedAddressMeters = brandConfiguration.stores?.nearbySavedAddressMeters,
                nearbyStoreMeters = brandConfiguration.stores?.nearbyStoreMeters ?: 5000,
            ),
            scheduledOrders = BrandConfigurationModel.ScheduledOrders(
                maxDays = brandConfiguration.scheduledOrders?.maxDays ?: 7,
                lastOrderSlot = brandConfiguration.scheduledOrders?.lastOrderSlot ?: 60,
                timeSlotsMinutes = brandConfiguration.scheduledOrders?.timeSlotsMinutes ?: 30,
                deliveryOrderMaxDays = brandConfiguration.scheduledOrders?.deliveryOrderMaxDays ?: 7,
                pickupOrderMaxDays = brandConfiguration.scheduledOrders?.pickupOrderMaxDays ?: 2,
                deliveryOrderMinimumMinutes = brandConfiguration.scheduledOrders?.deliveryOrderMinimumMinutes ?: 30,
                pickupOrderMinimumMinutes = brandConfiguration.scheduledOrders?.pickupOrderMinimumMinutes ?: 30,
            ),
            currencyCode = brandConfiguration.currencyCode ?: "PHP",
            priceDecimalPlaces = brandConfiguration.priceDecimalPlaces ?: 2,
            minPriceDecimalPlaces = brandConfiguration.minPriceDecimalPlaces ?: 2,
            maxPriceDecimalPlaces = brandConfiguration.maxPriceDecimalPlaces ?: 2,
            smallestCurrencyUnitMultiplier = brandConfiguration.smallestCurrencyUnitMultiplier ?: 100,
        ).toBrandConfig()
    }

    // A saved method always wins, and otherwise the brand's defaultFulfillmentMethod is passed
    // through orDefault. For example, a saved null with a configured brand default yields that
    // default. DELIVERY is shown only until the first combined value arrives. Both inputs are
    // StateFlows, so that value comes at once.
    val fulfillmentMethodStateFlow: StateFlow<FulfillmentMethod> = combine(
        brandConfigurationFlow,
        fulfillmentMethodFlow
    ) { storeConfig, savedFulfillmentMethod ->
        savedFulfillmentMethod
            ?: storeConfig.orders.defaultFulfillmentMethod.orDefault()
    }
        .flowOn(dispatchersProvider.io)
        .stateIn(
            viewModelScope,
            SharingStarted.Eagerly,
            FulfillmentMethod.DELIVERY
        )

    // Recomputed whenever any of the five inputs changes. It is null only before the first
    // combination. Pickup carries the fulfillment method itself, so every non-delivery method maps
    // to the same Pickup type. updateEstimatedRouteTime takes both method and store from this
    // flow.
    val selectedStoreStateFlow: StateFlow<FulfillmentOption?> =
        combine(
            fulfillmentMethodStateFlow,
            addressModelFlow,
            storeDetailModelFlow,
            orderScheduleFlow,
            estimatedRouteTimeFlow
        ) { fulfillmentMethod, addressModel, storeDetail, orderSchedule, estimatedRouteTime ->
            if (fulfillmentMethod.isDelivery()) {
                FulfillmentOption.Delivery(
                    store = storeDetail,
                    orderSchedule = orderSchedule,
                    address = addressModel,
                    estimatedRouteTime = estimatedRouteTime,
                )
            } else {
                FulfillmentOption.Pickup(
                    fulfillmentMethod = fulfillmentMethod,
                    store = storeDetail,
                    orderSchedule = orderSchedule,
                    address = addressModel,
                    estimatedRouteTime = estimatedRouteTime,
                )
            }
        }.flowOn(dispatchersProvider.io)
            .stateIn(
                viewModelScope,
                SharingStarted.Eagerly,
                null,
            )

    // Required update wins over a recommended one; a skipped recommended version is not offered again
    val appUpdateType: StateFlow<AppUpdateType> =
        combine(
            _appUpdateFlow,
            _skippedAppVersionFlow,
        ) { remoteConfig, skippedVersion ->
            val currentVersion = appVersion.toAppVersionModel()
            // Both versions are null when remote config is missing or failed, and the result is
            // then None.
            val recommendedVersion = remoteConfig?.minRecommendedVersion?.toAppVersionModel()
            val requiredVersion = remoteConfig?.minRequiredVersion?.toAppVersionModel()
            // A required version is checked first. When the current version compares below it,
            // Required is returned even if a newer recommended version exists and has not been
            // skipped.
            if (requiredVersion != null && currentVersion < requiredVersion) {
                return@combine AppUpdateType.Required(requiredVersion.toString())
            }
            // A recommended version is offered only if it differs from the skipped one and the
            // current version compares below it. After setAppVersionUpdate stores that exact
            // version, this check fails and the result is None.
            if (recommendedVersion != null && recommendedVersion != skippedVersion && currentVersion < recommendedVersion) {
                return@combine AppUpdateType.Recommended(recommendedVersion.toString())
            }
            AppUpdateType.None
        }.stateIn(
            viewModelScope,
            SharingStarted.WhileSubscribed(),
            AppUpdateType.None
        )

    // Each collector below runs until viewModelScope is cancelled or its source fails.
    init {
        // Every stored value is copied into the handle, and a failure writes null. An emission
        // therefore replaces whatever method is currently in the handle, including one restored
        // after recreation.
        getLastUsedFulfillmentMethodUseCase.get()()
            .catch { emit(null) }
            .onEach { fulfillmentMethod -> savedStateHandle["fulfillmentMethod"] = fulfillmentMethod }
            .flowOn(dispatchersProvider.io)
            .launchIn(viewModelScope)

        // An error is reported and ends this collector, so the skipped version and analytics
        // values keep their last state.
        getAppPreferencesUseCase.get().observe()
            .catch { AppLogger.report(it) }
            .onEach {
                // The parsed skipped version feeds appUpdateType, which hides a Recommended result
                // for that version.
                _skippedAppVersionFlow.emit(it.skippedAppRecommendedVersion.toAppVersionModel())
                _analyticsOrderSourceFlow.value = it.analyticsOrderSource
                _analyticsOrderAgainEntryPointFlow.value = it.analyticsOrderAgainEntryPoint
            }
            .flowOn(dispatchersProvider.io)
            .launchIn(viewModelScope)

        // Every message is pushed into notificationMessageFlow. The catch comes after onEach, so
        // it also covers failures raised there before the collector stops.
        notificationServiceManager.get().observe()
            .onEach(_notificationMessageFlow::emit)
            .catch { AppLogger.report(it) }
            .flowOn(dispatchersProvider.io).launchIn(viewModelScope)

        fetchRemoteConfigUseCase.get().invoke()
            .onEach { remoteConfigModel ->
                _appUpdateFlow.emit(FeatureFlagsMapper.toFeatureFlags(remoteConfigModel))
                // Set to true after a result, and also after a failure at 371. Observers can
                // therefore treat it as "remote config resolved" either way.
                _remoteConfigFlow.emit(true)
            }.catch {
                AppLogger.report(it)
                // Clearing the update config here makes appUpdateType fall back to None.
                _appUpdateFlow.emit(null)
                _remoteConfigFlow.emit(true)
            }.flowOn(dispatchersProvider.io)
            .launchIn(viewModelScope)

        // The subscription lives as long as viewModelScope. onCleared separately sends the
        // matching invalidation.
        subscribeToBrazeContentCardsUseCase.get().invoke().flowOn(dispatchersProvider.io)
            .launchIn(viewModelScope)
    }

    fun getAuthScreen(): DialogScreen = _authMethodStateFlow.value

    // Copies the current list, appends and writes the new list back. Adding an address that is
    // already present gives it a second entry.
    fun addUserAddress(addressModel: AddressModel) {
        val list = userAddressListFlow.value.toMutableList()
        list.add(addressModel)
        savedStateHandle["userAddressList"] = list
    }

    // Refreshes the delivery route estimate; a pickup only gets the preparation time
    fun updateEstimatedRouteTime(
        isAutomaticRefresh: Boolean = false,
        addressModel: AddressModel? = addressModelFlow.value,
    ) {
        // This snapshot is also used later inside the route callback, so a configuration change
        // during the lookup is not picked up.
        val brandConfiguration = brandConfigurationFlow.value
        // Passing null explicitly still falls back to the currently selected address.
        val address = addressModel ?: addressModelFlow.value
        val fulfillmentMethod = selectedStoreStateFlow.value?.fulfillmentMethod
        val storeDetail = selectedStoreStateFlow.value?.store
        // A route lookup happens only for delivery with both an address and a store. Every other
        // case, including delivery without an address or store, reaches the Pickup estimate at
        // 431.
        if (fulfillmentMethod.isDelivery() && address != null && storeDetail != null) {
            val location = createLocationFromLatLong(address.latitude, address.longitude)
            // When no location can be built from the address, the distance becomes 0, so the
            // address is not treated as far away.
            val distance = location?.distanceMeters(storeDetail.latitude, storeDetail.longitude).orZero()
            // This check applies only to automatic refreshes. With nearbyStoreMeters at its
            // filled-in default of 5000, an address 7200 m from the store clears the estimate and
            // no lookup is made. A manual call skips the distance check.
            if (isAutomaticRefresh && distance > brandConfiguration.stores.nearbyStoreMeters.orZero()) {
                savedStateHandle["estimatedRouteTimeModel"] = null
                return
            }
            // An automatic refresh reuses an estimate for up to 30 minutes, a manual call for up
            // to 15.
            val refreshIntervalMinutes = if (isAutomaticRefresh) 30L else 15L
            val delivery = estimatedRouteTimeFlow.value as? EstimatedRouteTimeModel.Delivery
            // The estimate counts as expired when updatedAt plus the interval is before now. For
            // example, an estimate updated at 12:00 expires at 12:15 for a manual call. A missing
            // Delivery estimate or update time counts as not expired.
            val isExpired = delivery?.updatedAt?.plusMinutes(refreshIntervalMinutes)
                ?.isBefore(LocalDateTime.now()).orFalse()
            val isSameRoute = delivery?.storeId == storeDetail.id && delivery?.addressId == address.id
            // A fresh estimate for the same store and address is kept. A change of store or
            // address, or an expired estimate, starts a new lookup.
            if (!isExpired && isSameRoute) {
                return
            }
            // The order is store latitude, store longitude, address latitude, address longitude.
            // Missing coordinates become zero.
            val params = GetRouteUseCase.Input(
                storeDetail.latitude.orZero(),
                storeDetail.longitude.orZero(),
                address.latitude.orZero(),
                address.longitude.orZero(),
            )
            // A failure clears the estimate. A result is converted using the preparation time and
            // the ids captured above. Each call launches its own collector, and earlier ones are
            // not cancelled here.
            getRouteUseCase.get().observeRoute(params)
                .catch { savedStateHandle["estimatedRouteTimeModel"] = null }
                .onEach { route ->
                    savedStateHandle["estimatedRouteTimeModel"] = route.estimateRouteTime(
                        fulfillmentMethod,
                        brandConfiguration.orders.preparationTimeMinutes.orZero(),
                        address.id.orEmpty(),
                        storeDetail.id.orEmpty(),
                    )
                }
                .flowOn(dispatchersProvider.io)
                .launchIn(viewModelScope)
            return
        }
        // Used for pickup and for incomplete delivery selections. It carries only the brand
        // preparation time and the store id, which is blank when no store is selected.
        savedStateHandle["estimatedRouteTimeModel"] = EstimatedRouteTimeModel.Pickup(
            brandConfiguration.orders.preparationTimeMinutes.orZero(),
            storeDetail?.id.orEmpty()
        )
    }

    // Each Authenticated call starts a new profile collector keyed by the id token, with its UI
    // state tracked under userProfileFlow. Any other status clears the saved profile.
    fun onAuthStatusChanged(authStatus: AuthStatus) {
        if (authStatus is AuthStatus.Authenticated) {
            injectUiStateHandling(getUserUseCase.get().observeUser(authStatus.idToken), userProfileFlow)
                .onEach { userProfile -> savedStateHandle["userProfile"] = userProfile }
                .flowOn(dispatchersProvider.io)
                .launchIn(viewModelScope)
            return
        }
        savedStateHandle["userProfile"] = null
    }

    fun selectStore(
        storeDetailModel: StoreDetailModel? = storeDetailModelFlow.value,
        setDefaultSchedule: Boolean = false,
        keepSelectedFutureDate: Boolean = false,
    ) {
        // Today counts as a future day because only dates before today are excluded. A date of
        // today gives true, yesterday gives false, and null gives false.
        val hasFutureDay = selectedDate?.let { !it.isBefore(LocalDate.now()) }.orFalse()
        val skip = keepSelectedFutureDate && hasFutureDay
        val storeId = storeDetailModel?.id
        // Returns when the store id is missing or blank, when a kept future date applies, or when
        // an earlier schedule lookup tracked under orderScheduleFlow is still Loading.
        if (storeId.isNullOrBlank() || skip || state.value.findUiState(orderScheduleFlow) is UiState.Loading)
            return
        val fulfillmentMethod = fulfillmentMethodFlow.value ?: return
        // Methods without an order-ahead option never fetch time slots, so their schedule is left
        // as it is.
        if (!fulfillmentMethod.hasOrderAheadOption)
            return
        injectUiStateHandling(
            getStoreTimeSlotsUseCase.get().observeSchedules(
                storeId = storeId,
                method = fulfillmentMethod,
            ),
            orderScheduleFlow
        )
            .onEach { timeSlots: List<OrderScheduleModel> ->
                selectedDate = timeSlots.firstOrNull()?.date
                // The schedule is reset to the first slot's default when setDefaultSchedule is
                // true or when the current schedule is later than the last returned slot. With an
                // empty slot list, firstOrNull is null, so nothing is set even when a default was
                // requested.
                if (orderScheduleFlow.value.isLaterThan(timeSlots.lastOrNull()).orFalse() || setDefaultSchedule) {
                    timeSlots.firstOrNull()?.toDefaultOrderSchedule()?.let { schedule ->
                        setOrderSchedule(schedule)
                    }
                }
            }
            .flowOn(dispatchersProvider.io)
            .launchIn(viewModelScope)
    }

    // getAuthScreen returns the value set here.
    fun setAuthScreen(isLogin: Boolean) {
        _authMethodStateFlow.value = if (isLogin) DialogScreen.LOGIN else DialogScreen.REGISTER
    }

    // A null user id starts nothing. Otherwise the update runs in viewModelScope on the io
    // dispatcher.
    fun fetchContentCards(userId: String?) {
        if (userId == null) return
        updateBrazeUserUseCase.get().invoke(userId)
            .flowOn(dispatchersProvider.io)
            .launchIn(viewModelScope)
    }

    // The selection is stored locally before it is persisted, and a null address is persisted as
    // an empty id. Persisting errors are swallowed, so the local selection stays even if saving
    // fails.
    fun selectAddress(address: AddressModel?) {
        savedStateHandle["addressModel"] = address
        val savedAddressId = address?.id
        updateLastUsedSavedAddressIdUseCase.get().invoke(savedAddressId.orEmpty())
            .catch { }
            .flowOn(dispatchersProvider.io)
            .launchIn(viewModelScope)
    }

    // A null method is ignored. The handle is updated first and the save runs afterwards. Save
    // errors are swallowed.
    fun selectFulfillmentMethod(fulfillmentMethod: FulfillmentMethod?) {
        fulfillmentMethod ?: return
        savedStateHandle["fulfillmentMethod"] = fulfillmentMethod
        updateLastFulfillmentMethodUseCase.get().invoke(fulfillmentMethod)
            .catch { }
            .flowOn(dispatchersProvider.io)
            .launchIn(viewModelScope)
    }

    // Nothing happens when the new store equals the current one. A different store id resets the
    // schedule to its default. The same id with other changed fields keeps the schedule unless it
    // falls after the last slot. A null store is saved without a schedule lookup.
    fun onStoreSelected(storeDetailModel: StoreDetailModel?) {
        if (storeDetailModel != storeDetailModelFlow.value) {
            val previousStoreId = storeDetailModelFlow.value?.id
            savedStateHandle["storeDetailModel"] = storeDetailModel
            if (storeDetailModel != null) {
                selectStore(
                    storeDetailModel = storeDetailModel,
                    setDefaultSchedule = storeDetailModel.id != previousStoreId
                )
            }
        }
    }

    // The store chosen together with a schedule in the order preferences: the schedule is kept
    // unless it is later than the store's last slot.
    fun updateFulfillmentStore(storeDetailModel: StoreDetailModel) {
        // Unlike onStoreSelected, this writes and looks up the schedule even when the store is
        // unchanged.
        savedStateHandle["storeDetailModel"] = storeDetailModel
        selectStore(storeDetailModel)
    }

    fun setOrderAhead(isOrderAhead: Boolean) {
        _orderAheadFlow.value = isOrderAhead
    }

    // selectStore also calls this to apply a default slot. Each write feeds
    // selectedStoreStateFlow.
    fun setOrderSchedule(orderSchedule: OrderScheduleModel) {
        savedStateHandle["orderSchedule"] = orderSchedule
    }

    fun setPopularProducts(popularProductList: List<PopularProductGroup>) {
        _popularProductsFlow.updateValue(popularProductList)
    }

    // By the time onCleared runs, viewModelScope is already cancelled. The content-card
    // invalidation is therefore launched in a separate scope on the io dispatcher.
    override fun onCleared() {
        super.onCleared()
        unsubscribeFromBrazeContentCardsUseCase.get().invoke()
            .flowOn(dispatchersProvider.io)
            .launchIn(CoroutineScope(dispatchersProvider.io))
    }

    fun setAnalyticsOrderParams(
        analyticsOrderSource: AnalyticsOrderSourceParam,
        analyticsOrderAgainEntryPoint: AnalyticsOrderAgainEntryPointParam
    ) {
        // The local analytics flows change only after the preference write emits. If it never
        // emits, they keep their previous values until the init collector delivers new ones.
        updateAppPreferencesUseCase.get().execute(
            UpdateAppPreferencesUseCase.Input(
                analyticsOrderSource = analyticsOrderSource,
                analyticsOrderAgainEntryPoint = analyticsOrderAgainEntryPoint,
            )
        )
            .onEach {
                _analyticsOrderSourceFlow.value = analyticsOrderSource
                _analyticsOrderAgainEntryPointFlow.value = analyticsOrderAgainEntryPoint
            }
            .flowOn(dispatchersProvider.io)
            .launchIn(viewModelScope)
    }

    fun setAnalyticsFlag(analyticsFlag: Boolean) {
        _analyticsFlag.value = analyticsFlag
    }

    fun setPickupAvailable(isPickupAvailable: Boolean)
    {
        _pickupAvailableStateFlow.value = isPickupAvailable
    }
    // The values are stored in argument order, hidden first and canOpenSheet second.
    fun setBottomSheetVisibility(hidden: Boolean, canOpenSheet: Boolean) {
        _bottomSheetVisibilityFlow.value = Pair(hidden, canOpenSheet)
    }

    fun setDeliveryAvailable(isDeliveryAvailable: Boolean) {
        _deliveryAvailableStateFlow.value = isDeliveryAvailable
    }

    fun setLoading(loading: Boolean) {
        _isLoading.value = loading
    }

    // Persists the version the user chose to skip. After the write emits, the skipped-version flow
    // is updated, and appUpdateType stops offering that recommended version.
    fun setAppVersionUpdate(version: String) {
        updateAppPreferencesUseCase.get().execute(
            UpdateAppPreferencesUseCase.Input(skippedAppRecommendedVersion = version)
        )
            .onEach {
                _skippedAppVersionFlow.emit(version.toAppVersionModel())
            }
            .flowOn(dispatchersProvider.io)
            .launchIn(viewModelScope)
    }

    // Replaces the entry with the same id. When no id matches, the written list has the same
    // contents as before.
    fun updateUserAddress(addressModel: AddressModel) {
        val updated = userAddressListFlow.value.toMutableList().map { address ->
            if (address.id == addressModel.id) addressModel else address
        }
        savedStateHandle["userAddressList"] = updated

        val currentAddress = addressModelFlow.value
        // When the edited address is the current selection, it is replaced too, so
        // selectedStoreStateFlow sees the new data.
        if (currentAddress?.id == addressModel.id) {
            savedStateHandle["addressModel"] = addressModel
        }
    }

    fun setUserAddressList(addressList: List<AddressModel>) {
        savedStateHandle["userAddressList"] = addressList
        // contains relies on equals. A selected address whose fields differ from the list's copy
        // is therefore cleared even when the ids match, and a null selection is written as null
        // again.
        if (!addressList.contains(addressModelFlow.value)) {
            savedStateHandle["addressModel"] = null
        }
    }

    fun setLocation(
        location: Location?,
    ) {
        // Stored only in memory, not in the handle.
        _locationFlow.value = location
    }

    fun setUserProfile(
        userProfile: UserProfileModel?,
    ) {
        // The user id is set on the io dispatcher without waiting for it, and a null profile
        // passes a null id.
        viewModelScope.launch(dispatchersProvider.io) {
            NewRelic.setUserId(userProfile?.id)
        }
        savedStateHandle["userProfile"] = userProfile
        // Marks the UI state tracked under userProfileFlow as Success. This is the same key that
        // onAuthStatusChanged's lookup uses.
        emitUiState(userProfileFlow, UiState.Success)
    }
}
