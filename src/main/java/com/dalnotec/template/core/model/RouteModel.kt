/*
 * Holds a route's source, distance in kilometers and duration in seconds, all nullable.
 */
package com.dalnotec.template.core.model

data class RouteModel(
    val dataSource: String?,
    val distanceInKilometers: Double?,
    val durationInSeconds: Double?,
)
