/*
 * Request body setting consent per channel: a list of channel and opt-in pairs, each serialized by
 * Moshi under the JSON names shown.
 */
package com.dalnotec.template.core.network.request

import com.squareup.moshi.Json as SerializedName
import com.dalnotec.template.core.model.Channel

data class UpdateConsentRequest(
    @SerializedName(name = "consentManagementChannels")
    val consentManagementChannels: List<ConsentManagementChannelRequest>,
) {
    data class ConsentManagementChannelRequest(
        @SerializedName(name = "channel") val channel: Channel,
        @SerializedName(name = "optIn") val optIn: Boolean
    )
}
