/*
 * Maps product and category models into menu UI state. Categories become groups filled with
 * loading placeholders. Products become Master or Store states, chosen by isVariant, and are then
 * ordered for display. Missing ids, names, descriptions, image lists and property lists become
 * empty strings or empty lists before they reach the UI models.
 */
package app.cart2

import app.brand.CategoryUiModel
import app.state3.UiState
import app.util.isTrue
import app.util.orZero
import com.dalnotec.template.core.model.ProductModel

/**
 * 將商品清單轉換為 UI 詳細資訊清單，並依規則排序
 *
 * 排序規則：
 * 1. 不可用的商品排在後面
 * 2. displayOrder 為 0 的商品排在後面
 * 3. 依 displayOrder 由小到大
 * 4. 依名稱排序
 *
 * @param categoryList 分類清單
 * @param isVariant 是否為變體商品 (true: ProductState.Store, false: ProductState.Master)
 * @return 排序後的商品狀態列表
 */
fun List<ProductModel>.toSortedDetails(
    categoryList: List<CategoryUiModel>,
    isVariant: Boolean,
): List<MenuUiModel.ProductState> {
    // compareBy puts false before true, so available products with displayOrder 3, 0 and 1 come
    // out as 1, 3, 0, and every unavailable product follows them; equal displayOrder falls back to
    // title.
    return map { model ->
        val itemCategories = categoryList.filter {
            // Keeps the categories whose id appears in the product's categoryIdList; a null list
            // makes contains yield null, which is then passed to isTrue.
            model.categoryIdList?.contains(it.id).isTrue()
        }

        if (isVariant) {
            model.toVariantDetail(itemCategories)
        } else {
            model.toDetail(itemCategories)
        }
    }.sortedWith(
        compareBy(
            // 1. 不可用的商品排在後面
            { product ->
                !product.isAvailable
            },
            // 2. displayOrder 為 0 的商品排在後面
            { product ->
                product.displayOrder == 0
            },
            // 3. 依 displayOrder 由小到大
            { product ->
                product.displayOrder
            },
            // 4. 依名稱排序
            { product ->
                product.title
            }
        )
    )
}

fun List<CategoryUiModel>.toGroups(): List<MenuUiModel> {
    return map { category ->
        val count = category.productCount
        // One Loading placeholder per expected product, keyed by its index: a count of 3 gives
        // keys "0", "1" and "2"; a negative count makes List throw IllegalArgumentException.
        val skeletons = List(count) { index ->
            MenuUiModel.ProductState.Loading(index.toString())
        }
        MenuUiModel(
            categoryId = category.id,
            categoryName = category.name,
            categorySlug = category.slug,
            productCount = count,
            products = skeletons,
            uiState = UiState.Init,
            timeBoundStatus = category.timeBoundStatus
        )
    }.filterNot {
        // Categories with productCount 0 get no placeholders and are dropped here.
        it.products.isEmpty()
    }
}

private fun ProductModel.toDetail(
    categories: List<CategoryUiModel>?,
): MenuUiModel.ProductState.Master {
    // price and tag are passed through unchanged and may be null, while displayOrder goes through
    // orZero.
    return MenuUiModel.ProductState.Master(
        id = id ?: "",
        categoryList = categories?.map { it.name } ?: emptyList(),
        title = name ?: "",
        description = description ?: "",
        displayOrder = displayOrder.orZero(),
        imageUrls = imageUrls ?: emptyList(),
        tag = tag,
        price = price,
        properties = properties?.map { property ->
            MenuUiModel.ProductState.Property(
                name = property.name ?: "",
                values = property.values ?: emptyList()
            )
        } ?: emptyList()
    )
}

private fun ProductModel.toVariantDetail(
    categories: List<CategoryUiModel>?,
): MenuUiModel.ProductState.Store {
    // Store starts every product at quantity 0; currentPrice goes through orZero, while
    // originalPrice is passed through as given.
    return MenuUiModel.ProductState.Store(
        id = id ?: "",
        baseVariantId = baseVariantId ?: "",
        displayOrder = displayOrder.orZero(),
        categoryList = categories?.map { it.name } ?: emptyList(),
        quantity = 0,
        title = name ?: "",
        description = description ?: "",
        imageUrls = imageUrls ?: emptyList(),
        currentPrice = price.orZero(),
        originalPrice = originalPrice,
        isCustomizable = isCustomizable.isTrue(),
        isAvailable = isAvailable.isTrue(),
        tag = tag,
        properties = properties?.let {
            // Builds the same list as the map in toDetail, one Property for each source property,
            // in the same order.
            val list = mutableListOf<MenuUiModel.ProductState.Property>()
            it.forEach { property ->
                list.add(
                    MenuUiModel.ProductState.Property(
                        name = property.name ?: "",
                        values = property.values ?: emptyList()
                    )
                )
            }
            list
        } ?: emptyList()
    )
}
