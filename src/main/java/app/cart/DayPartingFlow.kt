/*
 * Wraps a `Flow<Unit>` so that each of its emissions becomes the stored cart model, delivered
 * through DayPartingCollector.
 */
package app.cart

import com.dalnotec.template.core.model.CartDetailsModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

public class DayPartingFlow(
  private val label: Flow<Unit>,
  private val cartModelReceiver: CartDetailsModel,
) : Flow<CartDetailsModel> {
  override suspend fun collect(collector: FlowCollector<CartDetailsModel>) {
    label.collect(collector = DayPartingCollector(collector, cartModelReceiver))
  }
}
