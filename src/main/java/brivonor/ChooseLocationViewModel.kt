/*
 * Holds the state of a screen where the user chooses a fulfillment method, a delivery address, a
 * store and an order schedule. Each value lives in a private MutableStateFlow and is exposed
 * read-only. applyLoadResult or initFulfillmentMethod seeds the state and calls refresh, which
 * loads the schedules for the current store and method; changing the method or the store reloads
 * them. orderTypeOptions and isAddressTooFar are recomputed from the other flows. saveChanges
 * either emits a confirm event or proposes another method and raises the unavailable flag.
 */
package brivonor

import androidx.lifecycle.viewModelScope
import app.dispatch.DispatchersProvider
import app.storehours.orAsap
import app.store3.FulfillmentOption
import app.store3.OrderType
import app.store3.toOrderType
import app.store3.StoreCardUiModel
import app.store3.toStoreCardUiModel
import app.typography.isScheduleValid
import app.typography.isSupported
import app.typography.orDefault
import app.usecase.GetCachedBrandConfigurationUseCase
import app.usecase.ObserveScheduleUseCase
import app.usecase.UseCaseProvider
import app.util.distanceMeters
import app.util.isTrue
import com.dalnotec.template.core.model.extension.createLocationFromLatLong
import app.brand.BrandConfiguration
import com.dalnotec.template.core.model.AddressModel
import com.dalnotec.template.core.model.FulfillmentMethod
import com.dalnotec.template.core.model.OrderScheduleModel
import com.dalnotec.template.core.model.StoreDetailModel
import com.dalnotec.template.core.model.isDelivery
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import app.state3.UiState
import app.state3.UiStateViewModel

/**
 * Both use case providers are resolved with get() when used; the brand configuration provider is
 * only read while isAddressTooFar is built, so it is not kept as a property.
 */
