/*
 * Downloads one entry's JSON from its link on the IO dispatcher, first fetching page 0 with page
 * size tools2.qjb5mewt. If totalTrackers fits in that page, the response is saved under the
 * entry's name in tools2.t6fmlv4q. Otherwise the remaining pages go to
 * tools2.downloadFileWithRetry as entries named "<name>.<page>", and page 0 is saved as
 * "<name>.0", leaving numbered parts for a later merge. A non-200 status or any other error
 * propagates to the caller, and the connection is closed either way.
 */
package app.welratro

import android.util.Log
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.jalbevik.androidmobileconsentsdk.tools.AssetTools
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject
import java.io.File
import java.io.InputStreamReader
import java.net.HttpURLConnection
import java.net.URL
import kotlin.math.ceil

class DownloadTrackerFile(
    private val tools2: AssetTools,
    private val entry: JSONObject
) {
    suspend operator fun invoke(): Boolean = withContext(Dispatchers.IO) {
        val url = entry.getString("link")
        val name = entry.getString("name")
        // An empty link yields false without opening any connection.
        if (url.isEmpty()) return@withContext false

        val modifiedUrl = "$url?page=${0}&size=${tools2.qjb5mewt}"
        val conn = (URL(modifiedUrl).openConnection() as HttpURLConnection)

        try {
            conn.apply {
                // The same tools2.c7uhgxba value, in milliseconds, limits both connecting and each
                // read.
                connectTimeout = tools2.c7uhgxba
                readTimeout = tools2.c7uhgxba
                connect()
            }
            if (conn.responseCode != 200) {
                throw Exception("Server returned HTTP ${conn.responseCode} for $url")
            }
            conn.inputStream.use { inputStream ->
                val gson = Gson()
                val reader = InputStreamReader(inputStream)
                val jsonObject: JsonObject = gson.fromJson(reader, JsonObject::class.java)
                // If totalTrackers is absent, get returns null, so asDouble throws and the
                // download fails.
                val totalTrackers = jsonObject.get("totalTrackers").asDouble
                if (totalTrackers <= tools2.qjb5mewt) {
                    val outFile = File(tools2.t6fmlv4q, name)
                    // The parsed object is written back as compact JSON, not as the raw response
                    // bytes.
                    outFile.writeText(jsonObject.toString())
                    Log.d(tools2.zk7xnvrp, "Downloaded: $name")

                } else {
                    // The first page is kept as "<name>.0"; the remaining pages are fetched as further parts
                    val trackerTemp = ceil(totalTrackers / tools2.qjb5mewt).toInt()
                    Log.d(tools2.zk7xnvrp, "Splitting $name to $trackerTemp smaller batches")
                    for (i in 1 until trackerTemp) {
                        val newEntry = JSONObject().apply {
                            put("name", "$name.$i")
                            put("link", "$url?page=$i&size=${tools2.qjb5mewt}")
                        }
                        tools2.downloadFileWithRetry(newEntry)
                    }
                    val outFile = File(tools2.t6fmlv4q, "$name.0")
                    outFile.writeText(jsonObject.toString())
                    Log.d(tools2.zk7xnvrp, "Downloaded: $name.0")
                }
            }
            true
        } finally {
            conn.disconnect()
        }
    }
}
