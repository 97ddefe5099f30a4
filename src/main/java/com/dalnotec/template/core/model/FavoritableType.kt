/*
 * Favoritable kinds with lowercase Moshi JSON names and a requested generated adapter.
 */
package com.dalnotec.template.core.model

import com.squareup.moshi.Json as g_2
import com.squareup.moshi.JsonClass as i_2

@i_2(generateAdapter = true)
enum class FavoritableType {
    @g_2(name = "product")
    PRODUCT,
    @g_2(name = "store")
    STORE
}
