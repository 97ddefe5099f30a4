/*
 * Sends a government-issued id update for a cart to the cart repository, unpacking Input's store
 * id, cart id and model into named arguments. The model is nullable and passes through unchanged,
 * null included.
 */
package app.usecase

import com.dalnotec.template.core.model.UpdateGovernmentIssuedIdModel
import javax.inject.Inject
import app.repository.CartRepository

class UpdateGovernmentIdUseCase @Inject constructor(
    private val repository: CartRepository,
) {
    operator fun invoke(input: Input) =
        repository.updateGovernmentIssuedId(
            storeId = input.storeId,
            cartId = input.cartId,
            updateGovernmentIssuedIdModel = input.updateGovernmentIssuedIdModel,
        )

    data class Input(
        val storeId: String,
        val cartId: String,
        val updateGovernmentIssuedIdModel: UpdateGovernmentIssuedIdModel?,
    )
}
