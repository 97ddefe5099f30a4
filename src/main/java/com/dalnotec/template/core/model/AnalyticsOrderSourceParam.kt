/*
 * Order source for analytics; each g_2 (Moshi Json) name matches its value string.
 */
package com.dalnotec.template.core.model

import com.squareup.moshi.Json as g_2

enum class AnalyticsOrderSourceParam(val value: String) {
    @g_2(name = "order_again")
    ORDER_AGAIN("order_again"),

    @g_2(name = "standard")
    STANDARD("standard")
}
