/*
 * Chooses the flow that follows an add-to-cart input for a given cart model.
 */
package app.cart

import app.usecase.AddToCartUseCase
import com.dalnotec.template.core.model.CartDetailsModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf

internal class CartModelLambda(
  private val label: AddToCartUseCase.Input,
  private val viewModel: CartViewModel,
) : suspend (CartDetailsModel) -> Flow<CartDetailsModel> {
  override suspend operator fun invoke(p1: CartDetailsModel): Flow<CartDetailsModel> {
    // For NewCart, p1 is re-emitted once per emission of the get-cart use case for its id (an
    // empty string if the id is null); any other input emits p1 once.
    when (label) {
      is AddToCartUseCase.Input.NewCart -> return CartModelFlow(viewModel.getCartUseCase.get().invoke(p1.id.orEmpty()),
          p1)

      else -> return flowOf(p1)
    }
  }
}
