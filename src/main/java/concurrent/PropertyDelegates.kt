/*
 * Lets these lazy values act as property delegates via by; each read of the property calls
 * invoke().
 */
package concurrent

import kotlin.reflect.KProperty
import kotlin.reflect.jvm.internal.impl.storage.NotNullLazyValue
import kotlin.reflect.jvm.internal.impl.storage.NullableLazyValue

inline operator fun <V> NotNullLazyValue<V?>.getValue(thisRef: Any?, p: KProperty<*>): V? =
  invoke()

inline operator fun <V> NullableLazyValue<V?>.getValue(thisRef: Any?, p: KProperty<*>): V? =
  invoke()
