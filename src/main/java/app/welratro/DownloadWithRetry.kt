/*
 * Runs DownloadFileJob for entry up to tools.s5vnkpz3 times, capping each attempt at
 * tools.c7uhgxba milliseconds, and returns true on the first success. A timeout and any other
 * exception both count as a failed attempt and are logged. A count of zero or less skips the loop
 * and returns false.
 */
package app.welratro

import android.util.Log
import com.jalbevik.androidmobileconsentsdk.tools.AssetTools
import kotlinx.coroutines.withTimeout
import org.json.JSONObject

 class DownloadWithRetry(
    private val tools: AssetTools,
    private val entry: JSONObject
) {
     suspend operator fun invoke(): Boolean {
        for (i in 0 until tools.s5vnkpz3) {
            try {
                withTimeout(tools.c7uhgxba.toLong()) { DownloadFileJob(tools,entry).run() }
                return true
            } catch (e: Exception) {
                Log.d(tools.zk7xnvrp, "Download attempt ${i + 1} failed for ${entry.getString("name")}: ${e.message}")
                if (i == tools.s5vnkpz3 - 1) {
                    Log.d(tools.zk7xnvrp, "Max retries reached for ${entry.getString("name")}")
                }
            }
        }
        return false
    }
}
