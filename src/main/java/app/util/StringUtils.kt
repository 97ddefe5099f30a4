package app.util

import android.util.Patterns

/**
 * Checks on optional text: a value has text when it holds a non-blank character.
 */
object StringUtils {
    fun hasText(value: String?): Boolean = !value.isNullOrBlank()

    fun isNotEmpty(value: String?): Boolean = !value.isNullOrEmpty()

    fun isNotNullOrEmpty(value: String?): Boolean = !value.isNullOrEmpty()

    fun isValid(value: String?): Boolean = hasText(value)

    fun isValidUrl(value: String?): Boolean = value != null && Patterns.WEB_URL.matcher(value).matches()
}

fun String?.hasText(): Boolean = StringUtils.hasText(this)
