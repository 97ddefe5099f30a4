/*
 * Flattens a master product details response, whose data sits under a nullable product, into
 * MasterProductDetailsModel. Modifier groups are converted along with their modifier items, and a
 * private helper converts properties, so the model mirrors the response tree two levels deep.
 */
package app.mapper2

import com.dalnotec.template.core.model.MasterProductDetailsModel
import com.dalnotec.template.core.network.response.MasterProductDetailsResponse

fun MasterProductDetailsResponse.toMasterProductDetailsModel(): MasterProductDetailsModel =
    MasterProductDetailsModel(
        categoryIds = this.product?.categoryIds,
        description = this.product?.description,
        displayOrder = this.product?.displayOrder,
        id = this.product?.id,
        imageUrls = this.product?.imageUrls,
        modifierGroups = this.product?.modifierGroups?.map { it.toModifierGroupModel() },
        name = this.product?.name,
        originalPrice = this.product?.originalPrice,
        price = this.product?.price,
        properties = this.product?.properties?.map { it.toPropertyModel() },
        slug = this.product?.slug,
        tag = this.product?.tag,
    )

private fun MasterProductDetailsResponse.Product.ModifierGroup.toModifierGroupModel(): MasterProductDetailsModel.ModifierGroup =
    MasterProductDetailsModel.ModifierGroup(
        available = this.available,
        id = this.id,
        modifierItems = this.modifierItems?.map { it.toModifierItemModel() },
        name = this.name,
        selectionRangeMax = this.selectionRangeMax,
        selectionRangeMin = this.selectionRangeMin,
    )

private fun MasterProductDetailsResponse.Product.Property.toPropertyModel(): MasterProductDetailsModel.Property =
    MasterProductDetailsModel.Property(
        name = this.name,
        values = this.values,
    )

private fun MasterProductDetailsResponse.Product.ModifierGroup.ModifierItem.toModifierItemModel(): MasterProductDetailsModel.ModifierGroup.ModifierItem =
    MasterProductDetailsModel.ModifierGroup.ModifierItem(
        available = this.available,
        displayOrder = this.displayOrder,
        id = this.id,
        name = this.name,
        price = this.price,
    )
