/*
 * Wraps a single image URL, which is null if the key is missing.
 */
package com.dalnotec.template.core.network.response

import com.squareup.moshi.Json

data class ScPwdImageResponse(
    @Json(name = "imageUrl")
    val imageUrl: String?
)
