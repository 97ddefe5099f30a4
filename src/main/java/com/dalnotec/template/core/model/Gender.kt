/*
 * Enumerates three gender values that Moshi maps to and from lowercase JSON names.
 */
package com.dalnotec.template.core.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
enum class Gender {
    @Json(name = "male") MALE,
    @Json(name = "female") FEMALE,
    @Json(name = "other") OTHER
}
