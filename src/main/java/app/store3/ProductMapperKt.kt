/*
 * Maps core product models into ProductDetailUiModel for the detail screen, turning absent fields
 * into empty or zero values. toProductUi builds a first view from the master model, with no
 * variant, zero quantity and nothing selected. updateProductUi later rebuilds the view from the
 * detailed model and keeps the user's modifier choices from the previous UI model, matching group
 * ids and then item ids within that group.
 */
package app.store3

import app.util.isTrue
import app.util.orZero
import com.dalnotec.template.core.model.MasterProductDetailsModel
import com.dalnotec.template.core.model.ProductDetailsModel

/**
 * Availability is fixed to true here; the detailed model's own flag replaces it once
 * updateProductUi builds the view.
 */
fun MasterProductDetailsModel.toProductUi(): ProductDetailUiModel = ProductDetailUiModel(
        id = id.orEmpty(),
        baseVariantId = "",
        categoryIds = categoryIds.orEmpty(),
        imageUrls = imageUrls.orEmpty(),
        productName = name.orEmpty(),
        productDescription = description.orEmpty(),
        productPrice = price.orZero(),
        tag = tag.orEmpty(),
        quantity = 0,
        modifiers = modifierGroups?.map(::masterGroupToUi).orEmpty(),
        isAvailable = true,
        slug = slug.orEmpty()
)

private fun masterGroupToUi(group: MasterProductDetailsModel.ModifierGroup) = ProductDetailUiModel.Modifier(
    id = group.id.orEmpty(),
    title = group.name.orEmpty(),
    items = group.modifierItems?.map(::masterItemToUi).orEmpty(),
    minimumChoice = group.selectionRangeMin.orZero(),
    maximumChoice = group.selectionRangeMax.orZero(),
)

/**
 * The price is passed through as given, without the zero fallback used for the product price.
 */
private fun masterItemToUi(item: MasterProductDetailsModel.ModifierGroup.ModifierItem) =
    ProductDetailUiModel.Modifier.Item(
    id = item.id.orEmpty(),
    title = item.name.orEmpty(),
    isAvailable = item.available.isTrue(),
    price = item.price,
    isSelected = false
)

fun ProductDetailsModel.updateProductUi(
    productUi: ProductDetailUiModel?,
    quantity: Int
): ProductDetailUiModel = ProductDetailUiModel(
    id = id.orEmpty(),
    baseVariantId = baseVariantId.orEmpty(),
    categoryIds = categoryIds.orEmpty(),
    imageUrls = imageUrls.orEmpty(),
    productName = name.orEmpty(),
    productDescription = description.orEmpty(),
    productPrice = price.orZero(),
    tag = tag.orEmpty(),
    quantity = quantity,
    modifiers = modifierGroups?.map { group ->
        val selected = productUi?.modifiers?.find { it.id == group.id }
        // A group with no id match in productUi, or a null productUi, gives null here, so all of
        // that group's items start unselected.
        groupToUi(group, selected)
    }.orEmpty(),
    isAvailable = isAvailable.isTrue(),
    slug = slug.orEmpty()
)

private fun groupToUi(
    group: ProductDetailsModel.ModifierGroup,
    modifierGroup: ProductDetailUiModel.Modifier?
) = ProductDetailUiModel.Modifier(
    id = group.id.orEmpty(),
    title = group.name.orEmpty(),
    items = group.modifierItems?.map { item ->
        val selectedItem = modifierGroup?.items?.find { it.id == item.id }
        itemToUi(item, selectedItem)
    }.orEmpty(),
    minimumChoice = group.selectionRangeMin.orZero(),
    maximumChoice = group.selectionRangeMax.orZero()
)

private fun itemToUi(
    item: ProductDetailsModel.ModifierGroup.ModifierItem,
    existing: ProductDetailUiModel.Modifier.Item?
) = ProductDetailUiModel.Modifier.Item(
    id = item.id.orEmpty(),
    title = item.name.orEmpty(),
    isAvailable = item.isAvailable.isTrue(),
    price = item.price,
    isSelected = existing?.isSelected.isTrue() && item.isAvailable.isTrue()
)
