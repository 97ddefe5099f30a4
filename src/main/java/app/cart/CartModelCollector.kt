package app.cart

import com.dalnotec.template.core.model.CartDetailsModel
import kotlinx.coroutines.flow.FlowCollector

// Re-emits the same cart model each time the upstream flow emits
public class CartModelCollector(
  private val collector: FlowCollector<CartDetailsModel>,
  private val cartModelReceiver: CartDetailsModel,
) : FlowCollector<Unit> {
  /**
   * The Unit value is ignored. The model is fixed at construction, so every emission is identical.
   */
  override suspend fun emit(value: Unit) {
    this.collector.emit(cartModelReceiver)
  }
}
