package analytics.event

/**
 * An analytics event name: one of the standard [EventName]s or a [CustomEventName].
 */
interface AnalyticsEvent

enum class EventName : AnalyticsEvent {
    ADD_PAYMENT_INFO,
    ADD_TO_CART,
    BEGIN_CHECKOUT,
    PURCHASE,
    REMOVE_FROM_CART,
    SELECT_ITEM,
    VIEW_CART,
    VIEW_ITEM,
    VIEW_ITEM_LIST,
}

data class CustomEventName(val name: String) : AnalyticsEvent
