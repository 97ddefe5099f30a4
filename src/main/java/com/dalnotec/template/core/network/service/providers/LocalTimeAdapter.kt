/*
 * Moshi adapter for LocalTime, with parsing delegated to LocalTimeParser and output written in ISO
 * offset-time form.
 */
package com.dalnotec.template.core.network.service.providers

import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson
import java.time.LocalTime
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter
import app.status.LocalTimeParser

object LocalTimeAdapter {

    @FromJson
    fun fromJson(value: String?): LocalTime? {
        // A null input returns null without calling the parser.
        return value?.let { LocalTimeParser.parseTime(it) }
    }

    /**
     * The offset comes from the current moment, so 09:30 is written as "09:30+01:00" or
     * "09:30+02:00" depending on the date it is serialized.
     */
    @ToJson
    fun toJson(value: LocalTime): String {
        // Convert LocalTime to OffsetTime using the default time zone and format it
        return value
            .atOffset(ZonedDateTime.now().offset)
            .format(DateTimeFormatter.ISO_OFFSET_TIME)
    }
}
