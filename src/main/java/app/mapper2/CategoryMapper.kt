/*
 * Converts a category list response into a list of CategoryModel, copying each category's fields
 * and giving every category a fixed time-bound status.
 */
package app.mapper2

import com.dalnotec.template.core.model.CategoryModel
import com.dalnotec.template.core.model.TimeBoundStatus
import com.dalnotec.template.core.network.response.CategoryListResponse
import com.dalnotec.template.core.network.response.CategoryResponse

/**
 * timeBoundStatus is always set to NotTimeBound, whatever the response contains.
 */
private fun CategoryResponse.toCategoryModel() = CategoryModel(
    description = description,
    displayOrder = displayOrder,
    id = id,
    imageUrl = imageUrl,
    name = name,
    slug = slug,
    productCount = productCount,
    timeBoundStatus = TimeBoundStatus.NotTimeBound
)

/**
 * A null categoryList gives an empty list.
 */
fun CategoryListResponse.toCategoryModelList(): List<CategoryModel> {
    return categoryList?.map { it.toCategoryModel() } ?: emptyList()
}
