/*
 * Each call to report adds the given object to a weak-keyed set that isTracked reads. When enable
 * has been called and Facebook auto-logging of app events is on, report also runs
 * ExceptionAnalyzer on the throwable and saves it as CrashShield instrument data. It then hands
 * the throwable to rethrowOnMainThread, which posts a rethrow only if isReportingEnabled returns
 * true.
 */
package app.crash

import android.os.Handler
import android.os.Looper
import com.facebook.FacebookSdk
import com.facebook.internal.instrument.ExceptionAnalyzer
import com.facebook.internal.instrument.InstrumentData
import java.util.Collections
import java.util.WeakHashMap

object CrashShield {
    private var enabled = false
    /**
     * Backed by a WeakHashMap, so tracking an object does not keep it from being garbage
     * collected.
     */
    private val trackedObjects: MutableSet<Any> =
        Collections.newSetFromMap(WeakHashMap<Any, Boolean>())

    @JvmStatic
    fun enable() {
        enabled = true
    }

    @JvmStatic
    fun report(e: Throwable?, o: Any) {
        // Until enable runs, report does nothing: it tracks no object, logs nothing and rethrows
        // nothing.
        if (!enabled) return
        trackedObjects.add(o)
        if (FacebookSdk.getAutoLogAppEventsEnabled()) {
            ExceptionAnalyzer.execute(e)
            InstrumentData.Builder.build(e, InstrumentData.Type.CrashShield).save()
        }
        rethrowOnMainThread(e)
    }

    @JvmStatic
    fun isReportingEnabled(): Boolean {
        return false
    }

    @JvmStatic
    fun isTracked(o: Any): Boolean {
        return trackedObjects.contains(o)
    }

    // Rethrows the throwable on the main thread when reporting is enabled.
    @JvmStatic
    fun rethrowOnMainThread(throwable: Throwable?) {
        if (!isReportingEnabled()) {
            return
        }
        Handler(Looper.getMainLooper()).post(object : Runnable {
            override fun run() {
                throw RuntimeException(throwable)
            }
        })
    }
}
