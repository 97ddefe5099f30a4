package app.store3

import app.brand.ServiceHour
import app.storehours.getStoreStatus
import com.dalnotec.template.core.model.StoreServiceHoursModel
import com.dalnotec.template.core.model.StoreServiceHoursModel.Period
import java.time.DayOfWeek
import java.time.LocalDate
import java.time.LocalTime
import java.time.temporal.ChronoUnit
import org.junit.Assert.assertEquals
import org.junit.Assume.assumeTrue
import org.junit.Before
import org.junit.Test

/** The status a store card shows, worked out from the week's opening periods and the clock. */
class StoreStatusTest {
    private val today = LocalDate.now().dayOfWeek
    private lateinit var now: LocalTime

    @Before
    fun awayFromMidnight() {
        now = LocalTime.now().truncatedTo(ChronoUnit.MINUTES)
        assumeTrue(now.isAfter(LocalTime.of(0, 30)) && now.isBefore(LocalTime.of(23, 30)))
    }

    private fun week(vararg days: Pair<DayOfWeek, StoreServiceHoursModel.DayOfWeek>): StoreServiceHoursModel {
        val byDay = days.toMap()
        return StoreServiceHoursModel(
            byDay[DayOfWeek.MONDAY], byDay[DayOfWeek.TUESDAY], byDay[DayOfWeek.WEDNESDAY], byDay[DayOfWeek.THURSDAY],
            byDay[DayOfWeek.FRIDAY], byDay[DayOfWeek.SATURDAY], byDay[DayOfWeek.SUNDAY],
        )
    }

    private fun day(vararg periods: Pair<LocalTime, LocalTime>) =
        StoreServiceHoursModel.DayOfWeek(false, false, periods.map { Period(it.first, it.second) })

    @Test
    fun openClosedAndUnknownHours() {
        val open = day(now.minusMinutes(10) to now.plusMinutes(20))
        assertEquals(
            StoreHours.DaySchedule(today, now.plusMinutes(20), false, listOf(ServiceHour(now.minusMinutes(10), now.plusMinutes(20)))),
            getStoreStatus(week(today to open), true).toStoreStatus(),
        )

        val later = day(now.plusMinutes(15) to now.plusMinutes(25))
        assertEquals(
            StoreHours.ScheduleUnavailable(today, now.plusMinutes(15), listOf(ServiceHour(now.plusMinutes(15), now.plusMinutes(25)))),
            getStoreStatus(week(today to later), true).toStoreStatus(),
        )

        val tomorrow = today.plus(1)
        assertEquals(
            StoreHours.ScheduleUnavailable(tomorrow, LocalTime.of(9, 0)),
            getStoreStatus(week(tomorrow to day(LocalTime.of(9, 0) to LocalTime.of(17, 0))), true).toStoreStatus(),
        )

        assertEquals(StoreHours.Unavailable, getStoreStatus(week(today to open), false).toStoreStatus())
        assertEquals(StoreHours.Unavailable, getStoreStatus(null, true).toStoreStatus())
    }

    @Test
    fun anOvernightPeriodFromYesterdayKeepsTheStoreOpen() {
        val yesterday = today.minus(1)
        val overnight = StoreServiceHoursModel.DayOfWeek(
            false, true, listOf(Period(now.plusMinutes(60), now.plusMinutes(30)))
        )
        val status = getStoreStatus(week(yesterday to overnight), true).toStoreStatus()
        assertEquals(StoreHours.DaySchedule(yesterday, now.plusMinutes(30), false, listOf(ServiceHour(now.plusMinutes(60), now.plusMinutes(30)))), status)
        assertEquals(status, status.toDataModel().toStoreStatus())
    }
}
