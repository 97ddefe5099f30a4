package util

import java.time.LocalDateTime
import java.time.ZoneId

/** Milliseconds since the epoch of this local date-time in the device's time zone. */
fun LocalDateTime.toEpochMillis(): Long = atZone(ZoneId.systemDefault()).toInstant().toEpochMilli()
