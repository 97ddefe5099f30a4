/*
 * Sends the stored cart model downstream once for every Unit received; the Unit value itself is
 * discarded.
 */
package app.cart

import com.dalnotec.template.core.model.CartDetailsModel
import kotlinx.coroutines.flow.FlowCollector

public class DayPartingCollector(
  private val collector: FlowCollector<CartDetailsModel>,
  private val cartModelReceiver: CartDetailsModel,
) : FlowCollector<Unit> {
  override suspend fun emit(value: Unit) {
    this.collector.emit(cartModelReceiver)
  }
}
