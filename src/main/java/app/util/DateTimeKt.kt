/*
 * Parses strings into LocalDate or LocalTime using a pattern from the caller and returns null
 * instead of throwing when the text doesn't match. The locale defaults to the app's current one.
 */
@file:JvmName("DateTimeKt")

package app.util

import app.dispatch.AppLocale
import java.time.LocalDate
import java.time.LocalTime
import java.time.format.DateTimeFormatter
import java.time.format.DateTimeParseException
import java.util.Locale

/**
 * JvmOverloads gives Java callers an overload without the locale argument.
 */
@JvmOverloads
public fun String.parseLocalDate(
    pattern: String,
    locale: Locale = AppLocale.getCurrentLocale(),
): LocalDate? {
    return try {
        LocalDate.parse(this, DateTimeFormatter.ofPattern(pattern, locale))
    } catch (e: DateTimeParseException) {
        null
    }
}

public fun String.parseLocalTime(
    pattern: String,
    locale: Locale = AppLocale.getCurrentLocale(),
): LocalTime? {
    return try {
        LocalTime.parse(this, DateTimeFormatter.ofPattern(pattern, locale))
    } catch (e: DateTimeParseException) {
        null
    }
}
