package app.typography

import android.content.Context
import app.resources.R.string as StringIds
import app.util.showToast
import com.dalnotec.template.core.model.ApiException
import ui.components.TimedMessageState

/**
 * Error message extraction extensions for Throwable.
 */

/**
 * Shows error message using [appToastState].
 */
fun Throwable.showErrorToast(
    context: Context,
    appToastState: TimedMessageState
) {
    // Same message choice as showErrorMessage, shown through the timed message state instead of a
    // system toast.
    val errorMessage = this.getErrorMessage(context)
    appToastState.showMessage(errorMessage)
}

/**
 * Shows error message as a toast.
 */
fun Throwable.showErrorMessage(context: Context) {
    val errorMessage = getErrorMessage(context)
    context.showToast(errorMessage)
}


/**
 * Extracts appropriate error message from Throwable.
 *
 * - ApiException.error.errorDescription if available
 * - Throwable.message as fallback
 * - generic error message string as final fallback
 */
fun Throwable.getErrorMessage(context: Context): String {
    // For ApiException only the error description counts; without it the generic string is used,
    // never the exception's own message.
    return if (this is ApiException) {
        error?.errorDescription ?: context.getString(StringIds.genericErrorMessage)
    } else {
        message ?: context.getString(StringIds.genericErrorMessage)
    }
}
