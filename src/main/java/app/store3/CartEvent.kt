/*
 * A closed set of cart events, where only ItemsUpdated carries data, as an untyped item list.
 */
package app.store3

sealed class CartEvent {
    object Loaded : CartEvent()
    object Refreshed : CartEvent()
    object Cleared : CartEvent()
    data class ItemsUpdated(val updatedItems: List<*>) : CartEvent()
}
