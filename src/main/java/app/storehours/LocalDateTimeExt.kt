/*
 * Formats dates and times using the device's 12- or 24-hour setting. The composable overloads read
 * the Context from composition and pass it to the plain functions, which can also be called
 * outside Compose. The plain functions ask the Context whether 24-hour time is on and pick the
 * matching pattern. They then delegate to the format helpers in app.util with the given locale.
 */
package app.storehours

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import app.dispatch.AppLocale
import app.util.format
import app.util.formatTime
import app.util.is24HourFormat
import java.time.LocalDateTime
import java.time.LocalTime
import java.util.Locale

/**
 * The default locale is fetched from AppLocale on every call.
 */
@Composable
fun LocalDateTime.formatToDeviceSettings(
    pattern12Hour: String = "dd MMM yyy, h:mm a",
    pattern24Hour: String = "dd MMM yyy, H:mm",
    locale: Locale = AppLocale.getCurrentLocale()
): String {
    val context = LocalContext.current
    return formatDateTimeForDevice(
        context = context,
        pattern12Hour = pattern12Hour,
        pattern24Hour = pattern24Hour,
        locale = locale
    )
}

@Composable
fun LocalTime.formatToDeviceSettings(
    pattern12Hour: String = "h:mm a",
    pattern24Hour: String = "H:mm",
    locale: Locale = AppLocale.getCurrentLocale()
): String {
    val context = LocalContext.current
    return formatTimeForDevice(
        context = context,
        pattern12Hour = pattern12Hour,
        pattern24Hour = pattern24Hour,
        locale = locale
    )
}

fun LocalDateTime.formatDateTimeForDevice(
    context: Context,
    pattern12Hour: String,
    pattern24Hour: String,
    locale: Locale
): String {
    val is24HourFormat = context
        .is24HourFormat()
    // With 24-hour time on and the defaults, the pattern H:mm is used instead of h:mm a.
    val pattern = if (is24HourFormat) pattern24Hour else pattern12Hour
    return this
        .format(
            pattern = pattern,
            locale = locale
        )
}

fun LocalTime.formatTimeForDevice(
    context: Context,
    pattern12Hour: String,
    pattern24Hour: String,
    locale: Locale
): String {
    val is24HourFormat = context
        .is24HourFormat()
    // Same choice as for LocalDateTime, but with time-only patterns and formatTime.
    val pattern = if (is24HourFormat) pattern24Hour else pattern12Hour
    return this
        .formatTime(
            pattern = pattern,
            locale = locale
        )
}
