package app.typography

import app.brand.CategoryUiModel
import app.cart2.SearchProductItemUiModel
import app.cart2.toUiModels
import com.dalnotec.template.core.model.BrandConfigurationModel.DayParting
import com.dalnotec.template.core.model.ProductModel
import com.dalnotec.template.core.model.toGroupedProductMap
import java.time.LocalTime

/**
 * Product list mapper utilities
 */

/**
 * Zips CategoryUiModel with product list by matching category ID.
 * Handles null category gracefully (adds to result with null category).
 */
inline fun <T> List<Pair<String, List<T>>>.zipWithCategories(
    categoryList: List<CategoryUiModel>,
): List<Pair<CategoryUiModel?, List<T>>> {
    // Output order and length follow the receiver. An ID with no matching category keeps its
    // products, paired with null. When IDs repeat in categoryList, the first match wins.
    return map { (categoryId, productList) ->
        val category = categoryList.find { it.id == categoryId }
        category to productList
    }
}

/**
 * Converts API product list to grouped UI product list.
 */
fun List<ProductModel>?.toGroupedProductList(
    isStockFeatureEnabled: Boolean, cartItemList: List<CategoryUiModel>?, orderLimits: List<DayParting>?,
    orderScheduleTime: LocalTime
): List<Pair<String, List<SearchProductItemUiModel>>> {
    // A null product list gives an empty result; otherwise each map key becomes the first element
    // of a pair.
    val groupedProduct = this?.toGroupedProductMap() ?: return emptyList()

    // Cart items and order limits go whole to every group, and orderScheduleTime is passed as the
    // store's current time.
    return groupedProduct.map { (id, products) ->
        val uiProductList = toUiModels(
            products = products,
            isStoreOpen = isStockFeatureEnabled,
            navigableCategories = cartItemList,
            navigableTimeSlots = orderLimits,
            orderScheduleTime = orderScheduleTime
        )
        id to uiProductList
    }
}
