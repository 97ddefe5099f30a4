/*
 * Drives a product detail screen where a product is loaded, its modifier items are picked, and the
 * result is sent on as a cart add or update request. loadProduct or prepareLineItem fill
 * _productDetails. applyLineItem then seeds the quantity and selections from an existing cart
 * line. The selection methods flip each item's mutable isSelected flag and keep
 * _selectedModifierPrices in step, and totalPrice is derived from both. submitLineItem checks
 * required groups, then emits either a form on cartActions or a signal on refreshRequests. The
 * form type depends on isUpdateMode, which emitLineItemMatch must set before submitting.
 */
package ui.productdetails

import androidx.lifecycle.viewModelScope
import app.cart2.containsLineItemId
import app.dispatch.DispatchersProvider
import app.store3.FulfillmentOption
import app.store3.ProductDetailUiModel
import ui.productdetails.ProductDetailContent.ProductDetailSection
import app.store3.toProductUi
import app.store3.updateProductUi
import app.usecase.DayPartingStatusUseCase
import app.usecase.GetProductAvailabilityUseCase
import app.usecase.GetProductUseCase
import app.usecase.UseCaseProvider
import app.util.orZero
import app.util.setValueIfChanged
import com.dalnotec.template.core.model.CartDetailsModel
import com.dalnotec.template.core.model.CartDetailsModel.LineItem
import com.dalnotec.template.core.model.CartLineItemFormModel
import com.dalnotec.template.core.model.FulfillmentMethod
import com.dalnotec.template.core.model.OrderScheduleModel
import com.dalnotec.template.core.model.TimeBoundStatus
import com.dalnotec.template.core.model.TransactionOrigin
import java.math.BigDecimal
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flatMapConcat
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.stateIn
import app.state3.UiState
import app.state3.UiStateViewModel

/**
 * Each use case is obtained through its provider's get() at the moment a call needs it, rather
 * than being held as a single instance.
 */
