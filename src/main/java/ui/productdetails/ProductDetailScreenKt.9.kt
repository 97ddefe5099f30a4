package ui.productdetails

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import app.brand.BrandConfiguration
import app.brand.CategoryUiModel
import app.brand.hasDayPartingFor
import com.dalnotec.template.core.model.BrandConfigurationModel
import com.dalnotec.template.core.model.CartDetailsModel
import com.dalnotec.template.core.model.TimeBoundStatus
import com.dalnotec.template.core.model.isAvailable
import app.storehours.orAsap
import app.store3.FulfillmentOption
import app.store3.ProductDetailUiModel
import app.state3.UiState

internal fun modifierItemTitle(item: ProductDetailUiModel.Modifier.Item): String = item.title

// Accepts the new multi-selection only while it stays within the modifier's limit.
internal fun onModifierItemsChanged(
    modifier: ProductDetailUiModel.Modifier,
    onSelectionChanged: (String, List<ProductDetailUiModel.Modifier.Item>) -> Unit,
    selectedItems: MutableState<List<ProductDetailUiModel.Modifier.Item>>,
    items: List<ProductDetailUiModel.Modifier.Item>,
) {
    // A selection over the limit is dropped silently: the state keeps its old value and the
    // callback is not called.
    if (items.size <= modifier.maximumChoice) {
        selectedItems.value = items
        onSelectionChanged(modifier.id, selectedItems.value)
    }
}

// An item can be picked when it is available, the limit is not reached (or it is already picked),
// and the screen allows selection at the current time.
internal fun isModifierItemEnabled(
    isLocked: Boolean,
    status: TimeBoundStatus,
    isSelectable: Boolean,
    selectedItems: MutableState<List<ProductDetailUiModel.Modifier.Item>>,
    modifier: ProductDetailUiModel.Modifier,
    item: ProductDetailUiModel.Modifier.Item,
): Boolean {
    val selected = selectedItems.value
    // An item that is already picked stays enabled at the limit, so it can still be deselected.
    // With maxSelection 2 and two items picked, only those two remain enabled.
    val canSelect = selected.size < modifier.maximumChoice || selected.contains(item)
    return item.isAvailable && canSelect && !isLocked && status.isAvailable() && isSelectable
}

private fun createDialogVisibleState(): MutableState<Boolean> = mutableStateOf(false)

// Name of the first category served in the brand's day part, unless the product is not time bound.
internal fun dayPartCategoryName(
    status: State<TimeBoundStatus>,
    categories: State<List<CategoryUiModel>>,
    brand: BrandConfiguration,
): String? {
    if (status.value is TimeBoundStatus.NotTimeBound) {
        return null
    }
    // When no category matches the day part, the result is null.
    val category = categories.value.firstOrNull { it.hasDayPartingFor(brand.dayPartings.filterIsInstance<BrandConfigurationModel.DayParting>()) }
    return category?.name
}

// Loads the product as the store sells it (with the cart line being edited), or the catalogue
// product when no store is chosen.
internal fun loadProductDetail(
    storeId: String?,
    viewModel: CartSelectionViewModel,
    productId: String,
    uiState: UiState?,
    fulfillment: FulfillmentOption?,
    item: CartDetailsModel.LineItem?,
) {
    if (!storeId.isNullOrBlank()) {
        // While the cart still loads, the page only shows its loading state.
        val isCartLoading = uiState is UiState.Loading
        viewModel.prepareLineItem(
            storeId,
            productId,
            fulfillment?.fulfillmentMethod,
            isCartLoading,
            item,
            fulfillment?.orderSchedule.orAsap(),
            true,
        )
    } else {
        viewModel.loadProduct(productId)
    }
}

private fun createEditModeState(): MutableState<Boolean> = mutableStateOf(false)

private fun dismissDiscardDialog(showDiscardDialog: MutableState<Boolean>) {
    showDiscardDialog.value = false
}

// Closes the dialog and navigates back at most once.
internal fun onDiscardConfirmed(
    onBack: () -> Unit,
    showDiscardDialog: MutableState<Boolean>,
    hasNavigatedBack: MutableState<Boolean>,
) {
    showDiscardDialog.value = false
    if (!hasNavigatedBack.value) {
        hasNavigatedBack.value = true
        onBack()
    }
}

// Asks for confirmation when a customizable product has changes, otherwise navigates back at most once.
internal fun onBackRequested(
    onBack: () -> Unit,
    hasChanges: State<Boolean>,
    product: State<ProductDetailUiModel?>,
    showDiscardDialog: MutableState<Boolean>,
    hasNavigatedBack: MutableState<Boolean>,
) {
    // A null product or a non-customizable one skips the dialog even when there are changes.
    if (hasChanges.value && product.value?.modifiers?.isNotEmpty() == true) {
        showDiscardDialog.value = true
    } else if (!hasNavigatedBack.value) {
        hasNavigatedBack.value = true
        onBack()
    }
}

internal fun hideDialog(dialogVisible: MutableState<Boolean>) {
    dialogVisible.value = false
}

internal fun onModifierItemSelected(
    viewModel: CartSelectionViewModel,
    isEditMode: MutableState<Boolean>,
    modifierId: String,
    selectedItem: ProductDetailUiModel.Modifier.Item,
) {
    // The edit mode value is read when the selection happens, not when the handler is created.
    viewModel.selectModifierItem(modifierId, selectedItem, isEditMode.value)
}

internal fun onModifierItemsSelected(
    viewModel: CartSelectionViewModel,
    isEditMode: MutableState<Boolean>,
    modifierId: String,
    selectedItemList: List<ProductDetailUiModel.Modifier.Item>,
) {
    viewModel.updateModifierSelections(modifierId, selectedItemList, isEditMode.value)
}
