package concurrent

import java.util.concurrent.locks.Lock
import java.util.concurrent.locks.ReentrantLock

open class BasicLock(private val lock: Lock = ReentrantLock()) : Lockable {
  override fun unlock() {
    lock.unlock()
  }

  override fun lock() {
    lock.lock()
  }

  /**
   * Exposes the wrapped lock so subclasses can call tryLock.
   */
  protected fun getLock(): Lock {
    return lock
  }
}
