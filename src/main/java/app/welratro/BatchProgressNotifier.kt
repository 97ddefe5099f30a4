/*
 * Reports progress by passing processedRef's current value and the size of totalRef's current list
 * to callback, read at each call.
 */
package app.welratro

import org.json.JSONObject
import kotlin.jvm.internal.Ref

class BatchProgressNotifier(
    private val callback: (current: Int, total: Int) -> Unit,
    private val processedRef: Ref.IntRef,
    private val totalRef: Ref.ObjectRef<List<JSONObject>>
) {
     operator fun invoke() {
        callback.invoke(processedRef.element, totalRef.element.size)
    }
}
