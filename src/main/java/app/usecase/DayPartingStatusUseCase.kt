/*
 * Computes a TimeBoundStatus for a set of category ids and an order time, using the day partings
 * found in the brand configuration from AppPreferencesRepository.
 */
package app.usecase

import com.dalnotec.template.core.model.TimeBoundStatus
import com.dalnotec.template.core.model.extension.getTimeBoundStatus
import app.repository.AppPreferencesRepository
import java.time.LocalTime
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.take

class DayPartingStatusUseCase @Inject constructor(
    private val appPreferencesRepository: AppPreferencesRepository,
) {

    /**
     * take(1) reads only the first configuration emitted, so the flow yields one status and
     * completes rather than tracking later changes; a null dayPartings list is treated as empty
     * before getTimeBoundStatus runs.
     */
    fun observeTimeBoundStatus(input: Input): Flow<TimeBoundStatus> =
        appPreferencesRepository
            .brandConfiguration
            .take(1)
            .map { it.dayPartings.orEmpty().getTimeBoundStatus(input.categoryIdList, input.orderScheduleTime) }

    data class Input(
        val categoryIdList: List<String>?,
        val orderScheduleTime: LocalTime,
    )
}
