/*
 * Keeps the promotion list shown on screen and the check and availability state of each promotion.
 * getPromotionList gathers content cards and home carousel promotions into promotionListFlow. The
 * init block combines that list with the cart promotions from publishCartPromotions and writes the
 * result to promotionsState. The public selection methods then edit promotionsState in place
 * through mergePromotions. Any new source or cart emission rebuilds the list and discards those
 * manual edits.
 */
package promotion2

import dagger.Lazy as a_2
import app.usecase.ContentCardsUseCase
import app.brand.toBrazeContentCardUiModel
import app.dispatch.DispatchersProvider
import app.state3.UiStateViewModel
import app.usecase.HomeCarouselUseCase
import androidx.lifecycle.viewModelScope
import com.dalnotec.template.core.model.BrazeContentCardType
import com.dalnotec.template.core.model.CartPromotionModel
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import promotion.PromotionUiModel
import promotion.fromHomeCarousel
import promotion.fromPromotionItem

open class PromotionViewModel(
    private val dispatchersProvider: DispatchersProvider,
    private val getHomeCarouselListUseCase: a_2<HomeCarouselUseCase>,
    private val getContentCardsUseCase: a_2<ContentCardsUseCase>,
) : UiStateViewModel() {
    /**
     * Set only by getPromotionList and read by mergePromotions, so any merge before the first load
     * uses the default of false.
     */
    private var singlePromoMode: Boolean = false
    private var promotionListJob: Job? = null
    /**
     * Holds the cart side of the combine in init. Both source flows start empty, so the combine
     * emits an empty list at once.
     */
    private val cartPromotionsFlow = MutableStateFlow<List<CartPromotionModel>>(emptyList())
    private val promotionListFlow = MutableStateFlow<List<PromotionUiModel>>(emptyList())
    private val promotionsState = MutableStateFlow<List<PromotionUiModel>>(emptyList())
    val promotions = promotionsState.asStateFlow()

    init {
        // Cart promotions are matched by id against promotionId. For example, cart ids {A} and
        // promotions [A, B] give checked [A'], which is then merged into [A', B].
        combine(cartPromotionsFlow, promotionListFlow) { cartPromos, allPromos ->
            val cartIds = cartPromos.map { it.id }.toSet()
            val checkedPromoIds =
                allPromos
                    .filter { cartIds.contains(it.promotionId) }
                    .map { it.copy(isChecked = true) }
            when {
                // If no cart promotion matches, the source list passes through unchanged, keeping
                // whatever isChecked each item already had.
                checkedPromoIds.isEmpty() -> {
                    allPromos
                }

                else -> mergePromotions(allPromos, checkedPromoIds)
            }
        }
            .onEach { promotionsState.emit(it) }
            .catch { mutableEvents.emit(it) }
            .launchIn(viewModelScope)
    }

    fun applyPromoCodes(promoCodes: List<String>) {
        // Codes are matched against promoCode. If nothing matches, the current list stays as it
        // is. In single mode, the exclusivity rules apply only when exactly one promotion matches.
        promotionsState.update {
            val mergedItems =
                it
                    .filter { itItem -> promoCodes.contains(itItem.promoCode) }
                    .map { itItem -> itItem.copy(isChecked = true) }
                    .takeIf { itList -> itList.isNotEmpty() }
                    ?.let { itList -> mergePromotions(it, itList) }
                    ?: it
            mergedItems
        }
    }

    fun updatePromotion(promotionToBeUpdated: PromotionUiModel) {
        promotionsState.update {
            mergePromotions(it, listOf(promotionToBeUpdated))
        }
    }

    /**
     * Does not clear cartPromotionsFlow, so the next source emission checks the cart promotions
     * again.
     */
    fun resetPromotionSelection() {
        promotionsState.update { promo ->
            promo.map {
                it.copy(isAvailable = true, isChecked = false)
            }
        }
    }

    fun publishCartPromotions(cartPromotionList: List<CartPromotionModel>) {
        // StateFlow drops a value equal to the current one, so publishing an identical cart list
        // does not rebuild the promotions.
        viewModelScope.launch {
            cartPromotionsFlow.emit(cartPromotionList)
        }
    }

    // region Promotion Selection Logic

    private fun mergePromotions(
        oldItems: List<PromotionUiModel>,
        newItems: List<PromotionUiModel>,
    ): List<PromotionUiModel> {
        // The single-promotion rules apply only to a single update. An empty list yields null and
        // goes through syncPromotionSelection, which changes nothing. Two or more updates also
        // take that path.
        val processedUpdateItem = if (singlePromoMode && newItems.size <= 1) newItems.firstOrNull() else null
        return oldItems.map { uiPromo ->
            when {
                singlePromoMode && processedUpdateItem != null -> applySinglePromotion(uiPromo, processedUpdateItem, oldItems)
                else -> syncPromotionSelection(uiPromo, newItems)
            }
        }
    }

    private fun applySinglePromotion(current: PromotionUiModel, update: PromotionUiModel, allItems: List<PromotionUiModel>): PromotionUiModel {
        // Counted on the list as it was before the update, and true only when exactly one
        // stackable promotion is checked.
        val hasCheckedStackable = allItems.count { it.isStackable && it.isChecked } == 1
        return when {
            // A non-stackable update is exclusive. Checking it disables and unchecks every other
            // promotion, while unchecking it makes all of them available again.
            !update.isStackable -> updatePromotionState(update, current)
            // Checking a stackable promotion disables and unchecks every non-stackable one and
            // leaves the other stackable ones as they are.
            update.isChecked -> applyExclusiveSelection(update, current)
            else -> applyPromotionSelection(update, current, hasCheckedStackable)
        }
    }

    private fun updatePromotionState(update: PromotionUiModel, current: PromotionUiModel): PromotionUiModel =
        when {
            update.promotionId == current.promotionId -> current.copy(isAvailable = true, isChecked = update.isChecked)
            update.isChecked -> current.copy(isAvailable = false, isChecked = false)
            else -> current.copy(isAvailable = true)
        }

    private fun applyExclusiveSelection(update: PromotionUiModel, current: PromotionUiModel): PromotionUiModel =
        when {
            !current.isStackable -> current.copy(isAvailable = false, isChecked = false)
            update.promotionId == current.promotionId -> current.copy(isChecked = true)
            else -> current
        }

    private fun applyPromotionSelection(update: PromotionUiModel, current: PromotionUiModel, hasCheckedStackable: Boolean): PromotionUiModel =
        when {
            // If S1 is the only checked stackable promotion and it is unchecked, non-stackable
            // promotions become available again. With S1 and S2 both checked, they stay disabled.
            !current.isStackable && hasCheckedStackable -> current.copy(isAvailable = true)
            update.promotionId == current.promotionId -> current.copy(isChecked = false)
            else -> current
        }

    /**
     * Copies only isChecked from the first new item with the same id. Because mergePromotions maps
     * over the old items, new items with no match are ignored.
     */
    private fun syncPromotionSelection(current: PromotionUiModel, newItems: List<PromotionUiModel>): PromotionUiModel {
        val sync =
            newItems.firstOrNull {
                it.promotionId == current.promotionId
            }
        return when (sync != null) {
            true -> current.copy(isChecked = sync.isChecked)
            false -> current
        }
    }

    fun getPromotionList(
        cardTypes: List<BrazeContentCardType> = listOf(BrazeContentCardType.SHORT_NEWS, BrazeContentCardType.TEXT_ANNOUNCEMENT),
        brazeFeedType: String = "promo_screen",
        useBrazeCards: Boolean = true,
        singlePromoMode: Boolean = false,
    ) {
        this.singlePromoMode = singlePromoMode
        // Cancelling the previous job leaves only one collection writing to promotionListFlow.
        promotionListJob?.cancel()
        promotionListJob = getHomeCarouselListUseCase.get().observeHomeCarousel(true)
            .injectUiStateHandling(promotions)
            .combine(
                when {
                    // When cards are off, an empty flow is used so that combine still emits
                    // carousel results.
                    useBrazeCards -> getContentCardsUseCase.get()(cardTypes, brazeFeedType)
                    else -> flowOf(emptyList())
                },
            ) { homeCarouselState, braze ->
                homeCarouselState to braze
            }.onEach { (homeState, braze) ->
                val allItems = homeState?.promotions?.map { it.fromHomeCarousel() } ?: emptyList()
                val brazeItems = braze.map { it.toBrazeContentCardUiModel().fromPromotionItem() }
                // Content card items come first, followed by carousel items. A null home state
                // contributes nothing.
                promotionListFlow.emit(brazeItems + allItems)
            }.flowOn(dispatchersProvider.flowDispatcher()).launchIn(viewModelScope)
    }

    // endregion
}
