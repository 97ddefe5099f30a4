/*
 * Pairs a store menu product state with a quantity.
 */
package app.cart2

data class StoreMenuCartItemUiModel(
    val product: MenuUiModel.ProductState.Store,
    val quantity: Int,
)
