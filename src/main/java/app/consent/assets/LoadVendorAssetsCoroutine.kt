/*
 * Fetches a vendor asset manifest on the IO dispatcher, stores the JSON string in vendorAssets,
 * and downloads the listed asset files through assetTools. The manifest is saved with
 * sharedPrefHelper before parsing, and its "assets" array becomes a list of module objects. When
 * an index file exists and saveAssetData returns false, only modules whose lastModified differs
 * from the locally saved value are downloaded. Otherwise every module is downloaded with no
 * comparison.
 */
package app.consent.assets

import com.newrelic.agent.android.instrumentation.LogInstrumentation
import com.jalbevik.androidmobileconsentsdk.tools.consentSdkSetting
import com.jalbevik.androidmobileconsentsdk.viewmodel.PreferenceViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONArray
import org.json.JSONObject

/**
 * Any exception in these steps ends with finished.postValue(false): a network failure, a null manifest,
 * bad JSON, or a missing "assets", "name" or "lastModified" key. Success paths call
 * finished.postValue(true) only in a download completion block or when nothing needs downloading.
 */
suspend fun PreferenceViewModel.loadVendorAssets(manifestId: String) {
    try {
        //Get manifest containing document assets
        var url =""


            // Assigning value instead of posting it needs the main thread, so this must run in a
            // main-thread coroutine that resumes there after withContext.
            vendorAssets.value = withContext(Dispatchers.IO) {
                val Manifest = consentSdkSetting("MANIFEST_BASE_URL")
                url =  Manifest + manifestId + "?locale=" + sharedPrefHelper.getLanguage() + "&state=" + sharedPrefHelper.getIPState() + "&country=" + sharedPrefHelper.getIPCountry()
                LogInstrumentation.d(TAG, "Requesting Manifest: $url")
                fetchJsonUrl(url)
            }
            // The returned Boolean picks the branch below: false, together with an existing index
            // file, selects the compare-and-skip path.
            val storedManifest = sharedPrefHelper.saveAssetData(vendorAssets.value)
        val manifest = JSONObject(vendorAssets.value!!)
        LogInstrumentation.d(TAG, "Manifest Response: " + vendorAssets.value)
        val modules = ArrayList<JSONObject>()
        val moduleArray: JSONArray = manifest.getJSONArray("assets")

        for (index in 0 until moduleArray.length()) {

            modules.add(moduleArray.getJSONObject(index))
        }
        if (assetTools.checkIndexFile() && !storedManifest) {
            val LocalVersions = sharedPrefHelper.getSavedAsset(vendorAssets.value)
                LogInstrumentation.d(TAG, "Downloading assets with conditions")
                val downloadList = ArrayList<JSONObject>()
                for (module in modules) {

                val fileName = module.getString("name")
                val localFile = LocalVersions.get(fileName)
                LogInstrumentation.d(TAG, "$fileName - last modified: $localFile")
                val serverFile = module.getString("lastModified")
                LogInstrumentation.d(TAG, "$fileName - saved file last modified: $serverFile")

                // A module is queued only when its saved value differs from the server's
                // lastModified. For example, saved "a" against server "b" queues it.
                if (localFile != serverFile) {
                    downloadList.add(module)
                }
            }
            if(downloadList.isNotEmpty()) {
                assetTools.downloadFiles(
                    downloadList,
                    SkipIndexCallback
                ) {
                    // Saved asset data is updated only here, after the conditional download's
                    // completion block runs. The unconditional path never calls updateAssetData.
                    sharedPrefHelper.updateAssetData(vendorAssets.value)
                    finished.postValue(true)
                }
            }else {
                LogInstrumentation.d(TAG, "No files to download")
                finished.postValue(true)
            }
        } else {

                LogInstrumentation.d(TAG, "Downloading assets without conditions")
            assetTools.downloadFiles(
                modules,
                SkipProgressCallback
            ) {
                finished.postValue(true)
            }


        }

    } catch (e: Exception) {
        LogInstrumentation.e(TAG, "Error loading assets: ${e.message}")
        e.printStackTrace()
        finished.postValue(false)
    }
}
