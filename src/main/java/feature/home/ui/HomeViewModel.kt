/*
 * Holds home screen state as read-only flows. There are four product or carousel lists, each kept
 * in a private MutableStateFlow that starts empty, and a SharedFlow of one-off events. Only this
 * class can write to them, while the UI collects the public views.
 */
package feature.home.ui

import app.dispatch.DispatchersProvider
import app.usecase.UseCase
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import app.state3.UiStateViewModel

open class HomeViewModel(
    private val dispatchersProvider: DispatchersProvider,
    private val getHomeCarouselListUseCase: UseCase,
    private val getHomeMasterPopularProductListUseCase: UseCase,
    private val getHomePopularProductListUseCase: UseCase,
    private val getHomeRecommendedProductListUseCase: UseCase,
    private val getReorderListUseCase: UseCase
) : UiStateViewModel() {
    /**
     * Each private flow is paired with an asStateFlow view, so outside code cannot set values and
     * new collectors get the current list, which is empty until something is set.
     */
    private val mutableCarouselList = MutableStateFlow<List<CarouselItem>>(emptyList())
    val carouselList = mutableCarouselList.asStateFlow()

    private val mutableMasterPopularProducts = MutableStateFlow<List<ProductListItem>>(emptyList())
    val masterPopularProducts = mutableMasterPopularProducts.asStateFlow()

    private val mutablePopularProducts = MutableStateFlow<List<ProductListItem>>(emptyList())
    val popularProducts = mutablePopularProducts.asStateFlow()

    private val mutableRecommendedProducts = MutableStateFlow<List<ProductListItem>>(emptyList())
    val recommendedProducts = mutableRecommendedProducts.asStateFlow()

    /**
     * With default settings there is no replay and no buffer, so an event emitted while nobody
     * collects is dropped, and emit suspends until current collectors take it.
     */
    private val mutableHomeEvents = MutableSharedFlow<Event>()
    val events = mutableHomeEvents.asSharedFlow()
}
