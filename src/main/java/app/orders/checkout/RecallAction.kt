package app.orders.checkout

/**
 * Why a recalled order's cart is loaded again: on the first load of the order, or on a later refresh.
 */
enum class RecallAction {
    INIT,
    REFRESH,
}
