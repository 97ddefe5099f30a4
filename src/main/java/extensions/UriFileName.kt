package extensions

import android.content.Context
import android.net.Uri
import android.provider.OpenableColumns

/**
 * The display name that the content provider gives the picked file, or the last segment of the
 * URI when it gives none.
 */
fun resolveFileName(uri: Uri, context: Context): String =
    context.contentResolver.query(uri, arrayOf(OpenableColumns.DISPLAY_NAME), null, null, null)?.use { cursor ->
        if (cursor.moveToFirst()) cursor.getString(0) else null
    } ?: uri.lastPathSegment.orEmpty()
