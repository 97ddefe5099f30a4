package checkout

/**
 * The products of the cart that cannot be ordered for the chosen schedule.
 */
class UnavailableItemsException(val items: List<String>) : Exception("Unavailable products: $items")
