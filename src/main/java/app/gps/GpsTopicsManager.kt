/*
 * Holds a process-wide flag that markInitialized sets to true, with CrashShield able to skip the
 * call or receive its errors.
 */
package app.gps

import app.crash.CrashShield
import java.util.concurrent.Executors
import java.util.concurrent.atomic.AtomicBoolean

object GpsTopicsManager {
    private val TAG = GpsTopicsManager::class.java.toString()

    private val executor by lazy { Executors.newCachedThreadPool() }

    private val initialized = AtomicBoolean(false)

    @JvmStatic
    fun markInitialized() {
        // When CrashShield.isTracked reports this class, the call returns at once and the flag
        // stays unchanged.
        if (CrashShield.isTracked(GpsTopicsManager::class.java)) {
            return
        }
        try {
            initialized.set(true)
        } catch (e: Throwable) {
            CrashShield.report(e, GpsTopicsManager::class.java)
        }
    }
}
