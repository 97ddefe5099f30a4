/*
 * Converts a route time to seconds; for delivery, 30 minutes with start 5 gives 25 × 60 = 1500.0.
 */
package app.typography

import app.util.orZero
import com.dalnotec.template.core.model.EstimatedRouteTimeModel

fun EstimatedRouteTimeModel.toSeconds(start: Int) = when (this) {
    is EstimatedRouteTimeModel.Delivery -> durationInMinutes - start
    else -> durationInMinutes.orZero()
}.times(60.0)
