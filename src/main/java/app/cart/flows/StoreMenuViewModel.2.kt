/*
 * Loads a store's card, its menu or the master category menu, and per-category product pages, and
 * publishes them as StateFlows for the UI. loadStore is the entry point: it compares the request
 * with the storeId, fulfillment and currentSchedule recorded by the last successful load, then
 * starts loadStoreDetail and loadStoreMenu for a store, or loadCategoriesForSchedule when there is
 * no store. Both menu loaders get categories through fetchPage and either build Init placeholders
 * or load every category's products through buildProductFlow. selectCategory later fills one
 * placeholder, and the init block overlays cart quantities from emitCartDetails onto the store
 * menu.
 */
package app.cart.flows

import android.location.Location
import androidx.lifecycle.viewModelScope
import app.cart2.MenuUiModel
import app.cart2.StoreMenuCartItemUiModel
import app.cart2.toSortedDetails
import app.cart2.totalQuantityForProduct
import app.dispatch.DispatchersProvider
import app.store3.FulfillmentOption
import app.store3.toStoreCardUiModel
import app.store3.StoreCardUiModel
import app.storehours.orAsap
import app.typography.orDefault
import app.usecase.CategoryAvailabilityUseCase
import app.usecase.GetCategoryProductsUseCase
import app.usecase.GetStoreProductsUseCase
import app.usecase.GetStoreUseCase
import app.usecase.PagedItemsUseCase
import app.brand.CategoryUiModel
import catalog.filterByDayParting
import com.dalnotec.template.core.model.CartDetailsModel
import com.dalnotec.template.core.model.FulfillmentMethod
import com.dalnotec.template.core.model.OrderScheduleModel
import com.dalnotec.template.core.model.ProductModel
import com.dalnotec.template.core.model.StoreDetailModel
import com.dalnotec.template.core.model.extension.createLocationFromLatLong
import com.dalnotec.template.core.model.isDelivery
import app.usecase.UseCaseProvider
import kotlin.math.ceil
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flatMapConcat
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import logging.AppLogger
import app.state3.UiState
import app.state3.UiStateViewModel
import app.state3.findUiState

