/*
 * Fetches master product details for one product id straight from the repository.
 */
package app.usecase

import javax.inject.Inject
import app.repository.ProductRepository

class GetProductUseCase @Inject constructor(private val repository: ProductRepository) {
    operator fun invoke(productId: String) = repository.getMasterProductDetails(productId)
}
