/*
 * Copies fileName out of the app assets through assetTools, then logs it; invoke returns the
 * result of Log.d.
 */
package app.welratro

import android.util.Log
import com.jalbevik.androidmobileconsentsdk.tools.AssetTools

class CopyFromAssets(
    private val assetTools: AssetTools,
    private val fileName: String
) {
     operator fun invoke(): Int {
        assetTools.copyFileFromAssetsToPublic(fileName)
        return Log.d(assetTools.zk7xnvrp, "Copied from bundle: $fileName")
    }
}
