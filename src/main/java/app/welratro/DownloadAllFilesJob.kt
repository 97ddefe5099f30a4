/*
 * Brings every listed asset into local storage one file at a time, then merges partial files and
 * signals completion. Entries are first filtered by name. Each remaining entry is then either
 * copied from bundled assets or fetched on the IO dispatcher, and names containing "trackers" go
 * through their own runner. After each file a counter grows and, if a callback was given, a
 * notifier gets that count and the filtered list on the main thread. MergePartialFilesJob runs
 * only after the loop ends, and it invokes onComplete.
 */
package app.welratro

import com.newrelic.agent.android.instrumentation.LogInstrumentation
import com.jalbevik.androidmobileconsentsdk.tools.AssetTools
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.withContext
import org.json.JSONObject
import kotlin.jvm.internal.Ref

class DownloadAllFilesJob(
    private val tools: AssetTools,
    private val assetEntries: ArrayList<JSONObject>,
    private val progressCallback: ((Int, Int) -> Unit)?,
    private val onComplete: () -> Unit
) {
    suspend fun run() = coroutineScope {
        val publicDirectory = tools.t6fmlv4q
        // mkdirs also creates missing parent directories, so this must run before any copy or
        // download writes into the folder.
        if (!publicDirectory.exists()) publicDirectory.mkdirs()

        var completedCount = 0
        var filesToDownload = ArrayList<JSONObject>()

        // Numbered script chunks are skipped; they are produced by merging partial files
        val excludeFilePattern = Regex("\\.(js|js\\.map)\\.\\d+$")

        for (entry in assetEntries) {
            // org.json's getString throws if "name" is missing, which aborts the whole run before
            // any file is handled.
            val name = entry.getString("name")
            // For example "app.js.3" and "app.js.map.12" match and are dropped, while "app.js" and
            // "style.css.1" are kept.
            if (!excludeFilePattern.containsMatchIn(name)) {
                filesToDownload.add(entry)
            }
        }

        LogInstrumentation.e(tools.zk7xnvrp, filesToDownload.toString())

        for (entry in filesToDownload) {
            val fileName = entry.getString("name")
            val isBundled = tools.isFileBundled(fileName)

            if (isBundled) {
                withContext(Dispatchers.IO) { CopyFromAssets(tools, fileName).invoke() }
                // The count rises only after the copy returns without throwing, so progress counts
                // finished files.
                completedCount++
                withContext(Dispatchers.Main) {
                    progressCallback?.let { callback ->
                        SplitProgressNotifier(
                            callback,
                            Ref.IntRef().apply { element = completedCount },
                            Ref.ObjectRef<List<JSONObject>>().apply { element = filesToDownload }
                        ).invoke()
                    }
                } // Update percentage for files already copied from assets
            } else {
                if (fileName.contains("trackers")) {
                    val trackerDownloadJob = async(Dispatchers.IO) {
                        TrackerDownloadRunner(tools, entry).invoke()
                    }
                    // Awaiting each job right after starting it keeps downloads strictly
                    // sequential, and a thrown failure cancels the rest of the loop.
                    trackerDownloadJob.await()
                } else {
                    val downloadJob = async(Dispatchers.IO) {
                        DownloadFileWithRetryJob(tools, entry).run()
                    }
                    downloadJob.await()
                }

                completedCount++
                withContext(Dispatchers.Main) {
                    progressCallback?.let { callback ->
                        BatchProgressNotifier(
                            callback,
                            Ref.IntRef().apply { element = completedCount },
                            Ref.ObjectRef<List<JSONObject>>().apply { element = filesToDownload }
                        ).invoke()
                    }
                } // Update percentage for file downloaded
            }
        }

        // Reached only after every filtered entry has been processed.
        withContext(Dispatchers.Main) {
            MergePartialFilesJob(tools, onComplete).run()  // Combine downloaded parts, then signal completion
        }
    }
}
