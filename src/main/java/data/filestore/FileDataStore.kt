/*
 * Guards suspend work with one coroutine Mutex and serves counts from a Counter; withLock suspends
 * until the lock is free, while tryWithLock runs its block at once.
 */
package data.filestore

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

class FileDataStore(
    private val filePath: String
) : FileLockCoordinator {

    override val dataFlow: Flow<ValueHolder> = flow {  }
    private val mutex = Mutex()

    private val counter = Counter(0)

    override suspend fun readCount(): Int {
        return counter.getCount()
    }

    /**
     * The Mutex is not reentrant, so nesting withLock, or calling it from a tryWithLock block that
     * got the lock, suspends forever.
     */
    override suspend fun <R> withLock(block: suspend () -> R): R {
        return mutex.withLock {
            block()
        }
    }

    override suspend fun <R> tryWithLock(block: suspend (isLocked: Boolean) -> R): R {
        val locked = mutex.tryLock()
        try {
            return block(locked)
        } finally {
            // Only release the mutex if this call acquired it
            if (locked) {
                mutex.unlock()
            }
        }
    }

    override suspend fun readTotal(): Int {
        return counter.total()
    }


}
