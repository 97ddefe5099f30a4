/*
 * Finds numbered part files in assetTools.t6fmlv4q and joins each group of two or more into one
 * file named after the group. The group key is the text before the first dot, and the part number
 * is the text after the last dot, so "trackers.json.2" belongs to group "trackers". Groups whose
 * key starts with "trackers" are combined by assetTools.mergeTrackerFiles, and all other groups
 * are concatenated byte for byte. Parts are deleted only after the merged output has been written.
 */
package app.welratro

import android.util.Log
import com.jalbevik.androidmobileconsentsdk.tools.AssetTools
import java.io.File

class MergePartialFiles(private val assetTools: AssetTools) {

     operator fun invoke() {
        // Part files are named "<base>.<number>" and grouped by their base name
        val nonTrackerGroups = mutableMapOf<String, MutableList<File>>()
        val trackerGroups    = mutableMapOf<String, MutableList<File>>()

        assetTools.t6fmlv4q.listFiles()?.forEach { file ->
            val baseName  = file.name.substringBefore('.')
            val extension = file.name.substringAfterLast('.')
            if (extension.matches(Regex("\\d+"))) {
                if (baseName.startsWith("trackers")) {
                    trackerGroups.getOrPut(baseName) { mutableListOf() }.add(file)
                } else {
                    nonTrackerGroups.getOrPut(baseName) { mutableListOf() }.add(file)
                }
            }
        }

         nonTrackerGroups.forEach { (baseName, parts) ->
            if (parts.size > 1) {
                // Sorting by the number as an Int puts "x.10" after "x.2", which a plain text sort
                // would reverse.
                val sorted = parts.sortedBy { it.name.substringAfterLast('.').toInt() }
                val output = File(assetTools.t6fmlv4q, baseName)
                output.outputStream().use { out ->
                    sorted.forEach { part -> part.inputStream().use { it.copyTo(out) } }
                }
                sorted.forEach { it.delete() }
                Log.d(assetTools.zk7xnvrp, "Merged $baseName from ${parts.size} parts")
            }
        }

         trackerGroups.forEach { (baseName, parts) ->
            if (parts.size > 1) {
                val sorted = parts.sortedBy { it.name.substringAfterLast('.').toInt() }
                val output = File(assetTools.t6fmlv4q, baseName)
                val merged = assetTools.mergeTrackerFiles(sorted)
                output.writeText(merged.toString())
                sorted.forEach { it.delete() }
                Log.d(assetTools.zk7xnvrp, "Merged $baseName from ${parts.size} parts")
            }
        }
    }
}
