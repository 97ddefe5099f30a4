package app.typography

import com.dalnotec.template.core.model.CartDetailsModel

/**
 * No cart, or a cart without line items.
 */
val CartDetailsModel?.isCartEmpty: Boolean
    get() = this?.lineItemList.isNullOrEmpty()

fun CartDetailsModel?.hasItems(): Boolean = !isCartEmpty
