/*
 * Carries one category read from a network JSON body, with each property bound to its JSON key by
 * Moshi's Json annotation, imported as g_2.
 */
package com.dalnotec.template.core.network.response

import com.squareup.moshi.Json as g_2

data class CategoryResponse(
    @g_2(name = "description") val description: String?,
    @g_2(name = "displayOrder") val displayOrder: Int?,
    @g_2(name = "id") val id: String?,
    @g_2(name = "imageUrl") val imageUrl: String?,
    @g_2(name = "name") val name: String?,
    @g_2(name = "slug") val slug: String?,
    @g_2(name = "productCount") val productCount: Int?,
)
