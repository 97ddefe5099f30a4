/*
 * Pairs a Channel with its opt-in flag as read from JSON; either value may be null.
 */
package com.dalnotec.template.core.network.response

import com.squareup.moshi.Json as g_2
import com.dalnotec.template.core.model.Channel

data class ConsentManagementChannelResponse(
    @g_2(name = "channel") val channel: Channel?,
    @g_2(name = "optIn") val optIn: Boolean?
)
