package app.typography

import com.dalnotec.template.core.model.FulfillmentMethod

/**
 * Every method but dine-in can be chosen for an order; a null method is not supported.
 */
fun FulfillmentMethod?.isSupported(): Boolean = this != null && this != FulfillmentMethod.DINE_IN

/**
 * A null method falls back to delivery, the default of the fulfillment preferences.
 */
fun FulfillmentMethod?.orDefault(): FulfillmentMethod = this ?: FulfillmentMethod.DELIVERY

fun <T : Any> T?.orDefault(defaultValue: T): T = this ?: defaultValue
