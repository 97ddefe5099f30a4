/*
 * Polls the system every 500 ms for this app's not-responding processes and saves a report when
 * the main thread's stack trace is new and tied to the SDK. start schedules checkRunnable on a
 * single-thread executor; each run gets the ActivityManager in checkAnr and hands it to reportAnr,
 * which keeps lastThreadState between runs. Each entry point returns early while
 * CrashShield.isTracked holds for this class and sends other Throwables to CrashShield.report.
 */
package app.anr

import android.app.ActivityManager
import android.content.Context
import android.os.Looper
import android.os.Process
import app.crash.CrashShield
import com.facebook.FacebookSdk
import com.facebook.internal.instrument.InstrumentData
import com.facebook.internal.instrument.InstrumentUtility
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.TimeUnit

object AnrMonitor {
    private val uid: Int = Process.myUid()
    /**
     * Starts empty, so any non-empty first trace counts as new; it changes only after a trace
     * passes the SDK check.
     */
    private var lastThreadState: String? = ""
    private val executor: ScheduledExecutorService =
        Executors.newSingleThreadScheduledExecutor()

    private val checkRunnable = Runnable { checkAnr() }

    @JvmStatic
    private fun checkAnr() {
        if (CrashShield.isTracked(AnrMonitor::class.java)) return
        try {
            val am =
                FacebookSdk.getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE)
            reportAnr(am as ActivityManager)
        } catch (e: Exception) {
            // Ignore
        } catch (t: Throwable) {
            CrashShield.report(t, AnrMonitor::class.java)
        }
    }

    @JvmStatic
    fun reportAnr(am: ActivityManager?) {
        if (CrashShield.isTracked(AnrMonitor::class.java)) return
        try {
            if (am == null) return
            val processes = am.processesInErrorState ?: return
            for (process in processes) {
                // Only entries for this app's uid in the NOT_RESPONDING condition count; crash
                // entries in the same list are skipped.
                if (process.condition == ActivityManager.ProcessErrorStateInfo.NOT_RESPONDING && process.uid == uid) {
                    val mainThread = Looper.getMainLooper().thread
                    val threadState = InstrumentUtility.getStackTrace(mainThread)
                    // Report each main-thread state only once
                    if (threadState == lastThreadState) continue
                    if (!InstrumentUtility.isSDKRelatedThread(mainThread)) continue
                    lastThreadState = threadState
                    InstrumentData.Builder.build(process.shortMsg, threadState).save()
                }
            }
        } catch (t: Throwable) {
            CrashShield.report(t, AnrMonitor::class.java)
        }
    }

    @JvmStatic
    fun start() {
        if (CrashShield.isTracked(AnrMonitor::class.java)) return
        try {
            // Zero initial delay runs the first check at once; the fixed delay counts 500 ms from
            // the end of one check to the start of the next, so runs never overlap.
            executor.scheduleWithFixedDelay(checkRunnable, 0, 500, TimeUnit.MILLISECONDS)
        } catch (t: Throwable) {
            CrashShield.report(t, AnrMonitor::class.java)
        }
    }
}
