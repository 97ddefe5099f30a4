package app.dispatch

import kotlinx.coroutines.CoroutineDispatcher

/**
 * The coroutine dispatchers the app runs its work on, so tests can swap them.
 */
interface DispatchersProvider {
    /** For blocking I/O: disk, DataStore, network. */
    val io: CoroutineDispatcher
}
