/*
 * Kotlin Random that fetches ThreadLocalRandom.current() on every call, so each calling thread
 * uses its own generator; bounds follow ThreadLocalRandom, with until exclusive.
 */
package random

import java.util.Random
import java.util.concurrent.ThreadLocalRandom
import kotlin.random.AbstractPlatformRandom

class ThreadLocalRandomSource : AbstractPlatformRandom() {
  override fun nextInt(from: Int, until: Int): Int {
    return ThreadLocalRandom.current().nextInt(from, until)
  }

  override fun nextLong(from: Long, until: Long): Long {
    return ThreadLocalRandom.current().nextLong(from, until)
  }

  override val impl: Random
    get() = ThreadLocalRandom.current()
}
