/*
 * Turns a `Flow<Unit>` into a cart model flow that emits the same stored model once for each
 * upstream emission, using CartModelCollector.
 */
package app.cart

import com.dalnotec.template.core.model.CartDetailsModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

public class CartModelFlow(
  private val label: Flow<Unit>,
  private val cartModelReceiver: CartDetailsModel,
) : Flow<CartDetailsModel> {
  override suspend fun collect(collector: FlowCollector<CartDetailsModel>) {
    label.collect(collector = CartModelCollector(collector, cartModelReceiver))
  }
}
