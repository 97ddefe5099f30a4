/*
 * Event kinds, each mapped by Moshi to a lowercase JSON name.
 */
package com.dalnotec.template.core.model

import com.squareup.moshi.Json as g_2

enum class EventType {
    @g_2(name = "adjusted")
    ADJUSTED,

    @g_2(name = "collected")
    COLLECTED,

    @g_2(name = "expired")
    EXPIRED,

    @g_2(name = "redeemed")
    REDEEMED
}
