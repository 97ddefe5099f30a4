/*
 * Emits, once, the given categories that are available at the order schedule's date-time (or the
 * current time when none is set), each tagged with a time-bound status. The flow reads only the
 * first brand configuration emission and maps it through filterCategoriesByTime. That method keeps
 * the matching categories and asks getTimeBoundStatus for each one's status. No mutable state is
 * kept between calls.
 */
package app.usecase

import app.repository.AppPreferencesRepository
import com.dalnotec.template.core.model.BrandConfigurationModel
import com.dalnotec.template.core.model.CategoryModel
import com.dalnotec.template.core.model.OrderScheduleModel
import com.dalnotec.template.core.model.TimeBoundStatus
import com.dalnotec.template.core.model.extension.isCategoryAvailableAtOrderSchedule
import com.dalnotec.template.core.model.extension.isWithinRange
import java.time.LocalDateTime
import java.time.LocalTime
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.take

class CategoryAvailabilityUseCase(
    private val appPreferencesRepository: AppPreferencesRepository,
) {

    /**
     * observeAvailableCategories
     * Produces the list of categories allowed for the current order schedule (date/time).
     * Rules:
     * - If schedule is null OR its dateTime is null -> fallback to now().
     * - Load dayPartings once from app preferences; filter using isCategoryAvailableAtOrderSchedule.
     */
    fun observeAvailableCategories(
        input: CategoryAvailabilityInput,
    ): Flow<List<CategoryModel>> =
        appPreferencesRepository.brandConfiguration
            .take(1)
            .map { prefs ->
                val dateTime =
                    (input.schedule?.dateTime ?: LocalDateTime.now())
                // Because of take(1), a later change to the preferences' dayPartings does not
                // produce a new list.
                filterCategoriesByTime(
                    categoryList = input.categories,
                    orderSchedules = prefs.dayPartings,
                    time = dateTime
                )
            }

    /**
     * Keeps the categories available at the given time and attaches the time bound status
     * of their first matching day parting.
     */
    private fun filterCategoriesByTime(
        categoryList: List<CategoryModel>,
        orderSchedules: List<BrandConfigurationModel.DayParting>?,
        time: LocalDateTime,
    ): List<CategoryModel> =
        categoryList.mapNotNull { category ->
            val id = category.id
            // Categories with a null id are always dropped. The nullable dayParting list is passed
            // straight to the availability extension.
            if (id != null && orderSchedules.isCategoryAvailableAtOrderSchedule(id, time)) {
                // Only the first day parting with a matching categoryTaxonId counts. A null list
                // or no match yields NotTimeBound.
                val daypart = orderSchedules?.firstOrNull { it.categoryTaxonId == id }
                category.copy(
                    timeBoundStatus = daypart?.let { getTimeBoundStatus(it, time) }
                        ?: TimeBoundStatus.NotTimeBound
                )
            } else {
                // Returning null removes the category, so the output keeps the input order with
                // the unavailable entries left out.
                null
            }
        }

    private fun getTimeBoundStatus(
        daypart: BrandConfigurationModel.DayParting,
        time: LocalDateTime,
    ): TimeBoundStatus {
        // Only the first time range is used. A null or empty timeRanges list means NotTimeBound.
        val range = daypart.timeRanges?.firstOrNull() ?: return TimeBoundStatus.NotTimeBound
        // Missing bounds widen to the whole day. For example, start 11:00 with a null end reports
        // 11:00 to LocalTime.MAX. Availability checks only the time of day, not the date.
        return TimeBoundStatus.TimeBound(
            availableStartTime = range.startTime ?: LocalTime.MIN,
            availableEndTime = range.endTime ?: LocalTime.MAX,
            isAvailable = range.isWithinRange(time.toLocalTime())
        )
    }

    /**
     * A null schedule makes observeAvailableCategories fall back to LocalDateTime.now().
     */
    data class CategoryAvailabilityInput(
        val categories: List<CategoryModel>,
        val schedule: OrderScheduleModel?,
    )
}
