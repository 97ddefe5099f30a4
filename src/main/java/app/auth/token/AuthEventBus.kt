/*
 * Broadcasts a payload-free signal through a shared flow; notifyChanged blocks the calling thread
 * until every current subscriber receives it.
 */
package app.auth.token

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.runBlocking

object AuthEventBus {
    private val events = MutableSharedFlow<Unit>()

    val sharedEvents: SharedFlow<Unit> = events.asSharedFlow()

    @Synchronized
    fun notifyChanged() {
        runBlocking {
            events.emit(Unit)
        }
    }
}
