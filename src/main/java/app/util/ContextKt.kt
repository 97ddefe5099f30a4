/*
 * Context extensions for permission checks, toasts and launching outside apps such as the dialer,
 * settings, email, maps and the browser. Most launches build an Intent and pass it to
 * startActivitySafely, which goes through runOrToast so that a missing handler shows a long toast
 * instead of crashing. openCustomTab tries a Custom Tab first and falls back to openUrl, so it
 * also ends on that toast path.
 */
package app.util

import android.Manifest
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.net.Uri
import android.provider.Settings
import android.text.format.DateFormat
import android.widget.Toast

import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.browser.customtabs.CustomTabColorSchemeParams
import androidx.browser.customtabs.CustomTabsIntent
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.toBitmap

public fun Context.hasLocationPermission(): Boolean {
    // Both fine and coarse location must be granted; a coarse-only grant returns false.
    return hasPermissions(listOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION))
}

public fun Context.dialPhone(phoneNumber: String) {
    // ACTION_DIAL only fills in the dialer, so no call permission is needed.
    val startDialIntent = Intent(Intent.ACTION_DIAL, Uri.parse("tel:$phoneNumber"))
    startActivitySafely(startDialIntent)
}

public fun Context.drawableToBitmap(@DrawableRes drawableRes: Int): Bitmap? {
    // Null when no drawable is found; toBitmap renders at the drawable's intrinsic size.
    return ContextCompat.getDrawable(this, drawableRes)?.toBitmap()
}

public fun Context.is24HourFormat(): Boolean {
    return DateFormat.is24HourFormat(this)
}

public fun Context.hasPermissions(permissions: List<String>): Boolean {
    // all returns true on an empty list, so an empty permission list counts as granted.
    return permissions.all { permission ->
        ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED
    }
}

public fun Context.openAppSettings() {
    // Opens this app's own details page, addressed by a package: URI built from its package name.
    val intent = Intent(
        Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
        Uri.fromParts("package", packageName, null)
    )
    startActivitySafely(intent)
}

public fun Context.openEmailApp() {
    // Opens the email app's main screen rather than a compose screen; NEW_TASK lets this launch
    // from a non-Activity context.
    val emailIntent = Intent(Intent.ACTION_MAIN)
        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        .addCategory(Intent.CATEGORY_APP_EMAIL)
    startActivitySafely(emailIntent)
}

public fun Context.openMap(mapUrl: String) {
    openUrl(mapUrl)
}

public fun Context.openMapDirections(address: String) {
    // The route starts from the device's current location; the address is encoded into the query.
    val gmmIntentUri = Uri.parse(
        "https://www.google.com/maps/dir/?api=1&origin=Current+Location&destination=${Uri.encode(address)}"
    )
    startActivitySafely(Intent(Intent.ACTION_VIEW, gmmIntentUri))
}

public fun Context.openUrl(url: String) {
    startActivitySafely(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
}

public fun Context.openCustomTab(url: String, @ColorInt defaultColor: Int? = null) {
    try {
        // Build a CustomTabsIntent
        val customTabsIntent = CustomTabsIntent.Builder().run {
            // Without a color the tab keeps the browser's default toolbar colors.
            if (defaultColor != null) {
                val defaultColors = CustomTabColorSchemeParams.Builder()
                    .setToolbarColor(defaultColor)
                    .build()
                setDefaultColorSchemeParams(defaultColors)
            }
            build()
        }

        // Launch the Custom Tab with the specified URL
        customTabsIntent.launchUrl(this, Uri.parse(url))
    } catch (e: ActivityNotFoundException) {
        // No activity could show the Custom Tab, so it retries as a plain VIEW intent, which
        // toasts if nothing handles that either.
        openUrl(url)
    }
}

public fun Context.sendEmail(email: String) {
    // SENDTO with a mailto: URI narrows handlers to email apps and fills in the recipient.
    startActivitySafely(Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:$email")))
}

public fun Context.showToast(@StringRes resId: Int, duration: Int = Toast.LENGTH_SHORT) {
    Toast.makeText(this, resId, duration).show()
}

public fun Context.showToast(message: String, duration: Int = Toast.LENGTH_SHORT) {
    Toast.makeText(this, message, duration).show()
}

public fun Context.startActivitySafely(intent: Intent): Unit = runOrToast(this) {
    startActivity(intent)
}

// Runs the block and shows a toast if no activity can handle the request
public fun runOrToast(context: Context, block: () -> Unit) {
    try {
        // Only ActivityNotFoundException is caught; any other exception from block propagates to
        // the caller.
        block()
    } catch (e: ActivityNotFoundException) {
        context.showToast("No app found to handle this request", Toast.LENGTH_LONG)
    }
}
