/*
 * Context helpers for time-format patterns, opening the app's notification settings and choosing
 * status-bar icon contrast; the settings intent goes through startActivitySafely, so a missing
 * handler shows a toast instead of throwing.
 */
package app.typography

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.provider.Settings
import android.text.format.DateFormat
import android.widget.Toast
import androidx.core.view.WindowCompat
import app.util.showToast

/**
 * Follows the device's 24-hour setting, so 15:05 renders as "15:05" with H:mm or "3:05 PM" with
 * h:mm a.
 */
fun Context.getTimeFormatPattern(): String = if (is24HourFormat()) "H:mm" else "h:mm a"

fun Context.is24HourFormat(): Boolean = DateFormat.is24HourFormat(this)

fun Context.openNotificationSettings() {
    val intent = Intent()

    intent.action = Settings.ACTION_APP_NOTIFICATION_SETTINGS
    intent.putExtra(Settings.EXTRA_APP_PACKAGE, packageName)
    startActivitySafely(intent)
}

fun Context.setLightStatusBars(color: Float?) {

    (this as? Activity)?.window?.let { window ->
        if (color != null) {
            // Only values above 0.5 count as light: 0.7 switches to dark status-bar icons, while
            // exactly 0.5 does not.
            val isLightColor = color > 0.5
            WindowCompat.getInsetsController(
                window,
                window.decorView
            ).isAppearanceLightStatusBars = isLightColor

        } else {
            WindowCompat.getInsetsController(
                window,
                window.decorView
            ).isAppearanceLightStatusBars = true
        }
    }
}

private fun Context.startActivitySafely(intent: Intent) {
    try {
        startActivity(intent)
    } catch (e: ActivityNotFoundException) {
        showToast("No app found to handle this request", Toast.LENGTH_LONG)
    }
}
