package analytics.ecommerce

import analytics.AnalyticsTracker
import analytics.event.AnalyticsEventModel
import analytics.event.AnalyticsEventModel.AnalyticsParam
import analytics.event.CustomParamKey
import analytics.event.EventName
import analytics.event.ParamKey
import analytics.toParamMap
import app.cart2.MenuUiModel.ProductState
import app.util.orZero
import app.util.StringUtils
import java.math.BigDecimal
import java.util.Locale

fun AnalyticsTracker.logSelectItem(
    afId: String?,
    brandCode: String,
    countryCode: String,
    product: ProductState,
    categoryId: String
) {
    val itemParams = mutableMapOf<ParamKey, Any>().apply {
        put(ParamKey.ITEM_ID, product.id)
        put(ParamKey.ITEM_NAME, product.title)
        // Brand and country are joined by a space and uppercased with an English locale, so "ab
        // cd" becomes "AB CD" regardless of device locale.
        put(ParamKey.ITEM_BRAND, "$brandCode $countryCode".uppercase(Locale.ENGLISH))

        // Only Store products report PRICE here; Master products are sent without a price.
        if (product is ProductState.Store) {
            put(ParamKey.PRICE, product.currentPrice.toDouble())
        }
        val categoryParams = toParamMap(product.categoryList.map { it.name })
        putAll(categoryParams)
    }
    val params = mutableListOf(
        AnalyticsParam(ParamKey.ITEM_LIST_ID, categoryId),
        AnalyticsParam(ParamKey.ITEM_LIST_NAME, if (product is ProductState.Master) "Master Menu" else "Store Menu"),
        AnalyticsParam(ParamKey.ITEMS, listOf(itemParams)),
    )

    // The af_id parameter is added only when present; null leaves the key out.
    if (afId != null) {
        params.add(AnalyticsParam(CustomParamKey("af_id"), afId))
    }

    track(
        AnalyticsEventModel(
            name = EventName.SELECT_ITEM,
            params = params
        )
    )
}

fun AnalyticsTracker.logViewItemList(
    afId: String?,
    brandCode: String,
    countryCode: String,
    locationId: String?,
    categoryId: String,
    categoryName: String,
    products: List<ProductState>
) {
    // An empty list sends no view_item_list event at all.
    if (products.isEmpty()) return

    val items = mutableListOf<Map<ParamKey, Any>>()
    products.forEachIndexed { index, item ->
        val price = when (item) {
            is ProductState.Master -> item.price.orZero()
            is ProductState.Store -> item.currentPrice
            else -> BigDecimal.ZERO
        }
        val params = mutableMapOf<ParamKey, Any>().apply {
            // INDEX is the zero-based position within products.
            put(ParamKey.INDEX, index)
            put(ParamKey.ITEM_ID, item.id)
            put(ParamKey.ITEM_NAME, item.title)
            put(ParamKey.ITEM_BRAND, "$brandCode $countryCode".uppercase(Locale.ENGLISH))
            put(ParamKey.PRICE, price.toDouble())

            // LOCATION_ID is omitted when locationId is null or empty.
            if (StringUtils.isNotNullOrEmpty(locationId)) {
                put(ParamKey.LOCATION_ID, locationId.orEmpty())
            }
            putAll(toParamMap(item.categoryList.map { it.name }))
        }
        items.add(params)
    }

    val params = mutableListOf(
        AnalyticsParam(ParamKey.ITEM_LIST_ID, categoryId),
        AnalyticsParam(ParamKey.ITEM_LIST_NAME, categoryName),
        AnalyticsParam(ParamKey.ITEMS, items)
    )

    if (afId != null) {
        params.add(AnalyticsParam(CustomParamKey("af_id"), afId))
    }
    track(
        AnalyticsEventModel(
            name = EventName.VIEW_ITEM_LIST,
            params = params
        )
    )
}
