package com.dalnotec.template.core.network.service.providers

import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson
import java.time.LocalDateTime
import java.time.ZoneId
import java.time.ZoneOffset
import app.status.utcDateTimeFormatter
import app.status.parseUtcToLocalDateTime

object LocalDateTimeAdapter {
    @FromJson
    fun fromJson(value: String): LocalDateTime? {
        return value.parseUtcToLocalDateTime()
    }

    @ToJson
    fun toJson(value: LocalDateTime): String {
        // The value is taken as device-local time and shifted to UTC before formatting. For
        // example, 14:00 in UTC+8 is written as 06:00.
        return utcDateTimeFormatter.format(
            value.atZone(ZoneId.systemDefault())
                .withZoneSameInstant(ZoneOffset.UTC)
                .toLocalDateTime()
        )
    }
}
