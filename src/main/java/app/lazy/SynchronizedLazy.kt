/*
 * Caches the result of a one-argument initializer, computing it once through double-checked
 * locking so concurrent callers all receive the same value.
 */
package app.lazy

class SynchronizedLazy<A, T : Any>(private var initializer: ((A) -> T)?) {

    @Volatile
    private var value: Any? = UninitializedValue

    // Runs the initializer at most once under the instance lock and drops it afterwards.
    fun resolve(arg: A): T {
        val _v1 = value
        // The volatile read skips locking once a value is set, and later arguments are then
        // ignored.
        return if (_v1 !== UninitializedValue) {
            @Suppress("UNCHECKED_CAST")
            _v1 as T
        } else {
            synchronized(this) {
                val _v2 = value
                if (_v2 !== UninitializedValue) {
                    @Suppress("UNCHECKED_CAST")
                    _v2 as T
                } else {
                    val typedValue = initializer!!(arg)
                    value = typedValue
                    // Clearing the initializer releases anything it captured.
                    initializer = null
                    typedValue
                }
            }
        }
    }
}
