/*
 * A flow collector that sets the given state to true on every emission and ignores the Unit
 * payload. Nothing here ever sets it back to false.
 */
package app.navigation

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.flow.FlowCollector

internal class SheetVisibilityCollector(
    private val state: MutableState<Boolean>,
) : FlowCollector<Unit> {
    override suspend fun emit(value: Unit) {
        state.value = true
    }
}
