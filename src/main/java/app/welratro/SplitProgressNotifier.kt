/*
 * Reports split progress by passing trackerTempRef's current value and the size of
 * trackerItemsRef's current list to callback, read at each call.
 */
package app.welratro

import org.json.JSONObject
import kotlin.jvm.internal.Ref

class SplitProgressNotifier(
    private val callback: (current: Int, total: Int) -> Unit,
    private val trackerTempRef: Ref.IntRef,
    private val trackerItemsRef: Ref.ObjectRef<List<JSONObject>>
) {
     operator fun invoke() {
        callback.invoke(trackerTempRef.element, trackerItemsRef.element.size)
    }
}
