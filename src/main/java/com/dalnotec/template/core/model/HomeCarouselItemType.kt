/*
 * Names carousel item kinds, and Moshi reads only the JSON value image.
 */
package com.dalnotec.template.core.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
enum class HomeCarouselItemType {
    @Json(name = "image") IMAGE
}
