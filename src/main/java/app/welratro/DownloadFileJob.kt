/*
 * Runs one download of a single asset entry through the given tools, with no retry.
 */
package app.welratro

import com.jalbevik.androidmobileconsentsdk.tools.AssetTools
import org.json.JSONObject

class DownloadFileJob(
    private val tools: AssetTools,
    private val fileEntry: JSONObject
) {
    fun run() {
        tools.downloadFile(fileEntry)
    }
}
