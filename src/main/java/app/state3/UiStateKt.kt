/*
 * Looks up a flow's state by its hashCode, giving Init when that flow has no entry yet.
 */
package app.state3

import kotlinx.coroutines.flow.Flow

fun Map<Int, UiState>.findUiState(flow: Flow<Any?>) = this[flow.hashCode()] ?: UiState.Init

@JvmName("findStatesUiState")
fun findUiState(states: Map<Int, UiState>, flow: Flow<Any?>) = states.findUiState(flow)
