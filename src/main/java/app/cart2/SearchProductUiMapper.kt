/*
 * Converts product models from two sources into SearchProductItemUiModel rows. Menu products have
 * their categories matched by id against the navigable list, and their availability also checks a
 * time-bound status. Popular products skip that time check. A null product list gives an empty
 * result.
 */
package app.cart2

import app.brand.CategoryUiModel
import app.util.isTrue
import app.util.orZero
import com.dalnotec.template.core.model.HomePopularProductModel
import com.dalnotec.template.core.model.ProductModel
import com.dalnotec.template.core.model.TimeBoundStatus
import com.dalnotec.template.core.model.extension.getTimeBoundStatus
import com.dalnotec.template.core.model.isAvailable
import com.dalnotec.template.core.model.BrandConfigurationModel.DayParting
import java.time.LocalTime

fun toUiModels(
    products: List<ProductModel>?,
    isStoreOpen: Boolean,
    navigableCategories: List<CategoryUiModel>?,
    navigableTimeSlots: List<DayParting>?,
    orderScheduleTime: LocalTime
) = products?.map { product ->
    val category = navigableCategories?.filter { product.categoryIdList?.contains(it.id).isTrue() }
    // The status depends on the product's category ids and on the order schedule time, so the same
    // product can differ between time slots. The category filter above keeps only the navigable
    // categories whose id appears in the product's categoryIdList.
    val status = navigableTimeSlots.getTimeBoundStatus(product.categoryIdList, orderScheduleTime)
    product.toUiModel(isStoreOpen, category, status)
}.orEmpty()

/**
 * Matches categories through the id of each nested category object rather than through a plain id
 * list.
 */
fun toHomePopularUiModels(
    products: List<HomePopularProductModel>?,
    isStoreOpen: Boolean,
    navigableCategories: List<CategoryUiModel>?,
) = products?.map {
    SearchProductItemUiModel(
        categoryList = navigableCategories?.filter { cat ->
            it.categories?.map { catItem -> catItem.id }.orEmpty().contains(cat.id)
        }.orEmpty(),
        currentPrice = it.price.orZero(),
        description = it.description.orEmpty(),
        id = it.id.orEmpty(),
        imageUrls = it.imageUrls.orEmpty(),
        isAvailable = isStoreOpen || it.available.isTrue(),
        isCustomizable = it.isCustomizable.isTrue(),
        originalPrice = it.originalPrice,
        properties = it.properties?.map { prop ->
            SearchProductItemUiModel.Property(
                name = prop.name.orEmpty(),
                values = prop.values.orEmpty(),
            )
        }.orEmpty(),
        tag = it.tag,
        title = it.name.orEmpty(),
        baseVariantId = it.baseVariantId,
    )
}.orEmpty()

/**
 * When the store is open, the product is always marked available. Otherwise both the product flag
 * and the time status must hold. For example, a closed store with a flagged product in an
 * unavailable slot gives false.
 */
private fun ProductModel.toUiModel(
    isStoreOpen: Boolean,
    navigableCategories: List<CategoryUiModel>?,
    status: TimeBoundStatus,
) = SearchProductItemUiModel(
    categoryList = navigableCategories.orEmpty(),
    currentPrice = price.orZero(),
    description = description.orEmpty(),
    id = id.orEmpty(),
    imageUrls = imageUrls.orEmpty(),
    isAvailable = isStoreOpen || (isAvailable.isTrue() && status.isAvailable()),
    isCustomizable = isCustomizable.isTrue(),
    originalPrice = originalPrice,
    properties = properties?.map { prop ->
        SearchProductItemUiModel.Property(
            name = prop.name.orEmpty(),
            values = prop.values.orEmpty(),
        )
    }.orEmpty(),
    tag = tag,
    title = name.orEmpty(),
    baseVariantId = baseVariantId,
)
