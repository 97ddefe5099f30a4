/*
 * Exposes coroutine dispatchers for IO, main and default work; every other accessor here, whether
 * function or property, returns io.
 */
package app.dispatch

import kotlinx.coroutines.CoroutineDispatcher

interface DispatchersProvider {
    val io: CoroutineDispatcher
    val main: CoroutineDispatcher
    val default: CoroutineDispatcher

    fun io(): CoroutineDispatcher = io

    fun background(): CoroutineDispatcher = io

    val dispatcher: CoroutineDispatcher get() = io

    fun dispatcher(): CoroutineDispatcher = io

    fun flowDispatcher(): CoroutineDispatcher = io
}
