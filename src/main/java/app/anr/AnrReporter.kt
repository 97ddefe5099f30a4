/*
 * Starts ANR reporting once per process: it uploads stored reports when automatic app-event
 * logging is enabled, then starts AnrMonitor, which saves new ones. sendReports loads the stored
 * reports, keeps the valid ones in InstrumentData order and posts at most five under the
 * anr_reports key. handleResponse calls clear on them only after the server confirms success.
 * Every method returns early, or returns zero, while CrashShield.isTracked holds, and reports
 * other Throwables to CrashShield.report.
 */
package app.anr

import app.crash.CrashShield
import com.facebook.FacebookSdk
import com.facebook.GraphRequest
import com.facebook.GraphResponse
import com.facebook.internal.Utility
import com.facebook.internal.instrument.InstrumentData
import com.facebook.internal.instrument.InstrumentUtility
import org.json.JSONArray
import org.json.JSONException
import java.util.concurrent.atomic.AtomicBoolean

object AnrReporter {
    private val started = AtomicBoolean(false)

    @JvmStatic
    @Synchronized
    fun start() {
        if (CrashShield.isTracked(AnrReporter::class.java)) return
        try {
            // getAndSet returns the old value, so only the first call goes on; later calls return
            // even if that first call failed after this line.
            if (started.getAndSet(true)) return
            if (FacebookSdk.getAutoLogAppEventsEnabled()) {
                sendReports()
            }

            // The monitor starts whether or not the upload ran.
            AnrMonitor.start()
        } catch (t: Throwable) {
            CrashShield.report(t, AnrReporter::class.java)
        }
    }

    @JvmStatic
    fun sendReports() {
        if (CrashShield.isTracked(AnrReporter::class.java)) return
        try {
            if (Utility.isDataProcessingRestricted) return
            val reports: MutableList<InstrumentData> = ArrayList()
            for (file in InstrumentUtility.listAnrReportFiles()) {
                reports.add(InstrumentData.Builder.load(file))
            }
            // Invalid reports are dropped before sorting, and the order comes from
            // InstrumentData.compareTo.
            val validReports = reports.filter { it.isValid }.sortedWith { o1, o2 ->
                compareReports(o1, o2)
            }
            val reportArray = JSONArray()
            // With eight valid reports only the first five in sorted order go out; with three, all
            // three do.
            for (i in 0 until validReports.size.coerceAtMost(5)) {
                reportArray.put(validReports[i])
            }
            InstrumentUtility.sendReports("anr_reports", reportArray, GraphRequest.Callback { response ->
                handleResponse(validReports, response)
            })
        } catch (t: Throwable) {
            CrashShield.report(t, AnrReporter::class.java)
        }
    }

    @JvmStatic
    private fun compareReports(o1: InstrumentData, o2: InstrumentData): Int {
        if (CrashShield.isTracked(AnrReporter::class.java)) return 0
        return try {
            o1.compareTo(o2)
        } catch (t: Throwable) {
            CrashShield.report(t, AnrReporter::class.java)
            // Zero makes the pair equal, so the stable sort keeps their load order.
            0
        }
    }

    @JvmStatic
    private fun handleResponse(validReports: List<InstrumentData>, response: GraphResponse) {
        if (CrashShield.isTracked(AnrReporter::class.java)) return
        try {
            try {
                // A missing body gives null and counts as failure; a body without a boolean
                // success field throws JSONException, which is ignored, so nothing is cleared.
                if (response.error == null && response.jsonObject?.getBoolean("success") == true) {
                    for (report in validReports) {
                        report.clear()
                    }
                }
            } catch (e: JSONException) {
                // Ignore
            }
        } catch (t: Throwable) {
            CrashShield.report(t, AnrReporter::class.java)
        }
    }
}
