/*
 * Merges partial files through the tools, then calls onComplete, so completion never precedes the
 * merge.
 */
package app.welratro

import com.jalbevik.androidmobileconsentsdk.tools.AssetTools

class MergePartialFilesJob(
    private val tools: AssetTools,
    private val onComplete: () -> Unit
) {
    suspend fun run() {
        tools.mergePartialFiles()
        onComplete()
    }
}
