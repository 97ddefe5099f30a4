package app.brand

import kotlinx.coroutines.flow.MutableStateFlow

/**
 * Checks if all provided MutableStateFlow values are empty.
 * A value is considered empty if:
 * - For a Set, the set is empty
 * - For any other value, it is null
 * @param fields Vararg of MutableStateFlow instances to check
 * @return true if all flows are empty, false otherwise
 */
fun areAllFlowsEmpty(vararg fields: MutableStateFlow<*>): Boolean {
    val valueList = fields.map { it.value }
    // Passing no flows yields true. Only Sets are checked for emptiness, so an empty String or
    // List counts as filled.
    return valueList.isEmpty() || valueList.all { value ->
        when (value) {
            is Set<*> -> value.isEmpty()
            else -> value == null
        }
    }
}
