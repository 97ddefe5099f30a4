package promotion

import app.resources.R

/**
 * The message that the offers screen shows for an update that applied none of the offers; the
 * other results carry none.
 */
fun PromotionItem.getResIfReceived(): Int? = if (this is PromotionItem.NoneSucceeded) R.string.offers_not_applied else null

/**
 * An update that applied none of the offers keeps the user on the offers screen; any other result
 * is handed back to checkout.
 */
fun PromotionItem.isHandledLocally(): Boolean = this is PromotionItem.NoneSucceeded
