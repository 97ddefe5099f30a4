/*
 * Suspends while the tools download one asset entry with retries, returning that call's result.
 */
package app.welratro

import com.jalbevik.androidmobileconsentsdk.tools.AssetTools
import org.json.JSONObject

class DownloadFileWithRetryJob(
    private val tools: AssetTools,
    private val fileEntry: JSONObject
) {
    suspend fun run() = tools.downloadFileWithRetry(fileEntry)
}
