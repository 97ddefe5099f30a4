package app.navigation.routes

import android.content.Context

import app.typography.showErrorMessage

// Shows errors emitted during guest registration.
internal class ErrorCollector(private val context: Context) : suspend (Throwable?) -> Unit {
    override suspend operator fun invoke(error: Throwable?) {
        // Every emitted Throwable is shown and a null is skipped; nothing is rethrown.
        error?.showErrorMessage(context)
    }
}
