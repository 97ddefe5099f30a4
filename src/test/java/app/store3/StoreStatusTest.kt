/*
 * Checks getStoreStatus, which turns a week of opening periods and an availability flag into a
 * StoreHours value through toStoreStatus. The cases cover open, opening later today, opening
 * tomorrow, unavailable, and an overnight period carried from yesterday. They also check
 * getTimeBoundStatus for day-parted categories. Periods are built as offsets from the current
 * minute. Before each test, the default zone is set so the local clock reads between 12:00 and
 * 12:59, which keeps every offset of up to an hour on the same day.
 */
package app.store3

import app.brand.ServiceHour
import app.storehours.getStoreStatus
import com.dalnotec.template.core.model.BrandConfigurationModel.DayParting
import com.dalnotec.template.core.model.StoreServiceHoursModel
import com.dalnotec.template.core.model.StoreServiceHoursModel.Period
import com.dalnotec.template.core.model.TimeBoundStatus
import com.dalnotec.template.core.model.extension.getTimeBoundStatus
import java.time.DayOfWeek
import java.time.LocalDate
import java.time.LocalTime
import java.time.ZoneOffset
import java.time.temporal.ChronoUnit
import java.util.TimeZone
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test

/** The status a store card shows, worked out from the week's opening periods and the clock. */
class StoreStatusTest {
    /**
     * Saved so restoreZone can put it back; TimeZone.setDefault changes the whole JVM.
     */
    private val defaultZone = TimeZone.getDefault()
    private lateinit var today: DayOfWeek
    private lateinit var now: LocalTime

    /** The rule reads the wall clock in the default zone: a zone where it is past noon keeps every period away from midnight. */
    @Before
    fun noonZone() {
        // Example: at 20 UTC, floorMod(3, 24) - 11 gives -8, so the zone is UTC-8 and the local
        // hour is 12. At 2 UTC it gives +10, so the local hour is again 12. For any hour, the
        // offset lands in -11..+12.
        val utcHour = LocalTime.now(ZoneOffset.UTC).hour
        TimeZone.setDefault(TimeZone.getTimeZone(ZoneOffset.ofHours(Math.floorMod(12 - utcHour + 11, 24) - 11)))
        // Read after the zone change, so today and now are in the noon zone. Periods below are
        // built from this minute.
        today = LocalDate.now().dayOfWeek
        now = LocalTime.now().truncatedTo(ChronoUnit.MINUTES)
    }

    @After
    fun restoreZone() = TimeZone.setDefault(defaultZone)

    /**
     * Days not passed in stay null, which means no hours for that day.
     */
    private fun week(vararg days: Pair<DayOfWeek, StoreServiceHoursModel.DayOfWeek>): StoreServiceHoursModel {
        val byDay = days.toMap()
        return StoreServiceHoursModel(
            byDay[DayOfWeek.MONDAY], byDay[DayOfWeek.TUESDAY], byDay[DayOfWeek.WEDNESDAY], byDay[DayOfWeek.THURSDAY],
            byDay[DayOfWeek.FRIDAY], byDay[DayOfWeek.SATURDAY], byDay[DayOfWeek.SUNDAY],
        )
    }

    /**
     * Both flags are false. The overnight cases below set the second one.
     */
    private fun day(vararg periods: Pair<LocalTime, LocalTime>) =
        StoreServiceHoursModel.DayOfWeek(false, false, periods.map { Period(it.first, it.second) })

    @Test
    fun openClosedAndUnknownHours() {
        // Opened 10 minutes ago and closes in 20, so the status is DaySchedule with now+20 as the
        // closing time.
        val open = day(now.minusMinutes(10) to now.plusMinutes(20))
        assertEquals(
            StoreHours.DaySchedule(today, now.plusMinutes(20), false, listOf(ServiceHour(now.minusMinutes(10), now.plusMinutes(20)))),
            getStoreStatus(week(today to open), true).toStoreStatus(),
        )

        // The period starts in 15 minutes, so the store is not open yet and now+15 is the next
        // opening.
        val later = day(now.plusMinutes(15) to now.plusMinutes(25))
        assertEquals(
            StoreHours.ScheduleUnavailable(today, now.plusMinutes(15), listOf(ServiceHour(now.plusMinutes(15), now.plusMinutes(25)))),
            getStoreStatus(week(today to later), true).toStoreStatus(),
        )

        // With nothing today, the next opening is tomorrow's 9:00.
        val tomorrow = today.plus(1)
        assertEquals(
            StoreHours.ScheduleUnavailable(tomorrow, LocalTime.of(9, 0)),
            getStoreStatus(week(tomorrow to day(LocalTime.of(9, 0) to LocalTime.of(17, 0))), true).toStoreStatus(),
        )

        // The availability flag overrides an open period. A null week also gives Unavailable.
        assertEquals(StoreHours.Unavailable, getStoreStatus(week(today to open), false).toStoreStatus())
        assertEquals(StoreHours.Unavailable, getStoreStatus(null, true).toStoreStatus())
    }

