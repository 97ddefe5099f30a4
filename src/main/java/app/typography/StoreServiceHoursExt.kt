/*
 * Takes the dine-in hours as the service hours, null when dineIn is.
 */
package app.typography

import com.dalnotec.template.core.model.StoreOpeningHoursModel
import com.dalnotec.template.core.model.StoreServiceHoursModel

fun StoreOpeningHoursModel.toServiceHours(): StoreServiceHoursModel? = dineIn
