package app.cart

import app.storehours.orAsap
import com.dalnotec.template.core.model.BrandConfigurationModel
import com.dalnotec.template.core.model.OrderScheduleModel
import com.dalnotec.template.core.model.extension.getInvalidCategoryIdList

/**
 * The day-parting map keeps, per product, the day-parted categories it was added from. A product
 * is available at the schedule (ASAP when none) unless one of those categories is outside its
 * time windows in the brand configuration's day partings.
 */
internal fun List<String>.isAvailableAt(
    schedule: OrderScheduleModel?,
    dayPartings: List<BrandConfigurationModel.DayParting>?,
): Boolean = intersect(dayPartings?.getInvalidCategoryIdList(schedule.orAsap().dateTime).orEmpty().toSet()).isEmpty()
