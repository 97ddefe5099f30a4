/*
 * Flattens the product inside a details response into a ProductDetailsModel, copying each field as
 * is. Nested modifier groups, their modifier items and the product's properties are rebuilt as
 * model types.
 */
package app.mapper2

import com.dalnotec.template.core.model.ProductDetailsModel
import com.dalnotec.template.core.network.response.ProductDetailsResponse

object ProductDetailsMapper {

    /**
     * Nothing is defaulted. If response.product is null, every field of the model is null. A null
     * list at any level stays null rather than becoming empty. For example, a group whose
     * modifierItems is null keeps its id, name and selection range, but its items are null.
     */
    fun toProductDetailsModel(response: ProductDetailsResponse) = ProductDetailsModel(
        baseVariantId = response.product?.baseVariantId,
        categoryIds = response.product?.categoryIds,
        description = response.product?.description,
        id = response.product?.id,
        imageUrls = response.product?.imageUrls,
        tag = response.product?.tag,
        modifierGroups = response.product?.modifierGroups?.map { modifierGroup ->
            ProductDetailsModel.ModifierGroup(
                id = modifierGroup.id,
                modifierItems = modifierGroup.modifierItems?.map { modifierItem ->
                    ProductDetailsModel.ModifierGroup.ModifierItem(
                        id = modifierItem.id,
                        name = modifierItem.name,
                        price = modifierItem.price,
                        isAvailable = modifierItem.isAvailable
                    )
                },
                name = modifierGroup.name,
                selectionRangeMax = modifierGroup.selectionRangeMax,
                selectionRangeMin = modifierGroup.selectionRangeMin,
                isAvailable = modifierGroup.isAvailable
            )
        },
        name = response.product?.name,
        originalPrice = response.product?.originalPrice,
        price = response.product?.price,
        shortDescription = response.product?.shortDescription,
        isCustomizable = response.product?.isCustomizable,
        properties = response.product?.properties?.map { property ->
            ProductDetailsModel.Property(
                name = property.name,
                values = property.values
            )
        },
        isAvailable = response.product?.isAvailable,
        slug = response.product?.slug
    )
}
