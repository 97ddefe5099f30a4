/*
 * Maps throwables to toast text; ApiException messages are never shown, falling back to the
 * generic unknown-error string.
 */
package app.storehours

import android.content.Context
import app.resources.R.string as StringIds
import app.util.showToast
import com.dalnotec.template.core.model.ApiException

/**
 * Null or non-ApiException input gives false.
 */
fun isClientError(e: Throwable?): Boolean = (e as? ApiException)?.httpCode in 400..499

fun Throwable.showError(context: Context) {
    context.showToast(getErrorMessage(context))
}

fun Throwable.getErrorMessage(
    context: Context
): String = (if (this !is ApiException) message else null) ?: context.getString(StringIds.unknownError)
