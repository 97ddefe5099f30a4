/*
 * Converts a fulfillment response into FulfillmentModel, turning the textual schedule type into a
 * schedule variant and copying the nested driver, vehicle, store and address parts, each left null
 * when the response lacks it.
 */
package app.mapper2

import com.dalnotec.template.core.model.FulfillmentModel
import com.dalnotec.template.core.model.OrderScheduleModel
import com.dalnotec.template.core.network.response.FulfillmentResponse

fun FulfillmentResponse.toFulfillmentModel(): FulfillmentModel {
    return FulfillmentModel(
        method = this.method,
        schedule = if (this.scheduleType == "scheduled") {
            // A "scheduled" type with no scheduleTime yields a null schedule, not Asap.
            this.scheduleTime?.let {
                OrderScheduleModel.Scheduled(
                    date = it.toLocalDate(),
                    time = it.toLocalTime(),
                )
            }
        } else if (this.scheduleType == "immediate") {
            OrderScheduleModel.Asap
        } else {
            // Matching is exact and case-sensitive, so any other value, including a null type,
            // leaves the schedule null.
            null
        },
        driver = this.driver?.let {
            FulfillmentModel.Driver(
                name = it.name,
                phone = it.phone,
                vehicle = it.vehicle?.let { v ->
                    FulfillmentModel.Driver.Vehicle(
                        brand = v.brand,
                        number = v.number,
                    )
                },
            )
        },
        from = this.from?.let {
            FulfillmentModel.From(
                storeId = it.storeId,
            )
        },
        to = this.to?.let {
            FulfillmentModel.To(
                addressId = it.addressId,
            )
        },
    )
}
