/*
 * Holds the product-detail screen's state as private MutableStateFlows, each paired with a
 * read-only StateFlow view, plus a SharedFlow for one-off events. The constructor receives a
 * dispatcher provider and use-case dependencies. The one derived value is totalPrice, which
 * combines the selected master product, the option prices and the quantity, and recomputes
 * whenever any of the three changes.
 */
package app.product.viewmodel

import androidx.lifecycle.viewModelScope
import app.cart2.ProductDetailUiModel
import app.dispatch.DispatchersProvider
import app.usecase.UseCaseProvider
import app.state3.UiStateViewModel
import app.usecase.CacheSyncUseCase
import app.usecase.GetProductAvailabilityUseCase
import app.usecase.GetProductUseCase
import app.util.orZero
import com.dalnotec.template.core.model.TimeBoundStatus
import java.math.BigDecimal
import kotlinx.coroutines.flow.*

internal open class ProductDetailViewModelImpl(
    private val dispatchersProvider: DispatchersProvider,
    private val getProductDetailsUseCase: GetProductAvailabilityUseCase,
    private val getMasterProductDetailsUseCase: GetProductUseCase,

    private val isProductFavoritedUseCase: CacheSyncUseCase,
    private val createFavoriteUseCase: UseCaseProvider,
    private val deleteFavoriteUseCase: UseCaseProvider,
    private val getTimeBoundStatusUseCase: UseCaseProvider) :
    UiStateViewModel() {

    private val productDetailState: MutableStateFlow<ProductDetailUiModel?> =
        MutableStateFlow(null)

    private val productDetail: StateFlow<ProductDetailUiModel?> = productDetailState.asStateFlow()

    private val favoritedState: MutableStateFlow<Boolean> = MutableStateFlow(false)

    private val favorited: StateFlow<Boolean> = favoritedState.asStateFlow()

    private val selectedMasterProductState: MutableStateFlow<ProductDetailUiModel?> =
        MutableStateFlow(null)

    private val selectedMasterProduct: StateFlow<ProductDetailUiModel?> =
        selectedMasterProductState.asStateFlow()


    // Time-bound status starts as NotTimeBound until something sets it.
    private val timeBoundStatusState: MutableStateFlow<TimeBoundStatus> = MutableStateFlow(
        TimeBoundStatus.NotTimeBound)

    private val timeBoundStatus: StateFlow<TimeBoundStatus> = timeBoundStatusState.asStateFlow()


    private val searchQueryState: MutableStateFlow<String> = MutableStateFlow("")

    private val searchQuery: StateFlow<String> = searchQueryState.asStateFlow()
    // Quantity starts at 1, so before any change the total covers a single unit.
    private val quantityState: MutableStateFlow<Int> = MutableStateFlow(1)

    private val quantity: StateFlow<Int> = quantityState.asStateFlow()
    private val loadingState: MutableStateFlow<Boolean> = MutableStateFlow(false)

    private val loading2: StateFlow<Boolean> = loadingState.asStateFlow()

    // With no replay or buffer, emit suspends until every current subscriber has taken the event,
    // and events emitted while nobody collects are lost.
    private val eventsFlow: MutableSharedFlow<ProductDetailEvent> = MutableSharedFlow()

    private val events3: SharedFlow<ProductDetailEvent> = eventsFlow.asSharedFlow()
    private val selectedOptionsState: MutableStateFlow<Boolean> = MutableStateFlow(false)

    private val selectedOptions: StateFlow<Boolean> = selectedOptionsState.asStateFlow()
    // Option prices are keyed by ProductId, so writing the same id again replaces its price
    // instead of adding a second one.
    private val optionsState: MutableStateFlow<Map<ProductId, BigDecimal>> =
        MutableStateFlow(emptyMap())

    // (product price + sum of option prices) * quantity
    private val totalPrice: StateFlow<BigDecimal> =
        combine(selectedMasterProductState, optionsState, quantityState) { product, options, quantity ->
            val optionSum: BigDecimal = options.values.fold(BigDecimal.valueOf(0)) { acc, value ->
                acc + value.orZero()
            }

            // Example: price 10.00, options 1.50 and 2.00, quantity 3 gives (10.00 + 3.50) × 3 =
            // 40.50; with an empty map the option sum stays 0.
            val quantityBigDecimal = BigDecimal.valueOf(quantity.toLong())
            // The total is computed on the background dispatcher and reads ZERO until the first
            // result arrives; WhileSubscribed stops the combine when no collector remains.
            product?.price.orZero().plus(optionSum).times(quantityBigDecimal)
        }.flowOn(dispatchersProvider.background())
            .stateIn(
                scope = viewModelScope,
                started = SharingStarted.WhileSubscribed(),
                initialValue = BigDecimal.ZERO
            )


}
