/*
 * Adapts a ConsentResultHandler into a lifecycle Observer, forwarding each value to it, and bases
 * equality and hashing on the wrapped function so adapters wrapping equal functions compare equal.
 */
package app.consent

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

class FunctionObserverAdapter(function: ConsentResultHandler) : Observer<Boolean?>, FunctionAdapter {
    val function: Function1<Boolean?, Unit> = function

    override fun onChanged(value: Boolean?) {
        function.invoke(value)
    }

    override fun equals(other: Any?): Boolean {
        if (other is Observer<*> && other is FunctionAdapter) {
            return function == other.getFunctionDelegate()
        }
        return false
    }

    override fun getFunctionDelegate(): Function<*> {
        return this.function
    }

    override fun hashCode(): Int {
        return function.hashCode()
    }
}
