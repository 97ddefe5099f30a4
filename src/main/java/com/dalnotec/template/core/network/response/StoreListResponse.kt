/*
 * Wraps the "stores" array, so the list is null when that key is absent.
 */
package com.dalnotec.template.core.network.response

import com.squareup.moshi.Json as g_2

data class StoreListResponse(@g_2(name = "stores") val stores: List<StoreResponse>?)
