/*
 * A BasicLock whose lock() waits in 50 ms tryLock attempts, running checkCancelled between them so
 * it can throw to abandon the wait.
 */
package concurrent

import java.util.concurrent.TimeUnit
import java.util.concurrent.locks.Lock
import java.util.concurrent.locks.ReentrantLock

class CancellableLock(
  lock: Lock,
  private val checkCancelled: Runnable,
  private val interruptedExceptionHandler: (InterruptedException) -> Unit
) : BasicLock(lock) {

  /**
   * Wraps a fresh ReentrantLock.
   */
  constructor(
    checkCancelled: Runnable,
    interruptedExceptionHandler: (InterruptedException) -> Unit
  ) : this(
    ReentrantLock(),
    checkCancelled,
    interruptedExceptionHandler
  )

  override fun lock() {
    // Poll with a timeout so cancellation is checked while waiting for the lock.
    try {
      while (!getLock().tryLock(50, TimeUnit.MILLISECONDS)) {
        checkCancelled.run()
      }
    } catch (e: InterruptedException) {
      // If the handler returns normally, lock() returns without the lock held.
      interruptedExceptionHandler(e)
    }
  }
}
