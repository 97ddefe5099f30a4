package app.consent.assets

import com.newrelic.agent.android.instrumentation.LogInstrumentation
import com.jalbevik.androidmobileconsentsdk.viewmodel.PreferenceViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONArray
import org.json.JSONObject

/**
 * Any exception in these steps ends with finished.j(false): a network failure, a null manifest,
 * bad JSON, or a missing "assets", "name" or "lastModified" key. Success paths call
 * finished.j(true) only in a download completion block or when nothing needs downloading.
 */
suspend fun PreferenceViewModel.loadVendorAssets(manifestId: String) {
    try {
        //Get manifest containing document assets
        var url =""


            // Only the manifest request runs on Dispatchers.IO; the parsing below runs on the
            // caller's dispatcher.
            withContext(Dispatchers.IO) {
                val Manifest = "https://manifest.example/api/manifest/"
                // For manifestId "abc", this gives ".../manifest/abc?locale=L&state=S&country=C",
                // and the values are appended without URL encoding.
                url =  Manifest + manifestId + "?locale=" + t6fmlv4q.language + "&state=" + t6fmlv4q.ipState + "&country=" + t6fmlv4q.ipCountry
                LogInstrumentation.d(TAG, "Requesting Manifest: $url")
                vendorAssets.j(zk7xnvrp(url))
            }
            val storedManifest = t6fmlv4q.saveAssetData(vendorAssets.e())
        // The !! throws on a null response, and the catch below turns that into a false result.
        val manifest = JSONObject(vendorAssets.e()!!)
        LogInstrumentation.d(TAG, "Manifest Response: " + vendorAssets.e())
        val modules = ArrayList<JSONObject>()
        val moduleArray: JSONArray = manifest.getJSONArray("assets")

        for (index in 0 until moduleArray.length()) {

            modules.add(moduleArray.getJSONObject(index))
        }
        // Modules are filtered by lastModified only when the index check passes and saveAssetData
        // returned false; otherwise every module is downloaded.
        if (rx9dkzeb.checkIndexFile() && !storedManifest) {
            val LocalVersions = t6fmlv4q.getSavedAsset(vendorAssets.e())
                LogInstrumentation.d(TAG, "Downloading assets with conditions")
                val downloadList = ArrayList<JSONObject>()
                for (module in modules) {

                val fileName = module.getString("name")
                val localFile = LocalVersions.get(fileName)
                LogInstrumentation.d(TAG, "$fileName - last modified: $localFile")
                val serverFile = module.getString("lastModified")
                LogInstrumentation.d(TAG, "$fileName - saved file last modified: $serverFile")

                // This is plain string equality, so a saved value that is absent or formatted
                // differently also queues the module.
                if (localFile != serverFile) {
                    downloadList.add(module)
                }
            }
            if(downloadList.isNotEmpty()) {
                rx9dkzeb.downloadFiles(
                    downloadList,
                    SkipIndexCallback
                ) {
                    t6fmlv4q.updateAssetData(vendorAssets.e())
                    finished.j(true)
                }
                // This runs as soon as downloadFiles returns, separately from the completion
                // block.
                t6fmlv4q.updateAssetData(vendorAssets.e())
            }else {
                LogInstrumentation.d(TAG, "No files to download")
                finished.j(true)
            }
        } else {

                LogInstrumentation.d(TAG, "Downloading assets without conditions")
            rx9dkzeb.downloadFiles(
                modules,
                SkipProgressCallback
            ) {
                finished.j(true)
            }


        }

    } catch (e: Exception) {
        LogInstrumentation.e(TAG, "Error loading assets: ${e.message}")
        e.printStackTrace()
        finished.j(false)
    }
}