class ChooseLocationViewModel(
    private val dispatchersProvider: DispatchersProvider,
    private val getStoreTimeSlotsUseCase: UseCaseProvider<ObserveScheduleUseCase>,
    getCachedBrandConfigurationUseCase: UseCaseProvider<GetCachedBrandConfigurationUseCase>,
) : UiStateViewModel() {
    /**
     * The address that the last real change in updateRouteInfo replaced; resetDeliveryAddress
     * restores it, and it is null until such a change.
     */
    private var previousAddress: AddressModel? = null
    /**
     * Stored by applyLoadResult; initFulfillmentMethod passes the stored value back in, so that
     * call keeps it.
     */
    private var callback: BrandConfiguration.ScheduledOrders? = null
    /**
     * The running schedule collection, cancelled by the next loadTimeSlots that finds a store id.
     */
    private var timeSlotsJob: Job? = null

    private val mutableFulfillmentMethod = MutableStateFlow<FulfillmentMethod?>(null)
    val selectedFulfillmentMethod = mutableFulfillmentMethod.asStateFlow()

    private val mutableAddress = MutableStateFlow<AddressModel?>(null)
    val deliveryAddress = mutableAddress.asStateFlow()

    private val mutableStoreDetail = MutableStateFlow<StoreDetailModel?>(null)
    val selectedStore = mutableStoreDetail.asStateFlow()

    private val mutableStoreSummary = MutableStateFlow<StoreCardUiModel?>(null)
    val storeSummary = mutableStoreSummary.asStateFlow()

    private val mutableTimeSlots = MutableStateFlow<List<OrderScheduleModel>>(emptyList())
    val orderSchedules = mutableTimeSlots.asStateFlow()

    /**
     * Starts at Asap and falls back to Asap when a load fails or returns no slots.
     */
    private val mutableOrderSchedule = MutableStateFlow<OrderScheduleModel>(OrderScheduleModel.Asap)
    val selectedOrderSchedule = mutableOrderSchedule.asStateFlow()

    private val mutableLoading = MutableStateFlow(false)
    override val loading = mutableLoading.asStateFlow()

    /**
     * Backs isFulfillmentUnavailable; set by showFulfillmentUnavailableDialog and set to true by
     * saveChanges when it falls back.
     */
    private val mutableCanSchedule = MutableStateFlow(false)
    val isFulfillmentUnavailable = mutableCanSchedule.asStateFlow()

    /**
     * Holds the method that saveChanges proposes; it is not copied into mutableFulfillmentMethod
     * here.
     */
    private val mutableSelection = MutableStateFlow<FulfillmentMethod?>(null)
    val requestedFulfillmentMethod = mutableSelection.asStateFlow()

    /**
     * No replay, so a confirm emitted while nothing collects saveChangesEvent is lost.
     */
    private val mutableConfirmEvents = MutableSharedFlow<Unit>()
    val saveChangesEvent = mutableConfirmEvents.asSharedFlow()

    // Set for the pickup methods only: the variant whose name and icon the pickup type row shows.
    val orderTypeOptions: StateFlow<OrderTypeOptions?> = selectedFulfillmentMethod
        .map { method -> (method?.toOrderType() as? OrderType.PickupVariant)?.let(::OrderTypeOptions) }
        .stateIn(viewModelScope, SharingStarted.Eagerly, null)

    // A delivery address farther from the store than the brand's nearby-store distance (none while
    // the brand configuration has no such distance).
    val isAddressTooFar: StateFlow<Boolean> = combine(
        selectedFulfillmentMethod,
        deliveryAddress,
        selectedStore,
        getCachedBrandConfigurationUseCase.get().invoke().catch { },
    ) { method, address, store, brandConfiguration ->
        val distance = createLocationFromLatLong(address?.latitude, address?.longitude)
            ?.distanceMeters(store?.latitude, store?.longitude)
        // Example: for delivery, an address 1,200 m from the store with nearbyStoreMeters 1,000
        // gives true; pickup, missing coordinates or a null distance give false. combine waits for
        // all four flows, so the value stays false until the brand configuration emits; its errors
        // are swallowed by catch.
        val nearbyStoreMeters = brandConfiguration.stores?.nearbyStoreMeters
        method.isDelivery() && distance != null && nearbyStoreMeters != null && distance > nearbyStoreMeters
    }
        .flowOn(dispatchersProvider.io)
        .stateIn(viewModelScope, SharingStarted.Eagerly, false)

    private fun loadTimeSlots(storeDetailModel: StoreDetailModel?, forceReload: Boolean) {
        // With no store or id this returns at once, leaving any earlier job and list in place.
        val storeId = storeDetailModel?.id ?: return
        // Only one schedule load runs at a time; a new call cancels the one still loading,
        // including for the forced reload from selectStore.
        timeSlotsJob?.cancel()
        // The schedule list is marked loading before the new request starts.
        emitUiState(orderSchedules, UiState.Loading)
        // Schedules depend on both the store id and the selected method, with orDefault used when
        // the method is null.
        timeSlotsJob = getStoreTimeSlotsUseCase.get()
            .observeSchedules(storeId, selectedFulfillmentMethod.value.orDefault())
            .injectUiStateHandling(orderSchedules, emitErrors = false)
            .onEach { list ->
                mutableTimeSlots.value = list
                // An empty list resets the schedule to Asap. With forceReload the
                // schedule always moves to the first slot.
                if (list.isEmpty() || mutableOrderSchedule.value.isScheduleValid(list.first()) || forceReload) {
                    // Example: slots [A, B] with forceReload true set the schedule to A; an empty
                    // list gives firstOrNull null, which orAsap turns into Asap.
                    updateOrderSchedule(mutableTimeSlots.value.firstOrNull().orAsap())
                }
            }
            .catch {
                // On failure the list is cleared and the schedule reset before the error reaches
                // errorFlow; the flow then ends, so nothing updates until the next load.
                mutableTimeSlots.emit(emptyList())
                updateOrderSchedule(OrderScheduleModel.Asap)
                errorFlow.emit(it)
            }
            .flowOn(dispatchersProvider.io)
            .launchIn(viewModelScope)
    }

    /**
     * Null when there is no store or method list, or when no listed method passes isSupported.
     */
    private fun findSupportedMethod() =
        mutableStoreDetail.value?.fulfillmentMethodList?.firstOrNull { it.isSupported() }

    fun applyLoadResult(result: FulfillmentOption?, callback: BrandConfiguration.ScheduledOrders?) {
        // Delivery and Pickup copy the same four fields; null leaves the state as it is but still
        // stores the callback and refreshes.
        when (result) {
            is FulfillmentOption.Delivery -> {
                mutableFulfillmentMethod.value = result.fulfillmentMethod
                mutableAddress.value = result.address
                mutableStoreDetail.value = result.store
                mutableOrderSchedule.value = result.orderSchedule
            }

            is FulfillmentOption.Pickup -> {
                mutableFulfillmentMethod.value = result.fulfillmentMethod
                mutableAddress.value = result.address
                mutableStoreDetail.value = result.store
                mutableOrderSchedule.value = result.orderSchedule
            }

            null -> Unit
        }
        this.callback = callback
        refresh()
    }

    /**
     * Starts from the app's current choice, or from the brand's default method when there is none.
     */
    fun initFulfillmentMethod(request: FulfillmentOption?, defaultMethod: FulfillmentMethod?) {
        // With a null request nothing is applied. updateSelectedFulfillmentMethod then refreshes
        // again, and that second load cancels the first.
        applyLoadResult(request, callback)
        if (request == null) updateSelectedFulfillmentMethod(defaultMethod)
    }

    fun updateDeliveryAddress(value: AddressModel?) = Unit

    fun resetDeliveryAddress() {
        // Only one step back is kept: previousAddress is not cleared, so a second call restores
        // the same address.
        mutableAddress.value = previousAddress
    }

    fun updateRouteInfo(current: AddressModel?, new: AddressModel?) {
        // A new address wins; otherwise the current one is used only for delivery. Equal values
        // are skipped so previousAddress is not overwritten by a no-op.
        val value = new ?: current.takeIf { mutableFulfillmentMethod.value.isDelivery() }
        if (value != null && value != mutableAddress.value) {
            previousAddress = mutableAddress.value
            mutableAddress.value = value
        }
    }

    fun updateOrderSchedule(value: OrderScheduleModel) {
        // Sets the schedule directly without reloading slots.
        mutableOrderSchedule.value = value
    }

    fun refresh() {
        // Not forced, so the schedule changes only when the list is empty or isScheduleValid holds
        // for the first slot.
        loadTimeSlots(mutableStoreDetail.value, forceReload = false)
    }

    fun updateSelectedFulfillmentMethod(value: FulfillmentMethod?) {
        // Schedules are requested per method, so a method change reloads them.
        mutableFulfillmentMethod.value = value
        refresh()
    }

    fun showFulfillmentUnavailableDialog(value: Boolean) {
        mutableCanSchedule.value = value
    }

    fun selectStore(storeDetail: StoreDetailModel?) {
        val previousStoreDetail = mutableStoreDetail.value
        mutableStoreDetail.value = storeDetail
        // The summary uses the method set at this moment, so a later updateSelectedFulfillmentMethod does not
        // rebuild it.
        mutableStoreSummary.value = storeDetail?.toStoreCardUiModel(null, method = mutableFulfillmentMethod.value.orDefault())
        // Reselecting the same store or clearing it does not reload; a new store forces the
        // schedule to its first slot.
        if (storeDetail != null && storeDetail != previousStoreDetail) {
            loadTimeSlots(storeDetail, forceReload = true)
        }
    }

    // Falls back to a supported method when the store does not offer the selected one.
    fun saveChanges() {
        viewModelScope.launch {
            val newMethod = mutableFulfillmentMethod.value
            val isSupported = newMethod.isSupported()
            // isTrue treats a missing store or list as false, so the method counts as not offered.
            val isValid = mutableStoreDetail.value?.fulfillmentMethodList?.contains(newMethod).isTrue
            // Example: a supported delivery method on a store listing only pickup methods proposes
            // the store's first supported method, possibly null, and emits no confirm. An
            // unsupported method always confirms.
            if (isSupported && !isValid) {
                mutableSelection.value = findSupportedMethod()
                mutableCanSchedule.value = true
            } else {
                mutableConfirmEvents.emit(Unit)
            }
        }
    }
}
