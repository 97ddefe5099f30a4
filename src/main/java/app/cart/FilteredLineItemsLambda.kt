/*
 * A flow-builder body that collects a flow of product-to-category-ids maps. For each map, it emits
 * the line items that CategoryFilteredCollector selects using the given schedule and day partings.
 * It suspends until the upstream completes.
 */
package app.cart

import app.store3.CartUiModel
import com.dalnotec.template.core.model.BrandConfigurationModel
import com.dalnotec.template.core.model.OrderScheduleModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

public class FilteredLineItemsLambda(
  private val label: Flow<Map<String, List<String>>>,
  private val scheduleModel: OrderScheduleModel,
  private val dayPartings: List<BrandConfigurationModel.DayParting>?,
  private val viewModel: CartViewModel,
) : suspend (FlowCollector<List<CartUiModel.LineItem>>) -> Unit {
  override suspend operator fun invoke(p1: FlowCollector<List<CartUiModel.LineItem>>) {
    label.collect(collector = CategoryFilteredCollector(p1,
        scheduleModel,
        dayPartings,
        viewModel))
  }
}
