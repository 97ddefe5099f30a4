/*
 * Reward states, mapped by Moshi to and from lowercase JSON strings.
 */
package com.dalnotec.template.core.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
enum class RewardStatus {
    @Json(name = "used")
    USED,

    @Json(name = "expired")
    EXPIRED
}
