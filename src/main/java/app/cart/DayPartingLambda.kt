/*
 * Picks the flow that follows adding a line item. If the item shares a category with any day
 * parting, the cart model is re-emitted once per emission of the related products observation;
 * otherwise it is emitted once.
 */
package app.cart

import com.dalnotec.template.core.model.BrandConfigurationModel
import com.dalnotec.template.core.model.CartDetailsModel
import com.dalnotec.template.core.model.CartLineItemFormModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf

internal class DayPartingLambda(
  private val label: List<BrandConfigurationModel.DayParting>?,
  private val cartModelReceiver: CartLineItemFormModel.Add,
  private val viewModel: CartViewModel,
) : suspend (CartDetailsModel) -> Flow<CartDetailsModel> {
  override suspend operator fun invoke(p1: CartDetailsModel): Flow<CartDetailsModel> {
    // Only items in a day-parted category need the related products refreshed
    if (((label?.map(BrandConfigurationModel.DayParting::categoryTaxonId) ?:
        emptyList<String>()) intersect
        cartModelReceiver.lineItem.categoryIds.toSet()).isNotEmpty()) {
      // With day partings for categories A and B and an item in B and C, the overlap is B, so this
      // branch runs; null day partings always take the else branch.
      return DayPartingFlow(viewModel.getRelatedProductsUseCase.get().observeRelatedProducts(cartModelReceiver.lineItem.productId,
          cartModelReceiver.lineItem.categoryIds), p1)
    } else {
      return flowOf(p1)
    }
  }
}
