/*
 * Supplies a nullable advertising ID and may throw IOException while reading it.
 */
package advertising

import java.io.IOException

interface AdIdSource {
    @Throws(IOException::class)
    fun getAdvertisingId(): String?
}
