/*
 * Copies a route response into a RouteModel, moving distance and duration into their unit-named
 * fields without converting values.
 */
package app.mapper2

import com.dalnotec.template.core.model.RouteModel
import com.dalnotec.template.core.network.response.RouteResponse

object RouteMapper {

    fun toRouteModel(response: RouteResponse) = RouteModel(
        dataSource = response.dataSource,
        distanceInKilometers = response.distance,
        durationInSeconds = response.duration
    )
}
