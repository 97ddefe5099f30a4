/*
 * A view model exposing two read-only flows, the store detail and a load error message. Each is
 * backed by a private mutable flow, so only this class can write to them, while collectors see the
 * latest value.
 */
package store2

import app.dispatch.DispatchersProvider
import app.store3.StoreDetailUiModel
import app.usecase.GetStoreUseCase
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import app.state3.UiStateViewModel

class StoreDetailViewModel(
    private val dispatchersProvider: DispatchersProvider,
    private val getStoreDetailUseCase: GetStoreUseCase,
) : UiStateViewModel() {
    /**
     * Starts as null. Collectors of storeDetail get null until a detail model is assigned.
     */
    private val mutableStoreDetail: MutableStateFlow<StoreDetailUiModel?> = MutableStateFlow(null)
    val storeDetail: StateFlow<StoreDetailUiModel?> = mutableStoreDetail.asStateFlow()

    /**
     * Starts as null, and loadError emits the message string once one is assigned here.
     */
    private val mutableLoadError: MutableStateFlow<String?> = MutableStateFlow(null)
    val loadError: StateFlow<String?> = mutableLoadError.asStateFlow()
}
