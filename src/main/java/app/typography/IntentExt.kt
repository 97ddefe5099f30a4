package app.typography

import android.content.Intent
import app.language.isValid
import app.store3.NotificationData
import org.json.JSONObject

/**
 * Case-insensitive "login" in host, any path segment or deep_link_value; no data gives false.
 */
fun Intent.isLoginLink() = data?.run {
    host?.startsWith("login", true) == true ||
            pathSegments.any { it.startsWith("login", true) } ||
            getQueryParameter("deep_link_value")?.startsWith("login", true) == true
} ?: false

/**
 * Needs at least two segments with the first starting "promos", e.g. /promos/SAVE10 gives SAVE10.
 */
fun Intent.getPromoCodeFromIntent(): String? = data?.pathSegments?.let {
    if (it.size > 1 && it.first().startsWith("promos", true)) it else null
}?.lastOrNull()?.trim()

fun Intent.getLanguageFromLink(): String {
    val languageCode = data?.pathSegments?.firstOrNull()?.trim()

    // Falls back to "en" when the first segment is missing or invalid.
    return languageCode.takeIf { it.isValid() } ?: "en"
}

fun Intent.getOrderFromIntent() = NotificationData(
    getStringExtra("order")?.extractValue("id")
)

/**
 * Reads one field of a JSON object held as text, e.g. the push payload's "order"; null when the
 * text is not a JSON object or has no such field.
 */
fun String.extractValue(key: String): String? = runCatching {
    JSONObject(this).optString(key).ifEmpty { null }
}.getOrNull()
