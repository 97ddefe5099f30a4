/*
 * Measures how long ago a LocalDateTime was against the current local clock and formats it; the
 * since functions drop partial units, so 90 minutes ago gives hoursSince 1.
 */
package app.typography

import java.text.ParseException
import java.time.Duration
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter

fun LocalDateTime.daysSince() = durationSince().toDays()

private fun LocalDateTime.durationSince() = Duration.between(this, LocalDateTime.now())

fun LocalDateTime.hoursSince() = durationSince().toHours()

fun LocalDateTime.minutesSince() = durationSince().toMinutes()

fun LocalDateTime.isToday() = LocalDateTime.now().toLocalDate() == toLocalDate()

/**
 * Compares dates only, ignoring the time of day.
 */
fun LocalDateTime.isYesterday() = LocalDate.now().minusDays(1) == toLocalDate()

fun LocalDateTime.formatWithPattern(
    formatPattern: String
) = try {
        format(DateTimeFormatter.ofPattern(formatPattern))
    } catch (e: ParseException) {
        ""
    }