    @Test
    fun anOvernightPeriodFromYesterdayKeepsTheStoreOpen() {
        val yesterday = today.minus(1)
        // The end is earlier than the start and the second flag is set, so yesterday's period runs
        // past midnight. For example, at 12:10 it runs from 13:10 yesterday to 12:40 today, so the
        // store is open now.
        val overnight = StoreServiceHoursModel.DayOfWeek(
            false, true, listOf(Period(now.plusMinutes(60), now.plusMinutes(30)))
        )
        val status = getStoreStatus(week(yesterday to overnight), true).toStoreStatus()
        // The schedule reports yesterday as its day and now+30 as the closing time.
        assertEquals(StoreHours.DaySchedule(yesterday, now.plusMinutes(30), false, listOf(ServiceHour(now.plusMinutes(60), now.plusMinutes(30)))), status)
        // Converting to the data model and back gives the same value.
        assertEquals(status, status.toDataModel().toStoreStatus())

        // Once yesterday's period has ended, today's periods give the next opening.
        val ended = StoreServiceHoursModel.DayOfWeek(false, true, listOf(Period(now.plusMinutes(60), now.minusMinutes(30))))
        // Opens in 15 minutes today, after yesterday's carried period has ended.
        val later = day(now.plusMinutes(15) to now.plusMinutes(25))
        assertEquals(
            StoreHours.ScheduleUnavailable(today, now.plusMinutes(15), listOf(ServiceHour(now.plusMinutes(15), now.plusMinutes(25)))),
            getStoreStatus(week(yesterday to ended, today to later), true).toStoreStatus(),
        )
    }

    @Test
    fun dayPartingTakesTheEarliestRangeOfTheOrderedCategories() {
        // Breakfast runs 06:00–10:30. Late night has no end.
        val breakfast = DayParting("c-1", listOf(DayParting.TimeRange(LocalTime.of(6, 0), LocalTime.of(10, 30))))
        val lateNight = DayParting("c-2", listOf(DayParting.TimeRange(LocalTime.of(22, 0), null)))
        val dayPartings = listOf(breakfast, lateNight)

        // The ids are listed as c-2, c-1, yet the 06:00 range wins because it starts earliest.
        // 09:00 is inside it, so the flag is true.
        assertEquals(
            TimeBoundStatus.TimeBound(LocalTime.of(6, 0), LocalTime.of(10, 30), true),
            dayPartings.getTimeBoundStatus(listOf("c-2", "c-1"), LocalTime.of(9, 0)),
        )
        // At 11:00, after 10:30, the range is still returned but the flag is false.
        assertEquals(
            TimeBoundStatus.TimeBound(LocalTime.of(6, 0), LocalTime.of(10, 30), false),
            dayPartings.getTimeBoundStatus(listOf("c-1"), LocalTime.of(11, 0)),
        )
        // A missing end becomes LocalTime.MAX.
        assertEquals(
            TimeBoundStatus.TimeBound(LocalTime.of(22, 0), LocalTime.MAX, true),
            dayPartings.getTimeBoundStatus(listOf("c-2"), LocalTime.of(23, 0)),
        )
        // An unknown id, or no ids at all, means the category is not time-bound.
        assertEquals(TimeBoundStatus.NotTimeBound, dayPartings.getTimeBoundStatus(listOf("c-3"), LocalTime.of(9, 0)))
        assertEquals(TimeBoundStatus.NotTimeBound, dayPartings.getTimeBoundStatus(emptyList(), LocalTime.of(9, 0)))
    }
}
