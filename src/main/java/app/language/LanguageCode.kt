package app.language

import java.util.Locale

/**
 * True for a two-letter ISO 639 language code such as "en" or "fr"; null, blank and other words
 * are not valid.
 */
fun String?.isValid(): Boolean = this != null && this in Locale.getISOLanguages()
