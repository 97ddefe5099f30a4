/*
 * Moshi model wrapping one fulfillment method, read from the JSON key type.
 */
package com.dalnotec.template.core.network.response

import com.squareup.moshi.Json as g_2
import com.dalnotec.template.core.model.FulfillmentMethod

data class FulfillmentMethodResponse(
    @g_2(name = "type")
    val type: FulfillmentMethod?
)
