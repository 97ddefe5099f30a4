/*
 * Extension helpers for java.time values. The formatters use the current AppLocale unless a locale
 * is passed, and they return an empty string when formatting throws DateTimeException. The
 * comparison helpers treat a null basis as false. Conversions to epoch milliseconds and to a UTC
 * string read the wall-clock value in the system default zone.
 */
package app.util

import app.dispatch.AppLocale
import java.time.DateTimeException
import java.time.DayOfWeek
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.LocalTime
import java.time.ZoneId
import java.time.ZoneOffset
import java.time.format.DateTimeFormatter
import java.time.format.DateTimeFormatterBuilder
import java.time.format.TextStyle
import java.util.Locale

/**
 * The 'Z' is a fixed literal, not a formatted offset, so this formatter is only correct for values
 * already shifted to UTC, as toUtcString does.
 */
private val isoZonedFormatter = DateTimeFormatterBuilder()
    .append(DateTimeFormatter.ISO_LOCAL_DATE_TIME)
    .appendLiteral('Z')
    .toFormatter()

fun LocalDate.format(pattern: String, locale: Locale = AppLocale.getCurrentLocale()): String =
    try {
        format(DateTimeFormatter.ofPattern(pattern, locale))
    } catch (e: DateTimeException) {
        ""
    }

fun LocalDateTime.format(pattern: String, locale: Locale = AppLocale.getCurrentLocale()): String =
    try {
        format(DateTimeFormatter.ofPattern(pattern, locale))
    } catch (e: DateTimeException) {
        ""
    }

fun LocalTime.formatTime(pattern: String, locale: Locale = AppLocale.getCurrentLocale()): String =
    try {
        format(DateTimeFormatter.ofPattern(pattern, locale))
    } catch (e: DateTimeException) {
        ""
    }

fun LocalTime.localeFormatTwelveHour(
    locale: Locale = AppLocale.getCurrentLocale(),
): String {
    // Minutes are dropped on the hour: 9:00 uses "h a" and 9:05 uses "h:mm a". The AM/PM text
    // comes from the locale.
    return formatTime(
        pattern = if (minute == 0) {
            "h a"
        } else {
            "h:mm a"
        },
        locale = locale,
    )
}

/**
 * A null basis gives false, never true.
 */
fun LocalDateTime.isAtOrAfter(basis: LocalDateTime?) = basis != null && (isEqual(basis) || isAfter(basis))

fun LocalDateTime.isAtOrBefore(basis: LocalDateTime?) = basis != null && (isEqual(basis) || isBefore(basis))

fun LocalDate.isToday(): Boolean {
    // Compares against today's date in the system default zone.
    return this == LocalDate.now()
}

/**
 * Both ends are inclusive. If start is after end, no value passes.
 */
fun LocalDateTime.isBetween(start: LocalDateTime, end: LocalDateTime): Boolean {
    return isAtOrAfter(start) && isAtOrBefore(end)
}

/**
 * Epoch milliseconds using the system default [ZoneId] ([LocalDateTime] has no offset).
 */
fun LocalDateTime.atZoneToEpochMilli(): Long =
    atZone(ZoneId.systemDefault()).toInstant().toEpochMilli()

/**
 * Shifts the value from the system zone to UTC, then appends Z. For example, 12:00 in a UTC+2 zone
 * formats as T10:00:00Z.
 */
fun LocalDateTime.toUtcString(): String {
    return isoZonedFormatter.format(atZone(ZoneId.systemDefault())
        .withZoneSameInstant(ZoneOffset.UTC)
        .toLocalDateTime()
    )
}

/**
 * TextStyle.SHORT gives the abbreviated day name in the current AppLocale.
 */
fun DayOfWeek.dayOfWeekName(
    textStyle: TextStyle = TextStyle.SHORT,
): String = try {
    getDisplayName(textStyle, AppLocale.getCurrentLocale())
} catch (e: DateTimeException) {
    ""
}
