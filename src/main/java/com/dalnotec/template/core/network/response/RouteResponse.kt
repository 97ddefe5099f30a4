/*
 * Holds a route's data source, distance and duration, each null when its key is absent.
 */
package com.dalnotec.template.core.network.response

import com.squareup.moshi.Json

data class RouteResponse(
    @Json(name = "dataSource")
    val dataSource: String?,
    @Json(name = "distance")
    val distance: Double?,
    @Json(name = "duration")
    val duration: Double?,
)
