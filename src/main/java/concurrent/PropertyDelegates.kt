package concurrent

import kotlin.reflect.KProperty

/**
 * Lets a function value back a read-only delegated property; every read invokes it.
 */
inline operator fun <V> ReceiverFunction0<V?>.getValue(thisRef: Any?, p: KProperty<*>): V? =
  invoke()

inline operator fun <V> PlainFunction0<V?>.getValue(thisRef: Any?, p: KProperty<*>): V? =
  invoke()
