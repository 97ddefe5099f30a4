/*
 * The first three members reject null, empty and whitespace-only text. isNotEmpty and
 * isNotNullOrEmpty accept whitespace, so " " passes only those two.
 */
package util

import android.util.Patterns

/**
 * Null-safe checks on text values.
 */
object StringUtils {
    fun hasText(value: CharSequence?): Boolean = !value.isNullOrBlank()

    fun isPresent(value: CharSequence?): Boolean = !value.isNullOrBlank()

    fun isValid(value: CharSequence?): Boolean = !value.isNullOrBlank()

    fun isNotEmpty(value: CharSequence?): Boolean = !value.isNullOrEmpty()

    fun isNotNullOrEmpty(value: CharSequence?): Boolean = !value.isNullOrEmpty()

    /**
     * Blank input is rejected before the platform URL pattern runs. The whole value must match the
     * pattern, not just part of it.
     */
    fun isValidUrl(value: CharSequence?): Boolean =
        !value.isNullOrBlank() && Patterns.WEB_URL.matcher(value).matches()
}
