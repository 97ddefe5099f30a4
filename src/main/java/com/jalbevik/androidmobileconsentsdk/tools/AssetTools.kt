/*
 * Fills an app-private "public" folder with tracker assets, then joins split JSON parts into
 * single files. downloadFiles handles the assets one after another on a background coroutine. A
 * name found in the APK assets is copied, and any other name is fetched over HTTP with retries.
 * Afterwards each subfolder of numbered parts is merged into a sibling "<folder>.json". Every
 * target path passes through resolveInPublicDir, and checkIndexFile and deleteRecursive let
 * callers test for the result or wipe it.
 */
package com.jalbevik.androidmobileconsentsdk.tools

import android.content.Context
import android.content.res.AssetManager
import android.util.Log
import com.newrelic.agent.android.instrumentation.Instrumented
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONArray
import org.json.JSONObject

@Instrumented
class AssetTools(context: Context) {

    val logTag: String = "TrustArc"
    /**
     * Fixed pause after each failed attempt; with maxRetries of 5, a failing asset costs at most
     * five attempts and about 2.5 s of waiting on top of the timeouts.
     */
    private val retryDelayMs = 500
    private val filesDir: File = context.filesDir
    private val packageName = context.packageName
    private val assetManager: AssetManager = context.assets
    /**
     * SupervisorJob keeps one failed downloadFiles run from cancelling the scope, so later calls
     * can still launch.
     */
    private val scope = CoroutineScope(Dispatchers.Default + SupervisorJob())
    private val publicDir=File(context.filesDir,"public")
    /**
     * Used for both the connect and the read timeout, so a single attempt can wait up to two
     * minutes in each phase.
     */
    private val timeoutMs = 120_000
    private val maxRetries=5

    private fun copyFileFromAssetsToPublic(fileName: String) {
        if (!publicDir.exists()) {
            publicDir.mkdirs()
        }
        val file = resolveInPublicDir(fileName) ?: run {
            Log.e(logTag, "Asset name $fileName points outside the public folder.")
            return
        }
        // An existing copy is kept as is, so a bundled asset is copied only once and is not
        // refreshed from the APK.
        if (file.exists()) {
            Log.d(logTag, "File $fileName already exists in public folder.")
            return
        }
        try {
            assetManager.open(fileName).use { input ->
                FileOutputStream(file).use { output ->
                    input.copyTo(output)
                }
            }
        } catch (e: IOException) {
            Log.e(logTag, "Failed to copy $fileName from bundle.", e)
        }
    }

    private fun downloadFile(asset: JSONObject) {
        val link = asset.getString("link")
        val name = asset.getString("name")
        val connection = URL(link).openConnection() as HttpURLConnection
        try {
            connection.connectTimeout = timeoutMs
            connection.readTimeout = timeoutMs
            connection.connect()
            // A non-200 answer throws, and downloadFileWithRetry counts that as a failed attempt.
            if (connection.responseCode != 200) {
                throw Exception("Server returned HTTP ${connection.responseCode} for $link")
            }
            val file = resolveInPublicDir(name)
                ?: throw IOException("Asset name $name points outside the public folder")
            // Names may contain subfolders, such as "trackers/2.json"; mergePartialFiles later
            // joins such folders.
            file.parentFile?.mkdirs()
            connection.inputStream.use { input ->
                FileOutputStream(file).use { output ->
                    input.copyTo(output)
                }
            }
            Log.d(logTag, "Downloaded: $name")
        } finally {
            connection.disconnect()
        }
    }

    /**
     * Canonical paths resolve ".." and symlinks before the prefix test. For example, "a/1.json"
     * gives <public>/a/1.json and passes, while "../x" resolves above the folder and yields null.
     * Adding the separator also rejects a sibling such as "public2".
     */
    private fun resolveInPublicDir(name: String): File? {
        val base = publicDir.canonicalFile
        val file = File(base, name).canonicalFile
        return if (file.path.startsWith(base.path + File.separator)) file else null
    }

    private suspend fun downloadFileWithRetry(asset: JSONObject) = withContext(Dispatchers.IO) {
        // After maxRetries failed attempts the loop ends without rethrowing, so no file is written
        // and the caller moves on to the next asset.
        repeat(maxRetries) {
            try {
                downloadFile(asset)
                return@withContext
            } catch (e: Exception) {
                delay(retryDelayMs.toLong())
            }
        }
    }

