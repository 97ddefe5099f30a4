/*
 * Passes a product id and its list of category ids to the related-product repository's
 * updateProductCategories call and returns that result.
 */
package app.usecase

import app.repository.RelatedProductRepository

class GetRelatedProductsUseCase(
    private val repository: RelatedProductRepository
) {
    fun observeRelatedProducts(
        productId: String,
        categoryIdList: List<String>
    ) = repository.updateProductCategories(productId, categoryIdList)
}
