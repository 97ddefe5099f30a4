/*
 * Coroutine block that emits the given line item to the view model's mutableEvents; the scope
 * argument is unused.
 */
package app.cart

import app.store3.CartUiModel
import kotlinx.coroutines.CoroutineScope

internal class EmitEventLambda(
  private val viewModel: CartViewModel,
  private val item: CartUiModel.LineItem,
) : suspend (CoroutineScope) -> Unit {
  override suspend operator fun invoke(p1: CoroutineScope) {
    viewModel.mutableEvents.emit(item)
  }
}
