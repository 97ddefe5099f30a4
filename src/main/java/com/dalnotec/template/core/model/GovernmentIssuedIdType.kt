/*
 * Lists two ID types, which Moshi serializes as the codes SRC and PWD.
 */
package com.dalnotec.template.core.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
enum class GovernmentIssuedIdType {
    @Json(name = "SRC") SENIOR_CITIZEN,
    @Json(name = "PWD") PWD
}
