/*
 * Passes a clone-cart form model to the cart repository's cloneCart call and returns its result
 * unchanged.
 */
package app.usecase

import app.repository.CartRepository
import com.dalnotec.template.core.model.cart.CloneCartFormModel

class CloneCartUseCase(
    private val repository: CartRepository
) {
    fun cloneCart(formModel: CloneCartFormModel) =
        repository.cloneCart(formModel)
}
