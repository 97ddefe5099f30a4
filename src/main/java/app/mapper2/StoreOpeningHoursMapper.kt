/*
 * Maps opening hours for delivery, pickup, curbside, drive-thru and dine-in, each through the
 * shared service-hours mapper. A missing kind stays null rather than becoming an empty schedule.
 */
package app.mapper2

import com.dalnotec.template.core.model.StoreOpeningHoursModel
import com.dalnotec.template.core.network.response.StoreOpeningHoursResponse

fun StoreOpeningHoursResponse.toStoreOpeningHoursModel(): StoreOpeningHoursModel =
    StoreOpeningHoursModel(
        delivery = delivery?.toStoreServiceHoursModel(),
        pickup = pickup?.toStoreServiceHoursModel(),
        curbside = curbside?.toStoreServiceHoursModel(),
        driveThru = driveThru?.toStoreServiceHoursModel(),
        dineIn = dineIn?.toStoreServiceHoursModel(),
    )
