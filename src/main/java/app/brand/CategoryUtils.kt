/*
 * Builds display-ready categories from raw category and product models, and checks a category
 * against the brand's day partings. Missing category fields get fallbacks, and categories with no
 * counted products are dropped before sorting.
 */
package app.brand

import app.util.orZero
import com.dalnotec.template.core.model.BrandConfigurationModel
import com.dalnotec.template.core.model.CategoryModel
import com.dalnotec.template.core.model.ProductModel

/**
 * Checks if the category has any day parting time frames.
 */
fun CategoryUiModel.hasDayPartingFor(dayPartings: List<BrandConfigurationModel.DayParting>?): Boolean {
    // A null dayPartings list is treated as empty, so the check then returns false.
    val categoryDayParting = dayPartings.orEmpty().firstOrNull { it.categoryTaxonId == this.id }
    return categoryDayParting != null
}

/**
 * Sort example: display orders 2, 0, 1 come out as 1, 2, 0, because false sorts before true; equal
 * orders are ordered by name.
 */
fun buildCategoryUiModels(
    categories: List<CategoryModel>,
    products: List<ProductModel>? = null
): List<CategoryUiModel> = categories
    .map {
        // productIdList holds the ids of products listing this category and skips products without
        // an id. A null products list gives an empty list. The filter below uses productCount, not
        // this list's size.
        CategoryUiModel(
            id = it.id.orEmpty(),
            displayOrder = it.displayOrder.orZero(),
            imageUrl = it.imageUrl.orEmpty(),
            name = it.name.orEmpty(),
            slug = it.slug.orEmpty(),
            productCount = it.productCount.orZero(),
            productIdList = products
                ?.filter { product -> product.categoryIdList?.contains(it.id) == true }
                ?.mapNotNull { product -> product.id }
                ?: listOf(),
            timeBoundStatus = it.timeBoundStatus
        )
    }
    .filter { it.productCount > 0 }
    .sortedWith(
        compareBy<CategoryUiModel>(
            { it.displayOrder == 0 }, // Items without a display order go last
            { it.displayOrder },
            { it.name }
        )
    )
