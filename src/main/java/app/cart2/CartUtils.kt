/*
 * Queries a cart's line items by product or line item id; the quantity total sums the product
 * filter's matches.
 */
package app.cart2

import app.util.orZero
import com.dalnotec.template.core.model.CartDetailsModel

fun CartDetailsModel.lineItemsForProduct(
    productId: String,
): List<CartDetailsModel.LineItem>? =
    lineItemList?.filter { it.product?.id == productId }

fun CartDetailsModel.totalQuantityForProduct(
    productId: String,
): Int = lineItemsForProduct(productId)?.fold(0) { total, cartLineItem -> total + cartLineItem.quantity.orZero() }.orZero()

fun CartDetailsModel?.containsLineItemId(lineItemId: String?): Boolean {
    // A null cart or item list yields no ids, so the result is false.
    val ids = this?.lineItemList?.map { it.id }.orEmpty()
    return lineItemId in ids
}
