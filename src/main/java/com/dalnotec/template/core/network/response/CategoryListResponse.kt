/*
 * Wraps the categories array of a JSON response for Moshi decoding; it is null when the key is
 * missing.
 */
package com.dalnotec.template.core.network.response

import com.squareup.moshi.Json as g_2

data class CategoryListResponse(
    @g_2(name = "categories") val categoryList: List<CategoryResponse>?
)
