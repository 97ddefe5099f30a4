package app.store3

/**
 * What an "order again" tap leads to, once the store's hours for the past order's fulfillment
 * method are known.
 */
sealed class OrderAgainEvent {
    data class Reorder(val orderId: String) : OrderAgainEvent()

    data class Open(val orderId: String) : OrderAgainEvent()

    data object Closed : OrderAgainEvent()

    data object Dismiss : OrderAgainEvent()
}
