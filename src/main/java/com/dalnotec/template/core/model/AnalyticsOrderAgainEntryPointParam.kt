/*
 * Lists the order-again entry points. Each g_2 (Moshi Json) name equals its screenName, so JSON
 * values and the strings matched in AnalyticsOrderParams are the same text.
 */
package com.dalnotec.template.core.model

import com.squareup.moshi.Json as g_2

enum class AnalyticsOrderAgainEntryPointParam(val screenName: String) {
    @g_2(name = "standard")
    STANDARD("standard"),

    @g_2(name = "home_page")
    HOME_PAGE("home_page"),

    @g_2(name = "order_history")
    ORDER_HISTORY("order_history"),

    @g_2(name = "notification")
    NOTIFICATION("notification"),

    @g_2(name = "order_detail")
    ORDER_DETAIL("order_detail"),

    @g_2(name = "order_tracking")
    ORDER_TRACKING("order_tracking")
}
