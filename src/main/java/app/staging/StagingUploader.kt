package app.staging

import android.net.Uri
import android.os.Bundle
import android.os.ParcelFileDescriptor
import com.facebook.AccessToken
import com.facebook.GraphRequest
import com.facebook.FacebookException
import com.facebook.HttpMethod
import com.facebook.internal.Utility.isContentUri
import com.facebook.internal.Utility.isFileUri
import java.io.File
import java.io.FileNotFoundException

object StagingUploader {
    /**
     * Creates a new request configured to upload an image to create a staging resource.
     *
     * @param accessToken the access token to use, or null
     * @param imageUri the file or content Uri to the image on the device
     * @param callback the callback to be called when the request completes
     *
     * @return a GraphRequest that is ready to execute
     */
    @JvmStatic
    @Throws(FileNotFoundException::class)
    fun stageImage(accessToken: AccessToken?, imageUri: Uri, callback: GraphRequest.Callback?): GraphRequest {
        // A file Uri whose path is null is not sent to stageFile; it falls through to the content
        // check and, failing that, to the exception.
        val uriPath = imageUri.path
        if (isFileUri(imageUri) && uriPath != null) {
            return stageFile(accessToken, File(uriPath), callback)
        } else if (isContentUri(imageUri)) {
            // The MIME type is always image/png, whatever the real image format.
            val part = GraphRequest.ParcelableResourceWithMimeType(imageUri, "image/png")
            val params = Bundle(1)
            params.putParcelable("file", part)
            // Both branches post one "file" parameter to me/staging_resources, so the two request
            // shapes match.
            return GraphRequest(accessToken, "me/staging_resources", params, HttpMethod.POST, callback)
        } else {
            throw FacebookException("The image Uri must be either a file:// or content:// Uri")
        }
    }

    /**
     * Creates a new request configured to upload the given image file to create a staging resource.
     */
    @JvmStatic
    @Throws(FileNotFoundException::class)
    fun stageFile(accessToken: AccessToken?, imageFile: File?, callback: GraphRequest.Callback?): GraphRequest {
        // This throws FileNotFoundException if the file cannot be opened. The open descriptor
        // passes to the request part and is not closed here.
        val fileDescriptor = ParcelFileDescriptor.open(imageFile, ParcelFileDescriptor.MODE_READ_ONLY)
        val part = GraphRequest.ParcelableResourceWithMimeType(fileDescriptor, "image/png")
        val params = Bundle(1)
        params.putParcelable("file", part)
        return GraphRequest(accessToken, "me/staging_resources", params, HttpMethod.POST, callback)
    }

}
