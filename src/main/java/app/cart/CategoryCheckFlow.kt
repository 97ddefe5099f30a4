/*
 * Maps each emission of a `Flow<Unit>` to the same stored cart model by collecting it through
 * CategoryCheckCollector.
 */
package app.cart

import com.dalnotec.template.core.model.CartDetailsModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

public class CategoryCheckFlow(
  private val label: Flow<Unit>,
  private val cartModelReceiver: CartDetailsModel,
) : Flow<CartDetailsModel> {
  override suspend fun collect(collector: FlowCollector<CartDetailsModel>) {
    label.collect(collector = CategoryCheckCollector(collector, cartModelReceiver))
  }
}
