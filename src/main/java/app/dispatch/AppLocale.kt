/*
 * Reads and sets the app's own locale through AppCompatDelegate, falling back to the system
 * default locale when no app locale is set.
 */
package app.dispatch

import androidx.appcompat.app.AppCompatDelegate
import androidx.core.os.LocaleListCompat
import java.util.Locale

object AppLocale {
    fun getCurrentLocale(): Locale = AppCompatDelegate.getApplicationLocales().get(0) ?: Locale.getDefault()

    fun setCurrentLocale(locale: Locale) {
        // An equal locale skips the call, so the application locales are left as they are.
        if (locale != getCurrentLocale()) {
            val localeList = LocaleListCompat.create(locale)
            AppCompatDelegate.setApplicationLocales(localeList)
        }
    }
}
