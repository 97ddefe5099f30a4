package app.status

import java.time.DateTimeException
import java.time.LocalDateTime
import java.time.ZoneId
import java.time.ZoneOffset
import java.time.format.DateTimeFormatter
import java.time.format.DateTimeFormatterBuilder

/**
 * Custom formatter: Parses the local part of the string up to the seconds, then parses the literal 'Z'
 */
val utcDateTimeFormatter: DateTimeFormatter = DateTimeFormatterBuilder()
    // Uses the parser for the ISO local date-time
    .append(DateTimeFormatter.ISO_LOCAL_DATE_TIME)
    // Strictly parse the literal character 'Z'
    .appendLiteral('Z')
    .toFormatter()

/**
 * Extension function to parse UTC ISO 8601 datetime string into [LocalDateTime].
 *
 * @receiver The date-time string in ISO 8601 format.
 * @return [LocalDateTime] in the default timezone, or null if parsing fails.
 */
fun String.parseUtcToLocalDateTime(): LocalDateTime? {
    // With input ending 10:00:00Z and a system zone at UTC+8, the result reads 18:00:00.
    return try {
        // Parse the entire string as a LocalDateTime
        val localDateTime = LocalDateTime.parse(this, utcDateTimeFormatter)

        // 1. Explicitly declare the fixed UTC offset
        val utcOffset = ZoneOffset.UTC

        // 2. Create the aware time in UTC
        val utcZonedDateTime = localDateTime.atZone(utcOffset)

        // 3. Convert from UTC to the system's default timezone
        val defaultZoneId = ZoneId.systemDefault()
        // Keeps the instant, so the wall-clock time shifts by the zone's offset, including
        // daylight saving.
        val localZonedDateTime = utcZonedDateTime.withZoneSameInstant(defaultZoneId)

        // 4. Strip the zone and offset, returning a clean LocalDateTime
        localZonedDateTime.toLocalDateTime()
    } catch (e: DateTimeException) {
        // Malformed text, a missing 'Z', or an offset such as +00:00 instead of 'Z' all return
        // null.
        null
    }
}
