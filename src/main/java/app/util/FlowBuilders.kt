package app.util

import app.mapper2.ErrorMapper
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow

/**
 * Runs one call when collected, emits its result once, and turns network failures into the app's
 * exceptions (ErrorMapper.toAppException).
 */
object FlowBuilders {
    fun <T> resultFlow(block: suspend () -> T): Flow<T> =
        flow { emit(block()) }.catch { throw ErrorMapper.toAppException(it) }

    fun <T> flowRun(block: suspend () -> T): Flow<T> = resultFlow(block)
}

fun <T> resultFlow(block: suspend () -> T): Flow<T> = FlowBuilders.resultFlow(block)

fun <T> apiFlow(block: suspend () -> T): Flow<T> = FlowBuilders.resultFlow(block)

fun <T> createFlow(block: suspend () -> T): Flow<T> = FlowBuilders.resultFlow(block)
