/*
 * Bundles paging values and an optional category id into one input and forwards them to the
 * product repository's category-product observation.
 */
package app.usecase

import app.repository.ProductRepository

class GetCategoryProductsUseCase(
    private val repository: ProductRepository
) {
    /**
     * A null categoryId is passed through to the repository unchanged.
     */
    data class CategoryProductsInput(
        val categoryId: String?,
        val page: Int,
        val perPage: Int
    )

    fun observeCategoryProducts(
        input: CategoryProductsInput
    ) = repository.observeCategoryProducts(
        page = input.page,
        perPage = input.perPage,
        categoryId = input.categoryId
    )
}
