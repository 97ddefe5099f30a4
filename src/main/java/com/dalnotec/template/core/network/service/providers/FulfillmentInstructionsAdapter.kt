/*
 * Moshi adapter for a FulfillmentInstructions value that travels as JSON text held inside a JSON
 * string.
 */
package com.dalnotec.template.core.network.service.providers

import com.dalnotec.template.core.network.model.cart.FulfillmentInstructions
import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson
import app.status.MoshiProvider

object FulfillmentInstructionsAdapter {

    @FromJson
    fun fromJson(value: String): FulfillmentInstructions? {
        // The string's contents are parsed a second time with an adapter looked up from the shared
        // MoshiProvider instance on every call.
        return MoshiProvider.moshi.adapter(FulfillmentInstructions::class.java).fromJson(value)
    }

    @ToJson
    fun toJson(value: FulfillmentInstructions?): String {
        return MoshiProvider.moshi.adapter(FulfillmentInstructions::class.java).toJson(value)
    }
}
