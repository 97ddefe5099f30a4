package app.cart2

/**
 * Pairs one product variant with how many of it are in the cart.
 */
data class StoreMenuCartItemUiModel(
    val product: ProductGroup.ProductEntry.ProductVariant,
    val quantity: Int,
)