@OptIn(ExperimentalCoroutinesApi::class)
class CartSelectionViewModel(
    private val dispatchersProvider: DispatchersProvider,
    private val getProductDetailsUseCase: UseCaseProvider<GetProductAvailabilityUseCase>,
    private val getMasterProductDetailsUseCase: UseCaseProvider<GetProductUseCase>,
    private val getTimeBoundStatusUseCase: UseCaseProvider<DayPartingStatusUseCase>,
) : UiStateViewModel() {
    /**
     * Overwritten on every prepareLineItem call that gets past the loading check, including with
     * null when no target line item is given.
     */
    private var editingLineItemId: String? = null
    /**
     * Null means every required group meets its minimum; otherwise it holds the ids of the groups
     * that fall short, as computed by updateInvalidGroups.
     */
    private val _invalidSelections = MutableStateFlow<ProductDetailSection?>(null)
    val invalidSelections = _invalidSelections.asStateFlow()
    private val _productDetails = MutableStateFlow<ProductDetailUiModel?>(null)
    val productDetails = _productDetails.asStateFlow()
    /**
     * Holds the quantity from before the latest updateQuantity call, or the line item's quantity
     * after applyLineItem.
     */
    private val _previousQuantity = MutableStateFlow(1)
    val previousQuantity = _previousQuantity.asStateFlow()
    private val _quantity = MutableStateFlow(1)
    val quantity = _quantity.asStateFlow()
    private val _isUpdateMode = MutableStateFlow(false)
    val isUpdateMode = _isUpdateMode.asStateFlow()
    /**
     * A MutableSharedFlow with no replay, so a form emitted while nothing is collecting is
     * dropped.
     */
    private val _cartActions = MutableSharedFlow<CartLineItemFormModel>()
    val cartActions = _cartActions.asSharedFlow()
    private val _refreshRequests = MutableSharedFlow<Unit>()
    val refreshRequests = _refreshRequests.asSharedFlow()
    /**
     * Reflects item availability, not the user's choices: true when each group has at least its
     * minimum number of available items.
     */
    private val _allSelectionsValid = MutableStateFlow(false)
    val allSelectionsValid = _allSelectionsValid.asStateFlow()

    // Keyed by "<groupId>_<modifierId>"
    private val _selectedModifierPrices = MutableStateFlow<Map<String, BigDecimal?>>(emptyMap())
    private val _timeBoundStatus = MutableStateFlow<TimeBoundStatus>(TimeBoundStatus.NotTimeBound)
    val timeBoundStatus = _timeBoundStatus.asStateFlow()
    /**
     * Only ever set to true in this class, by quantity or selection edits.
     */
    private val _hasUnsavedChanges = MutableStateFlow(false)
    val hasUnsavedChanges = _hasUnsavedChanges.asStateFlow()
    /**
     * Raised when a line item being applied selects an unavailable modifier while the limit is
     * enforced; nothing here clears it.
     */
    private val _selectionLimitReached = MutableStateFlow(false)
    val selectionLimitReached = _selectionLimitReached.asStateFlow()

    // (base price + selected modifier prices) * quantity
    val totalPrice =
        combine(
            _productDetails,
            _selectedModifierPrices,
            _quantity,
        ) { item: ProductDetailUiModel?, selectedPrices, quantity ->
            val basePrice = item?.productPrice.orZero()
            // Null prices count as zero. For example, base 5.00 with modifiers 1.50 and null at
            // quantity 2 gives (5.00 + 1.50 + 0) * 2 = 13.00.
            var modifiersTotal = BigDecimal.valueOf(0L)
            for (modifierPrice in selectedPrices.values) {
                modifiersTotal = modifiersTotal.add(modifierPrice.orZero())
            }
            basePrice.add(modifiersTotal).multiply(
                BigDecimal.valueOf(quantity.toLong()),
            )
        }.flowOn(dispatchersProvider.io()).stateIn(
            scope = viewModelScope,
            started = SharingStarted.WhileSubscribed(),
            initialValue = BigDecimal.ZERO,
        )

    /**
     * Groups with no items are dropped so that validation, totals and form building never see a
     * group nobody can satisfy.
     */
    private fun ProductDetailUiModel.withoutEmptyGroups(): ProductDetailUiModel {
        return copy(modifiers = modifiers.filter { it.items.isNotEmpty() })
    }

    private fun applyLineItem(
        lineItem: LineItem?,
        enforceLimit: Boolean,
    ) {
        // A null line item leaves the quantity and selections as they are, so a fresh add keeps
        // the defaults.
        if (lineItem == null) {
            return
        }
        // A null quantity seeds both flows with 1, so the previous and current quantity start
        // equal.
        _previousQuantity.value = lineItem.quantity ?: 1
        _quantity.value = lineItem.quantity ?: 1
        applySelectedModifiers(lineItem, enforceLimit)
    }

    /**
     * Merges the line item's selections into the existing price map rather than replacing it.
     * Items that don't match are left with their current isSelected flag untouched. Synchronized
     * with the other price-map writers, because each one copies the map, edits the copy and writes
     * it back.
     */
    @Synchronized
    private fun applySelectedModifiers(
        lineItem: LineItem,
        enforceLimit: Boolean,
    ) {
        val groups = _productDetails.value?.modifiers.orEmpty()
        // Returns before the product is loaded, so this is only useful once _productDetails holds
        // a value.
        if (groups.isEmpty()) {
            return
        }
        // Pairs arrive as (modifier id, group id), in that order, as destructured below.
        val selected = lineItem.collectModifierPairs()
        if (selected.isEmpty()) {
            return
        }
        val prices = _selectedModifierPrices.value.toMutableMap()
        val productVariantId = lineItem.product?.variantId
        groups.forEach { group ->
            val modifierGroupId = group.id
            group.items.forEach { modifier ->
                val modifierId = modifier.id
                val compositeId = "${modifierGroupId}_$modifierId"
                // An item whose id equals the line item's product variant counts as selected in
                // whichever group holds it, even without a matching group pair.
                val isBaseVariant = modifierId == productVariantId
                val isSelected =
                    isBaseVariant ||
                        selected.any { (id, groupId) ->
                            id == modifierId && groupId == modifierGroupId
                        }
                if (!isSelected) {
                    // Labels the inner forEach, so this skips to the next item, not the next
                    // group.
                    return@forEach
                }
                // With enforcement on, an unavailable item is not selected and gets no price; it
                // only raises the limit flag.
                if (!modifier.isAvailable && enforceLimit) {
                    _selectionLimitReached.value = true
                    return@forEach
                }
                // Keys follow the "<groupId>_<modifierId>" scheme, for example "g1_m2", so equal
                // item ids in different groups stay separate.
                prices[compositeId] = modifier.price.orZero()
                modifier.isSelected = true
            }
        }
        _selectedModifierPrices.value = prices
    }

    private fun buildLineItemForm(
        productUi: ProductDetailUiModel?,
        quantity: Int,
        productId: String = "",
        fulfillment: FulfillmentOption,
    ): CartLineItemFormModel {
        // Falls back to the selected item of a required single-choice group
        val variantId = productUi?.baseVariantId.orEmpty().ifEmpty {
            // For example, an empty baseVariantId and a required single-choice group with item
            // "v2" selected give variantId "v2". With no such group or no selected item, variantId
            // is empty.
            productUi?.modifiers
                ?.firstOrNull { it.isRequired && it.isSingleChoice }
                ?.items
                ?.firstOrNull { it.isSelected }
                ?.id
                .orEmpty()
        }
        // A group whose only selected item is the variant is left out, but a group with other
        // selections keeps the variant id in its list. For example, with variantId "v1", group A
        // holding only v1 is dropped, while group B with [v1, m3] yields (B, [v1, m3]).
        val groups = productUi?.modifiers.orEmpty()
            .filter { group ->
                group.items.any { item ->
                    item.isSelected && item.id != variantId
                }
            }
            .map { group ->
                group.id to group.items.filter { it.isSelected }
                    .map { it.id }
            }
        // Reads the current value set by emitLineItemMatch. An update carries only the quantity,
        // groups and variant, with no product or cart fulfillment data.
        if (isUpdateMode.value) {
            return CartLineItemFormModel.UpdateFull(
                quantity = quantity,
                modifierGroupList = groups.map { (groupId, modifierIds) ->
                    CartLineItemFormModel.UpdateFull.ModifierGroup(
                        id = groupId,
                        modifierIdList = modifierIds,
                    )
                },
                note = "",
                variantId = variantId,
            )
        }

        val categoryIds = productUi?.categoryIds.orEmpty()
        val lineItem = CartLineItemFormModel.Add.LineItem(
            categoryIds = categoryIds,
            modifierGroups = groups.map { (groupId, modifierIds) ->
                CartLineItemFormModel.Add.LineItem.ModifierGroup(
                    id = groupId,
                    modifierIdList = modifierIds,
                )
            },
            note = "",
            productId = productId,
            quantity = quantity,
            variantId = variantId,
        )
        // Pickup, or delivery with no address, sends an empty address id.
        val addressId = when (fulfillment) {
            is FulfillmentOption.Delivery -> fulfillment.address?.id.orEmpty()
            else -> ""
        }
        val cart = CartLineItemFormModel.Add.Cart(
            fulfillment = CartLineItemFormModel.Add.Cart.Fulfillment(
                schedule = fulfillment.orderSchedule,
                address = CartLineItemFormModel.Add.Cart.Fulfillment.Address(
                    id = addressId,
                ),
                method = fulfillment.fulfillmentMethod,
            ),
            transactionOrigin = TransactionOrigin.APP_MOBILE,
        )
        return CartLineItemFormModel.Add(
            cart = cart,
            lineItem = lineItem,
        )
    }

    /**
     * Counts selected items against minimumChoice, for required groups only. A required group with
     * a minimum of 2 and one selection is reported; optional groups never are.
     */
    private fun updateInvalidGroups() {
        val groups = _productDetails.value?.modifiers.orEmpty()
        val invalidGroups = groups.filter { group ->
            group.isRequired &&
                group.items.count { it.isSelected } < group.minimumChoice
        }
        val invalidIds = invalidGroups.map { it.id }
        if (invalidIds.isNotEmpty()) {
            _invalidSelections.value = ProductDetailSection(invalidIds)
        } else {
            _invalidSelections.value = null
        }
    }

    /**
     * all() over an empty modifier list yields true. A group with minimum 1 whose items are all
     * unavailable makes the result false.
     */
    private suspend fun emitAllSelectionsValid(productUi: ProductDetailUiModel) {
        val isValid =
            productUi.modifiers.all { group ->
                val minimum = group.minimumChoice
                val availableCount = group.items.count { it.isAvailable }
                availableCount >= minimum
            }
        _allSelectionsValid.emit(isValid)
    }

    /**
     * Entries with a blank or null modifier id or group id are skipped, so they can never match a
     * product item.
     */
    private fun LineItem.collectModifierPairs(): List<Pair<String, String>> {
        val groups = modifierGroupList.orEmpty()
        val result = mutableListOf<Pair<String, String>>()
        groups.forEach { group ->
            group.modifierItemList.orEmpty().forEach { selected ->
                val id = selected.productModifierId
                val groupId = group.id
                if (id.isNullOrBlank() || groupId.isNullOrBlank()) {
                    return@forEach
                }
                result.add(id to groupId)
            }
        }
        return result
    }

    /**
     * Each emitted domain product is converted, stripped of empty groups, stored, and then its
     * availability rule is recomputed.
     */
    fun loadProduct(productId: String) {
        injectUiStateHandling(
            source = getMasterProductDetailsUseCase.get()(productId),
            flow = productDetails,
            emitErrors = true,
            isSuspending = false,
        )
            .onEach { domain ->
                val productUi = domain.toProductUi()
                val cleaned = productUi.withoutEmptyGroups()
                _productDetails.setValueIfChanged(cleaned)
                emitAllSelectionsValid(cleaned)
            }
            .flowOn(dispatchersProvider.io())
            .launchIn(viewModelScope)
    }

    /**
     * With shouldEmitLoading set, only a Loading state is emitted and nothing is fetched.
     */
    fun prepareLineItem(
        storeId: String,
        productId: String,
        fulfillmentMethod: FulfillmentMethod?,
        shouldEmitLoading: Boolean,
        targetLineItem: LineItem?,
        orderSchedule: OrderScheduleModel?,
        enforceSelectionLimit: Boolean,
    ) {
        if (shouldEmitLoading) {
            productDetails.emitUiState(UiState.Loading)
            return
        }
        editingLineItemId = targetLineItem?.id
        // flatMapConcat collects each inner flow to completion before taking the next availability
        // emission, so a time-bound flow that never completes holds back later availability
        // updates.
        injectUiStateHandling(
            source = getProductDetailsUseCase.get()
                .observeAvailability(
                    storeId = storeId,
                    productId = productId,
                    method = fulfillmentMethod,
                )
                .flatMapConcat { domain ->
                    if (orderSchedule == null) {
                        // Without an order schedule there is nothing to check against, so the
                        // product is treated as not time-bound.
                        flowOf(domain to TimeBoundStatus.NotTimeBound)
                    } else {
                        getTimeBoundStatusUseCase.get().observeTimeBoundStatus(
                            DayPartingStatusUseCase.Input(
                                categoryIdList = domain.categoryIds,
                                orderScheduleTime = orderSchedule.time,
                            ),
                        ).map { status ->
                            domain to status
                        }
                    }
                },
            flow = productDetails,
            emitErrors = true,
            isSuspending = false,
        )
            .onEach { (domainOverview, timeBoundStatus) ->
                _timeBoundStatus.value = timeBoundStatus
                // A null target quantity is passed as 0.
                val updatedProductUi = domainOverview.updateProductUi(
                    productUi = _productDetails.value,
                    quantity = targetLineItem?.quantity.orZero(),
                )
                val cleaned = updatedProductUi.withoutEmptyGroups()
                _productDetails.setValueIfChanged(cleaned)
                emitAllSelectionsValid(cleaned)
                // Runs after the new product is stored, because applySelectedModifiers reads its
                // groups from _productDetails.
                applyLineItem(
                    lineItem = targetLineItem,
                    enforceLimit = enforceSelectionLimit,
                )
            }
            .flowOn(dispatchersProvider.io())
            .launchIn(viewModelScope)
    }

    /**
     * Any upstream error is replaced by NotTimeBound, so a failed lookup never leaves the product
     * marked as restricted.
     */
    fun loadTimeBoundStatus(
        categoryIds: List<String>?,
        orderSchedule: OrderScheduleModel,
    ) {
        getTimeBoundStatusUseCase.get()
            .observeTimeBoundStatus(
                DayPartingStatusUseCase.Input(
                    categoryIdList = categoryIds,
                    orderScheduleTime = orderSchedule.time,
                ),
            )
            .onEach { _timeBoundStatus.emit(it) }
            .catch { _timeBoundStatus.emit(TimeBoundStatus.NotTimeBound) }
            .flowOn(dispatchersProvider.io())
            .launchIn(viewModelScope)
    }

    /**
     * Delivery is ready only once an address is set. Null and any other option type are not ready.
     */
    fun isFulfillmentReady(fulfillment: FulfillmentOption?): Boolean = when (fulfillment) {
        is FulfillmentOption.Delivery -> fulfillment.address != null
        is FulfillmentOption.Pickup -> true
        else -> false
    }

    /**
     * Validation is recomputed here, so a stale invalidSelections value cannot let an incomplete
     * form through. Failure asks the screen to refresh instead.
     */
    fun submitLineItem(fulfillmentPreferencesModel: FulfillmentOption) {
        updateInvalidGroups()
        if (invalidSelections.value == null) {
            val lineItem = buildLineItemForm(
                productUi = _productDetails.value,
                quantity = _quantity.value,
                productId = _productDetails.value?.id.orEmpty(),
                fulfillment = fulfillmentPreferencesModel,
            )
            viewModelScope.launch {
                _cartActions.emit(lineItem)
            }
        } else {
            viewModelScope.launch { _refreshRequests.emit(Unit) }
        }
    }

    /**
     * For example, going from 2 to 3 leaves previousQuantity at 2 and quantity at 3.
     */
    fun updateQuantity(newQuantity: Int) {
        _hasUnsavedChanges.value = true
        _previousQuantity.value = _quantity.value
        _quantity.value = newQuantity
    }

    /**
     * Replaces the whole group's selection with selectedItemList. Items not in the list are
     * deselected and their prices removed. For example, a group with items a, b and c given [a, c]
     * ends with a and c priced and b cleared. An unknown group id changes nothing except
     * hasUnsavedChanges.
     */
    @Synchronized
    fun updateModifierSelections(
        modifierId: String,
        selectedItemList: List<ProductDetailUiModel.Modifier.Item>,
        shouldInvalidateIfNoSelection: Boolean,
    ) {
        val groups = _productDetails.value?.modifiers.orEmpty()
        _hasUnsavedChanges.value = true
        // modifierId is the group id here, matching the key scheme of the price map.
        val selectedCompositeIds = selectedItemList.map { "${modifierId}_${it.id}" }
        val prices = _selectedModifierPrices.value.toMutableMap()
        groups.firstOrNull { it.id == modifierId }?.let { group ->
            group.items.forEach { modifier ->
                val compositeId = "${modifierId}_${modifier.id}"
                val isSelected = compositeId in selectedCompositeIds
                if (isSelected) {
                    prices[compositeId] = modifier.price.orZero()
                    modifier.isSelected = true
                } else {
                    prices.remove(compositeId)
                    modifier.isSelected = false
                }
            }
            _selectedModifierPrices.value = prices
        }
        // Only with the flag set are invalidSelections refreshed, so the invalid-group markers can
        // otherwise lag behind the selection.
        if (shouldInvalidateIfNoSelection) updateInvalidGroups()
    }

    /**
     * Single-choice counterpart of updateModifierSelections: exactly the given item stays selected
     * in its group and every other item's price is removed.
     */
    @Synchronized
    fun selectModifierItem(
        modifierId: String,
        selectedItem: ProductDetailUiModel.Modifier.Item,
        shouldInvalidateIfNoSelection: Boolean,
    ) {
        val groups = _productDetails.value?.modifiers.orEmpty()
        val prices = _selectedModifierPrices.value.toMutableMap()
        _hasUnsavedChanges.value = true
        val compositeSelectedId = "${modifierId}_${selectedItem.id}"
        groups.firstOrNull { it.id == modifierId }?.let { group ->
            group.items.forEach { modifier ->
                val compositeId = "${group.id}_${modifier.id}"
                val isSelected = compositeId == compositeSelectedId
                if (isSelected) {
                    prices[compositeId] = modifier.price.orZero()
                    modifier.isSelected = true
                } else {
                    prices.remove(compositeId)
                    modifier.isSelected = false
                }
            }
            _selectedModifierPrices.value = prices
        }
        if (shouldInvalidateIfNoSelection) updateInvalidGroups()
    }

    /**
     * Sets update mode in a launched coroutine, so the value is not yet visible when the call
     * returns. buildLineItemForm reads it at submit time, so this must complete before
     * submitLineItem for an edit to be sent as UpdateFull.
     */
    fun emitLineItemMatch(
        targetLineItemId: String?,
        cart: CartDetailsModel?,
    ) {
        viewModelScope.launch {
            _isUpdateMode.emit(cart.containsLineItemId(targetLineItemId))
        }
    }
}
