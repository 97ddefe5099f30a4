/*
 * Sorts recommended products by ascending displayOrder using compareValues, which ranks null
 * before any value.
 */
package app.cart

import com.dalnotec.template.core.model.CartRecommendedProductModel

public class DisplayOrderComparator : Comparator<CartRecommendedProductModel> {
  override fun compare(o1: CartRecommendedProductModel, o2: CartRecommendedProductModel) = compareValues(o1.displayOrder, o2.displayOrder)
}