class StoreMenuViewModel(
    private val dispatchersProvider: DispatchersProvider,
    private val getProductListUseCase: UseCaseProvider<GetCategoryProductsUseCase>,
    private val getStoreMenuUseCase: UseCaseProvider<GetStoreProductsUseCase>,
    private val getStoreDetailUseCase: UseCaseProvider<GetStoreUseCase>,
    private val getCategoryListUseCase: UseCaseProvider<PagedItemsUseCase>,
    private val filterCategoriesByDayPartingUseCase: UseCaseProvider<CategoryAvailabilityUseCase>,
) : UiStateViewModel() {

  /**
   * Card for the current store; set to null when a detail load fails without forceReload.
   */
  private val mutableStore = MutableStateFlow<StoreCardUiModel?>(null)
  val storeFlow = mutableStore.asStateFlow()

  /**
   * Master-menu entries, used when no store is requested; selectCategory writes loaded products
   * here when requestedStoreId is null.
   */
  private val mutableCategories = MutableStateFlow(emptyList<MenuUiModel>())
  val categories = mutableCategories.asStateFlow()

  /**
   * Store-menu entries; the init combine keeps each Store product's quantity equal to the cart
   * total for that product.
   */
  private val mutableMenuFlow = MutableStateFlow(emptyList<MenuUiModel>())
  val menuFlow = mutableMenuFlow.asStateFlow()

  /**
   * Raw categories of the last loaded menu, whose productIdList values are passed to
   * toSortedDetails when products are sorted.
   */
  private val _menuFlow = MutableStateFlow(emptyList<CategoryUiModel>())
  val menuFlo = _menuFlow.asStateFlow()

  /**
   * Each fetched page filtered by day parting, set before any schedule availability filter is
   * applied.
   */
  private val _filteredCategories = MutableStateFlow(emptyList<CategoryUiModel>())
  val filteredCategories = _filteredCategories.asStateFlow()

  /**
   * Has no replay, so each loaded store detail reaches only the collectors active at that moment.
   */
  private val mutableAlerts = MutableSharedFlow<StoreDetailModel>()
  val alerts = mutableAlerts.asSharedFlow()

  /**
   * One entry per product id with a positive quantity, kept by updateMenuProductQuantity.
   */
  private var currentMenuItems: List<StoreMenuCartItemUiModel> = emptyList()

  private val mutableCartFlow = MutableStateFlow<CartDetailsModel?>(null)

  /**
   * Null while a load was just started, true when loadStore found nothing to load; the init
   * collector may change it as states finish.
   */
  var hasSelection: Boolean? = null
    private set

  private var storeId: String? = null
  // The menu asked for last (a store's, or the master menu's when null); storeId is the one whose
  // load ended last.
  private var requestedStoreId: String? = null
  /**
   * fulfillment and currentSchedule describe the menu that last loaded successfully, and loadStore
   * compares them to decide on a reload.
   */
  private var fulfillment: FulfillmentMethod? = null
  private var currentSchedule: OrderScheduleModel? = null
  /**
   * Location used for the last store detail request.
   */
  private var lastLastMapLocation: Location? = null

  /**
   * Replaces the first entry matching match with body(entry). The lock is taken on the flow object
   * so that category loads finishing on the io dispatcher cannot overwrite each other's
   * read-copy-write. When nothing matches, an equal list is assigned, which the StateFlow drops.
   */
  private fun <T> update(item: MutableStateFlow<List<T>>, match: (T) -> Boolean, body: (T) -> T) {
    synchronized(item) {
      val mutated = item.value.toMutableList()
      // Only the first matching entry is replaced
      mutated.indexOfFirst(match).takeIf { it >= 0 }?.let { index ->
        mutated[index] = body(mutated[index])
      }
      item.value = mutated
    }
  }

  /**
   * Orders pages by their page-number key and concatenates them, e.g. {2=[c], 1=[a, b]} gives [a,
   * b, c].
   */
  private fun Map<Int, List<ProductModel>>.sort(): List<ProductModel> {
    return entries.sortedBy { it.key }.map { it.value }.flatten()
  }

  init {
    // Tracks the UI states of menuFlow and categories together. While either is Loading, or
    // hasSelection is false, hasSelection becomes true once either state reports finished.
    state.map { states ->
      findUiState(states, menuFlow) to findUiState(states, categories)
    }.distinctUntilChanged().onEach { (first, second) ->
      if (first is UiState.Loading || second is UiState.Loading || this.hasSelection == false) {
        hasSelection = first.isFinished() || second.isFinished()
      }
    }.launchIn(viewModelScope)

    // Writing the result back into mutableMenuFlow triggers this combine again. The second pass
    // yields an equal list, which the StateFlow drops, so the loop stops after one round. The
    // result replaces only the list it was made from: a list that a category load changed
    // meanwhile is kept, and its own pass follows.
    combine(mutableCartFlow, mutableMenuFlow) { cart, menuProds ->
      menuProds to menuProds.map { menu ->
        menu.copy(products = menu.products.map { product ->
          when (product) {
            is MenuUiModel.ProductState.Store -> product.copy(
                quantity = cart?.totalQuantityForProduct(product.id) ?: 0
            )

            else -> product
          }
        })
      }
    }
        .onEach { (read, mapped) -> mutableMenuFlow.compareAndSet(read, mapped) }
        .catch { errorFlow.emit(it) }
        .launchIn(viewModelScope)

  }

  /**
   * Drops this product's cart item and adds it back only when qty is above zero, so zero or a
   * negative qty removes it. Only the store menu list is updated, not categories.
   */
  fun updateMenuProductQuantity(menuProduct: MenuUiModel.ProductState.Store, qty: Int) {
    viewModelScope.launch {
      val mutableList = currentMenuItems.toMutableList().apply {
        removeIf { it.product.id == menuProduct.id }
        if (qty > 0) add(StoreMenuCartItemUiModel(menuProduct, qty))
      }
      // Each Store product with this id gets qty. Because mutableMenuFlow changes, the init
      // combine then runs again and recomputes quantities from the cart on the new list.
      mutableMenuFlow.emit(mutableMenuFlow.value.map {
        it.copy(products = it.products.map {
          if (it is MenuUiModel.ProductState.Store && it.id == menuProduct.id) it.copy(quantity = qty)
          else it
        })
      })
      currentMenuItems = mutableList
    }
  }

  /**
   * Loads one category's products at most once unless force is set; categories that are Loading,
   * Success or Error are skipped.
   */
  fun selectCategory(category: MenuUiModel, force: Boolean) {
    if (category.uiState !is UiState.Init && force == false) return
    // The menu asked for last when the category was chosen: a load of another menu that ends later
    // does not move its pages.
    val storeId = requestedStoreId

    // A store menu lives in mutableMenuFlow and the master menu in mutableCategories, so the entry
    // is marked Loading in the list the products will go to.
    val target = if ((storeId != null)) mutableMenuFlow else mutableCategories
    update(target, { it.categoryId == category.categoryId }, { it.copy(uiState = UiState.Loading) })

    // Errors are not sent to errorFlow. They are recorded as UiState.Error on this category's
    // entry, and the work runs on the io dispatcher.
    injectUiStateHandling(
        getStoreProductsForCategories(category.categoryId, category.productCount, fulfillment, storeId),
        menuFlo,
        emitErrors = false
    ).onEach { products ->
      update(_menuFlow, { it.id == category.categoryId }, {
        // Updated first so that menuFlo.value, read on the next step by toSortedDetails, already
        // holds this category's product ids.
        it.copy(productIdList = products.mapNotNull { product -> product.id })
      })
      update(target, { it.categoryId == category.categoryId }, {
        it.copy(
            products = products.toSortedDetails(menuFlo.value, storeId != null),
            uiState = UiState.Success
        )
      })
      AppLogger.log(
          ">> Loaded ${products.size} products for \"${category.categoryName}\""
      )
    }.catch { e ->
      update(target, { it.categoryId == category.categoryId }, { it.copy(uiState = UiState.Error(e)) })
    }.flowOn(dispatchersProvider.io).launchIn(viewModelScope)
  }

  /**
   * Loads the master menu. On success the store fields are cleared, so a later loadStore for any
   * store id sees a change and reloads. On failure both lists are emptied unless append is set.
   */
  private fun loadCategoriesForSchedule(
      schedule: OrderScheduleModel?,
      append: Boolean,
      loadCategoriesOnly: Boolean,
      applySchedule: Boolean,
  ) {
    // Always the first page of up to 50 categories.
    val catsJob = fetchPage(schedule = schedule.orAsap(), applySchedule = applySchedule)

    injectUiStateHandling(
        injectUiStateHandling(
            if (loadCategoriesOnly) {
              catsJob.map { cats ->
                cats to cats.map {
                  MenuUiModel(
                      uiState = UiState.Init,
                      categoryId = it.id,
                      categoryName = it.name,
                      categorySlug = it.slug,
                      productCount = it.productCount,
                      products = emptyList()
                  )
                }
              }
            } else {
              // Waits for the category page, then loads products for every category and emits
              // categories and menu entries together.
              catsJob.flatMapConcat {
                buildProductFlow(
                    cats = it, method = null, storeId = null
                )
              }
            },
            categories,
            emitErrors = false
        ),
        menuFlo,
        emitErrors = false
    ).onEach { (cats, menu) ->
      _menuFlow.emit(cats)
      mutableCategories.emit(menu)
      this.storeId = null
      this.fulfillment = null
      this.currentSchedule = schedule
    }.catch {
      errorFlow.emit(it)
      if (!append) {
        mutableCategories.emit(emptyList())
        _menuFlow.emit(emptyList())
      }
    }.flowOn(dispatchersProvider.io).launchIn(viewModelScope)
  }

  /**
   * Sets filteredCategories from the raw page. When applySchedule is set, it then lets the
   * availability use case filter the page for the schedule, and it filters the result by day
   * parting again.
   */
  private fun fetchPage(
      page: Int = 1, perPage: Int = 50, schedule: OrderScheduleModel?, applySchedule: Boolean
  ): Flow<List<CategoryUiModel>> = getCategoryListUseCase.get()
      .execute(PagedItemsUseCase.PageInput(page = page, perPage = perPage))
      .flatMapConcat {
        _filteredCategories.value = it.filterByDayParting()
        if (applySchedule) {
          filterCategoriesByDayPartingUseCase.get()
              .observeAvailableCategories(
                  CategoryAvailabilityUseCase.CategoryAvailabilityInput(
                      categories = it, schedule = schedule
                  )
              )
        } else flowOf(it)
      }.map { it.filterByDayParting() }

  /**
   * Requests ceil(productCount / perPage) pages in parallel, e.g. 120 products at 50 per page
   * gives 3 pages. A store id selects the store products use case with the fulfillment method, and
   * null selects the plain category products use case.
   */
  private fun getStoreProductsForCategories(
      categoryId: String,
      productCount: Int,
      method: FulfillmentMethod?,
      storeId: String?,
      perPage: Int = 50,
  ): Flow<List<ProductModel>> {
    val numPages = ceil(productCount.toFloat() / perPage).toInt()

    // One flow per page, each tagged with its page number
    val flows = (1..numPages).map { page ->
      (storeId?.let {
        getStoreMenuUseCase.get().observeStoreProducts(
            GetStoreProductsUseCase.Input(
                storeId = it,
                categoryId = categoryId,
                page = page,
                perPage = perPage,
                fulfillmentMethod = method
            )
        )
      } ?: getProductListUseCase.get().observeCategoryProducts(
          GetCategoryProductsUseCase.CategoryProductsInput(
              categoryId, page, perPage
          )
      )).map { products ->
        page to products
      }
    }

    // Then, combine all the flows and put the pages in order. With no pages, combine would never
    // emit, so an empty category gets its empty list at once.
    if (flows.isEmpty()) return flowOf(emptyList())
    // combine emits only after every page has emitted once, then again on each later page update,
    // always in page order.
    return combine(flows) { it.toMap() }.map { it.sort() }
  }

  /**
   * Builds one product flow per category, using a fixed empty list where productCount is 0 so no
   * request is made. It emits each category with its productIdList filled, paired with a Success
   * menu entry whose products are sorted against the full category list.
   */
  private fun buildProductFlow(
      cats: List<CategoryUiModel>, method: FulfillmentMethod?, storeId: String?
  ): Flow<Pair<List<CategoryUiModel>, List<MenuUiModel>>> {
    val flows = cats.map { category ->
      val prodFlow = if (category.productCount == 0) {
        flowOf(emptyList<ProductModel>())
      } else {
        getStoreProductsForCategories(category.id, category.productCount, method, storeId)
      }
      prodFlow.map { Pair(category, it) }
    }
    // Keeps the input category order, because combine lists values in flow order.
    return combine(flows) { it.toList() }
        .map { pairs ->
          pairs.map { (category, products) ->
            category.copy(productIdList = products.mapNotNull { it.id }) to products
          }
        }
        .map { pairs ->
          val categoryList = pairs.map { it.first }
          categoryList to pairs.map { (category, products) ->
            MenuUiModel(
                uiState = UiState.Success,
                categoryId = category.id,
                categoryName = category.name,
                categorySlug = category.slug,
                productCount = category.productCount,
                products = products.toSortedDetails(categoryList, storeId != null)
            )
          }
        }
  }

  /**
   * Publishes the store card for the given location and fulfillment and sends the raw detail to
   * alerts. On failure with forceReload the previous card stays and no error is reported.
   */
  private fun loadStoreDetail(
      storeId: String,
      lastUserLocation: Location?,
      storeViewMode: FulfillmentMethod?,
      forceReload: Boolean,
      isPreview: Boolean
  ) {
    injectUiStateHandling(
        getStoreDetailUseCase.get().observeStore(storeId, isPreview),
        storeFlow,
        emitErrors = false
    ).onEach { store ->
      mutableStore.emit(
          store.toStoreCardUiModel(lastUserLocation, storeViewMode.orDefault())
      )
      mutableAlerts.emit(store)
    }.catch { t ->
      if (!forceReload) {
        errorFlow.emit(t)
        mutableStore.emit(null)
      }
    }.flowOn(dispatchersProvider.io).launchIn(viewModelScope)
  }

  /**
   * Loads a store's menu the same way as loadCategoriesForSchedule, tracking state against
   * menuFlow. On success it records storeId, method and schedule, which loadStore compares to skip
   * repeat loads. On failure the lists are emptied unless reload is set.
   */
  private fun loadStoreMenu(
      storeId: String,
      reload: Boolean,
      schedule: OrderScheduleModel?,
      method: FulfillmentMethod?,
      loadCategoriesOnly: Boolean,
      applySchedule: Boolean
  ) {
    val catsFlow = fetchPage(schedule = schedule.orAsap(), applySchedule = applySchedule)

    injectUiStateHandling(
        injectUiStateHandling(
            if (loadCategoriesOnly) {
              catsFlow.map { cats ->
                cats to cats.map {
                  MenuUiModel(
                      uiState = UiState.Init,
                      categoryId = it.id,
                      categoryName = it.name,
                      categorySlug = it.slug,
                      productCount = it.productCount,
                      products = emptyList()
                  )
                }
              }
            } else {
              catsFlow.flatMapConcat {
                buildProductFlow(
                    cats = it, method = method, storeId = storeId
                )
              }
            },
            menuFlow,
            emitErrors = false
        ),
        menuFlo,
        emitErrors = false
    ).onEach { (categories, products) ->
      _menuFlow.emit(categories)
      mutableMenuFlow.emit(products)
      this.storeId = storeId
      fulfillment = method
      currentSchedule = schedule
    }.catch { t ->
      errorFlow.emit(t)
      if (reload.not()) {
        mutableMenuFlow.emit(emptyList())
        _menuFlow.emit(emptyList())
      }
    }.flowOn(dispatchersProvider.io).launchIn(viewModelScope)
  }

  /**
   * requestedStoreId is set before any load starts, so a selectCategory call made meanwhile
   * targets the menu requested here.
   */
  fun loadStore(
      order: FulfillmentOption?,
      storeId: String? = order?.store?.id,
      lastMapLocation: Location? = null,
      forceReload: Boolean = false,
      isPreview: Boolean = false,
      loadCategoriesOnly: Boolean = true,
      applyDayParting: Boolean = false,
  ) {
    val menuState = findUiState(state.value, menuFlow)
    val categoriesState = findUiState(state.value, categories)
    val isLoading = menuState is UiState.Loading || categoriesState is UiState.Loading
    requestedStoreId = storeId
    var selection: Boolean? = null
    if (storeId != null) {
      // Delivery orders use the delivery address coordinates, and other orders use
      // lastMapLocation.
      val location = if (order?.fulfillmentMethod?.isDelivery == true) {
        createLocationFromLatLong(order?.address?.latitude, order?.address?.longitude)
      } else lastMapLocation
      // The order's own store is shown at once when it matches storeId, before the detail request
      // returns.
      order?.store?.takeIf { it.id == storeId }?.let { store ->
        mutableStore.value = store.toStoreCardUiModel(location, order?.fulfillmentMethod.orDefault())
      }
      // The schedule counts as changed only when day parting is applied.
      val scheduleChanged = applyDayParting && order?.orderSchedule != currentSchedule
      // Nothing to reload when the same store, fulfillment and schedule are already shown, or while loading
      val reload = !((storeId == this.storeId &&
          order?.fulfillmentMethod == fulfillment &&
          !scheduleChanged &&
          (mutableMenuFlow.value.isNotEmpty() || menuState is UiState.Success) &&
          !forceReload) || isLoading)

      // True only when the menu is not reloading and both coordinates equal the last request's,
      // including both null. Otherwise store detail is fetched again.
      val sameLocation = reload.not() &&
          location?.latitude == lastLastMapLocation?.latitude &&
          location?.longitude == lastLastMapLocation?.longitude

      if (sameLocation.not()) {
        lastLastMapLocation = location
        loadStoreDetail(
            storeId = storeId,
            lastUserLocation = location,
            storeViewMode = order?.fulfillmentMethod,
            forceReload = forceReload,
            isPreview = isPreview
        )
      }
      // With no reload the current menu is already usable, so selection is set to true.
      if (reload) {
        loadStoreMenu(
            storeId = storeId,
            reload = forceReload,
            schedule = order?.orderSchedule,
            method = order?.fulfillmentMethod,
            loadCategoriesOnly = loadCategoriesOnly,
            applySchedule = applyDayParting
        )
      } else {
        selection = true
      }
    } else if ((mutableCategories.value.isEmpty() && categoriesState !is UiState.Success || forceReload) &&
        !isLoading
    ) {
      loadCategoriesForSchedule(
          schedule = order?.orderSchedule,
          append = forceReload,
          loadCategoriesOnly = loadCategoriesOnly,
          applySchedule = applyDayParting
      )
    } else {
      selection = true
    }
    // null signals that a load may have started, and the init collector resolves it once states
    // finish.
    hasSelection = selection
  }

  /**
   * Emits on viewModelScope, and the init combine then recomputes store-menu quantities; a null
   * cart sets them to 0.
   */
  fun emitCartDetails(model: CartDetailsModel?) {
    viewModelScope.launch {
      mutableCartFlow.emit(model)
    }
  }
}
