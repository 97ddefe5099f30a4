/*
 * Takes a map from product id to that product's category ids and emits the cart line items whose
 * products belong to a category that the day partings mark invalid at `orAsap()`'s date-time for
 * the schedule.
 */
package app.cart

import app.store3.CartUiModel
import app.store3.CheckoutMapper
import app.storehours.orAsap
import com.dalnotec.template.core.model.BrandConfigurationModel
import com.dalnotec.template.core.model.OrderScheduleModel
import com.dalnotec.template.core.model.extension.getInvalidCategoryIdList
import kotlinx.coroutines.flow.FlowCollector

public class CategoryFilteredCollector(
  private val collector: FlowCollector<List<CartUiModel.LineItem>>,
  private val scheduleModel: OrderScheduleModel,
  private val dayPartings: List<BrandConfigurationModel.DayParting>?,
  private val viewModel: CartViewModel,
) : FlowCollector<Map<String, List<String>>> {
  override suspend fun emit(value: Map<String, List<String>>) {
    val orAsap = scheduleModel.orAsap()
    // Null day partings give no invalid categories, so no product matches and an empty list is
    // emitted.
    val invalidCategoryIdList = dayPartings?.getInvalidCategoryIdList(orAsap.dateTime) ?: emptyList()
    // Products that belong to at least one category unavailable at the scheduled time
    val invalidProductIds = value.filter { entry ->
      val productsCategoryIds = entry.value
      (productsCategoryIds intersect invalidCategoryIdList.toSet()).isNotEmpty()
    }.keys.toList()

    // The cart state is read when each map arrives, not when the collector is built; a null state
    // or a null line list also gives an empty emission.
    val lineItems = this.viewModel.cartDetailsState.value?.lineItemList?.let { lineItemList ->
      CheckoutMapper.mapLineItems(lineItems = lineItemList)
    }?.filter { item ->
      invalidProductIds.contains(item.product?.id)
    }
    this.collector.emit(lineItems ?: emptyList())
  }
}
