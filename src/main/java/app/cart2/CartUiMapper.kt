/*
 * Maps cart details to the store menu cart summary: the id, the subtotal as the total, and the
 * product count.
 */
package app.cart2

import app.util.orZero
import com.dalnotec.template.core.model.CartDetailsModel

fun CartDetailsModel.toCartUiModel(): StoreMenuCartUiModel {
    return StoreMenuCartUiModel(
        cartId = id.orEmpty(),
        total = totals?.subtotal.orZero(),
        quantity = productCount,
    )
}
