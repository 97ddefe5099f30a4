package analytics.event

/**
 * An analytics parameter name: one of the standard [ParamKey]s or a [CustomParamKey].
 */
interface AnalyticsParamKey

enum class ParamKey : AnalyticsParamKey {
    AFFILIATION,
    COUPON,
    CURRENCY,
    INDEX,
    ITEM_BRAND,
    ITEM_CATEGORY,
    ITEM_CATEGORY2,
    ITEM_CATEGORY3,
    ITEM_CATEGORY4,
    ITEM_CATEGORY5,
    ITEM_ID,
    ITEM_LIST_ID,
    ITEM_LIST_NAME,
    ITEM_NAME,
    ITEM_VARIANT,
    ITEMS,
    LOCATION_ID,
    PAYMENT_TYPE,
    PRICE,
    QUANTITY,
    SHIPPING,
    TAX,
    TRANSACTION_ID,
    VALUE,
}

data class CustomParamKey(val name: String) : AnalyticsParamKey

/**
 * The item category keys, in the order that category names fill them.
 */
object StandardParamNames {
    fun names(): List<ParamKey> = listOf(
        ParamKey.ITEM_CATEGORY,
        ParamKey.ITEM_CATEGORY2,
        ParamKey.ITEM_CATEGORY3,
        ParamKey.ITEM_CATEGORY4,
        ParamKey.ITEM_CATEGORY5,
    )
}
