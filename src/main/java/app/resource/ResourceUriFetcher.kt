package app.resource

import android.content.ContentResolver
import app.device.DeviceInfo
import app.request.Context2
import app.uri.Uri2

/**
 * Builds cache keys for `android.resource` URIs.
 */
class ResourceUriFetcher : ResourceFetcher {

    /**
     * Returns the cache key for the given data.
     *
     * @param data The URI of the resource.
     * @param context Holds the Android context whose configuration goes into the key.
     */
    override fun fetch(data: Any, context: Context2): String? {
        // The cast throws ClassCastException when data is not a Uri2, so this fetcher must only be
        // given URIs.
        return fetchResource(data as Uri2, context)
    }

    fun fetchResource(uri: Uri2, context: Context2): String? {
        // Any other scheme returns null, so non-resource URIs never get a key from here.
        return if (uri.scheme == ContentResolver.SCHEME_ANDROID_RESOURCE) {
            // Appending the configuration key gives the same URI a different cache key whenever
            // the configuration key differs.
            val cacheKey = uri.toString() + ":" +
                    DeviceInfo.configurationKey(context.context.resources.configuration)
            cacheKey
        } else {
            null
        }
    }
}
