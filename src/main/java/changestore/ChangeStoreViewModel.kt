package changestore

import android.location.Location
import androidx.lifecycle.viewModelScope
import androidx.paging.PagingData
import androidx.paging.cachedIn
import androidx.paging.map
import app.dispatch.DispatchersProvider
import app.usecase.UseCaseProvider
import app.state3.UiStateViewModel
import app.store3.StoreItemUiModel
import app.store3.toStoreItemUiModel
import app.usecase.SearchFulfillmentUseCase
import com.dalnotec.template.core.model.EstimatedRouteTimeModel
import com.dalnotec.template.core.model.FulfillmentMethod
import com.dalnotec.template.core.model.StoreDetailModel
import com.dalnotec.template.core.model.toStoreDetailModel
import kotlinx.coroutines.Job
import kotlinx.coroutines.plus
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class ChangeStoreViewModel(
    private val dispatchersProvider: DispatchersProvider,
    private val getStoreListUseCase: UseCaseProvider<SearchFulfillmentUseCase>,
) : UiStateViewModel() {

    /**
     * Starts empty, so observers get no items until fetchStores emits.
     */
    private val mutableUiState = MutableStateFlow(PagingData.empty<StoreItemUiModel>())
    val storeItems: StateFlow<PagingData<StoreItemUiModel>> = mutableUiState.asStateFlow()

    private val mutableRouteState = MutableStateFlow(PagingData.empty<StoreDetailModel>())
    val storeDetailItems: StateFlow<PagingData<StoreDetailModel>> = mutableRouteState.asStateFlow()

    private var fetchJob: Job? = null

    /**
     * Each call cancels the previous collection and starts a new one within viewModelScope. location, fulfillmentMethod and
     * estimatedRouteTimeModel are captured for every page mapped.
     */
    fun fetchStores(
        location: Location?,
        estimatedRouteTimeModel: EstimatedRouteTimeModel?,
        fulfillmentMethod: FulfillmentMethod?
    ) {
        fetchJob?.cancel()
        val job = Job(viewModelScope.coroutineContext[Job])
        fetchJob = job
        val fetchScope = viewModelScope + job

        // Both states map the same pages, so the flow is cached in a per-call scope first; this lets
        // the two mapped copies be collected separately and keeps loaded pages across
        // recollection. A null fulfillmentMethod becomes an empty list rather than a one-element
        // list. flowOn(io) moves only the upstream work, which includes the mappings, off the
        // collector's context.
        getStoreListUseCase.get()
            .observeSearchResults(
                location = location,
                fulfillmentMethods = fulfillmentMethod?.let { listOf(it) } ?: emptyList()
            )
            .distinctUntilChanged()
            .cachedIn(fetchScope)
            .onEach { pagingData ->
                mutableUiState.emit(pagingData.map { model ->
                    model.toStoreItemUiModel(
                        location = location,
                        fulfillmentMethod = fulfillmentMethod,
                        estimatedRouteTime = estimatedRouteTimeModel
                    )
                })

                // Built from the same pages as storeItems, without the location or fulfillment
                // inputs.
                mutableRouteState.emit(pagingData.map { model ->
                    model.toStoreDetailModel()
                })
            }
            .flowOn(dispatchersProvider.io())
            .launchIn(fetchScope)

    }
}
