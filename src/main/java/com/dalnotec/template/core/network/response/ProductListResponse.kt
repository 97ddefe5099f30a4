/*
 * Wraps the JSON "products" array as the nullable list productList.
 */
package com.dalnotec.template.core.network.response

import com.squareup.moshi.Json as g_2

data class ProductListResponse(
    @g_2(name = "products") val productList: List<ProductResponse>?
)
