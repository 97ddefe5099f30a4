/*
 * Point history kinds, mapped by Moshi from "earned" and "used".
 */
package com.dalnotec.template.core.model

import com.squareup.moshi.Json as g_2

enum class PointHistoryType {
    @g_2(name = "earned") EARNED,
    @g_2(name = "used") USED,
}
