package app.services

import android.net.Uri

/**
 * Reads an image, turns it upright and scales and compresses it to JPEG within the given bounds.
 */
interface ImageCompressor {
    suspend fun process(uri: Uri, quality: Int, maxWidth: Int, maxHeight: Int, maxBytes: Long): Result<ByteArray>

    /** The bounds of an ID card photo for upload. */
    suspend fun compress(uri: Uri): Result<ByteArray> = process(uri, QUALITY, MAX_SIDE, MAX_SIDE, MAX_BYTES)

    companion object {
        private const val QUALITY = 90
        private const val MAX_SIDE = 1600
        private const val MAX_BYTES = 1024L * 1024L
    }
}