    private suspend fun handleTrackerDownload(asset: JSONObject) = withContext(Dispatchers.IO) {
        val name = asset.getString("name")
        if (isFileBundled(name)) {
            copyFileFromAssetsToPublic(name)
        } else {
            downloadFileWithRetry(asset)
        }
    }

    /**
     * Probes by opening and closing the asset; an IOException means the name is not in the APK.
     */
    private fun isFileBundled(fileName: String): Boolean {
        return try {
            assetManager.open(fileName).close()
            true
        } catch (e: IOException) {
            false
        }
    }

    private suspend fun mergePartialFiles() {
        withContext(Dispatchers.IO) {
            // Each subfolder holds numbered parts (1.json, 2.json, ...) that are joined in order
            publicDir.listFiles()?.filter { it.isDirectory }?.forEach { directory ->
                val parts = directory.listFiles()
                    ?.sortedBy { it.name.substringBefore('.').toInt() }
                    ?: return@forEach
                // Any earlier merge is overwritten. Parts were sorted by the integer before the
                // first dot, so 10.json follows 2.json, and a part name without a numeric prefix
                // makes toInt throw.
                File(publicDir, "${directory.name}.json").writeText(mergeTrackerFiles(parts).toString())
            }
        }
    }

    /**
     * Vendors are matched by name, both across parts and within one part, with a linear scan.
     * Example: part 1 has vendor A with [t1], and part 2 has A with [t2] plus B; the result is A
     * [t1, t2] and B. The first entry's tracker array is extended in place.
     */
    private fun mergeTrackerFiles(files: List<File>): JSONObject {
        val merged = JSONObject()
        val vendors = JSONArray()
        files.forEachIndexed { index, file ->
            val json = JSONObject(file.readText())
            // Categories are taken from the first part only
            if (index == 0) {
                merged.put("categories", json.getJSONArray("categories"))
            }
            val fileVendors = json.getJSONArray("vendors")
            for (i in 0 until fileVendors.length()) {
                val vendor = fileVendors.getJSONObject(i)
                val name = vendor.getString("name")
                var existingIndex = -1
                for (j in 0 until vendors.length()) {
                    if (vendors.getJSONObject(j).getString("name") == name) {
                        existingIndex = j
                        break
                    }
                }
                if (existingIndex == -1) {
                    vendors.put(vendor)
                } else {
                    // Same vendor in several parts: append its trackers to the first entry
                    val existingTrackers = vendors.getJSONObject(existingIndex).getJSONArray("trackers")
                    val newTrackers = vendor.getJSONArray("trackers")
                    for (k in 0 until newTrackers.length()) {
                        existingTrackers.put(newTrackers.getJSONObject(k))
                    }
                }
            }
        }
        merged.put("vendors", vendors)
        return merged
    }

    /**
     * Only the presence of index.html is checked, not whether the downloads or merges finished.
     */
    fun checkIndexFile():Boolean {
        val file = File("$filesDir/public/index.html")
        return file.exists()
    }

    /**
     * Every entry of public, with its contents, is deleted before the folder itself.
     */
    fun deleteRecursive() {
        val directory = File("$filesDir/public/")
        if (directory.isDirectory) {
            directory.listFiles()!!.forEach {
                it.deleteRecursively()
            }
        }
        directory.delete()
    }

    fun downloadFiles(
        assetList: ArrayList<JSONObject>,
        onProgress: (progress: Int, max: Int) -> Unit,
        onComplete: () -> Unit
    ) {
        // Assets are handled in list order, one at a time. onProgress and onComplete are called on
        // the Default dispatcher, not the main thread, so UI callers must switch threads
        // themselves.
        scope.launch {
            if (!publicDir.exists()) publicDir.mkdirs()
            assetList.forEachIndexed { index, asset ->
                handleTrackerDownload(asset)
                // Progress counts from 1; with three assets the calls are (1,3), (2,3) and (3,3).
                onProgress(index + 1, assetList.size)
            }
            // Merging starts only after every asset has been handled, so parts from all downloads
            // are present.
            mergePartialFiles()
            onComplete()
        }
    }
}
