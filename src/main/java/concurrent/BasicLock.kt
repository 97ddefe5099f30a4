/*
 * Adapts a Lock, by default a new ReentrantLock, to SimpleLock by delegation; subclasses reach it
 * via getLock.
 */
package concurrent

import java.util.concurrent.locks.Lock
import java.util.concurrent.locks.ReentrantLock
import kotlin.reflect.jvm.internal.impl.storage.SimpleLock

open class BasicLock(private val lock: Lock = ReentrantLock()) : SimpleLock {
  override fun unlock() {
    lock.unlock()
  }

  override fun lock() {
    lock.lock()
  }

  protected fun getLock(): Lock {
    return lock
  }
}
