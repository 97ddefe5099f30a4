/*
 * Runs tools.handleTrackerDownload for entry on the IO dispatcher, suspending the caller until it
 * finishes, and returns whatever it produces.
 */
package app.welratro

import com.jalbevik.androidmobileconsentsdk.tools.AssetTools
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject

 class TrackerDownloadRunner(
    private val tools: AssetTools,
    private val entry: JSONObject
) {
    suspend operator fun invoke(): Any? = withContext(Dispatchers.IO) {
        tools.handleTrackerDownload(entry)
    }
}
