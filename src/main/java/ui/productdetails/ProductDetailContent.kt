package ui.productdetails

/**
 * What the product's modifier list marks: the ids of the groups whose selection is still invalid.
 */
sealed class ProductDetailContent {
    data class ProductDetailSection(val ids: List<String>) : ProductDetailContent()
}
