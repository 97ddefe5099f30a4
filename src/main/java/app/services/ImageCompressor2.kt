/*
 * Turns an image at a content Uri into JPEG bytes that fit a size limit. process reads the whole
 * stream on the IO dispatcher and hands the bytes to processImage. processImage decodes the
 * bounds, picks a power-of-two sample size, decodes, and rotates by the EXIF orientation, which it
 * reads again from the same Uri. It then scales the shorter side to 1080 pixels and re-encodes at
 * falling quality until the output fits maxBytes. Exceptions raised along that path, including
 * decode and compression failures, come back as Result.failure instead of being thrown.
 */
package app.services

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.net.Uri
import app.dispatch.DispatchersProvider
import logging.AppLogger
import androidx.exifinterface.media.ExifInterface as a_2
import java.io.ByteArrayOutputStream
import java.io.IOException
import kotlinx.coroutines.withContext

class ImageCompressor2(
    private val context: Context,
    private val dispatchersProvider: DispatchersProvider,
) : ImageCompressor {
    override suspend fun process(
        uri: Uri,
        quality: Int,
        maxWidth: Int,
        maxHeight: Int,
        maxBytes: Long,
    ): Result<ByteArray> =
        withContext(dispatchersProvider.io()) {
            try {
                // A null stream from the resolver leaves bytes null and gives the "Failed to read
                // input" failure; use closes the stream after the full read into memory.
                val bytes = context.contentResolver.openInputStream(uri)?.use { it.readBytes() }
                return@withContext if (bytes != null) {
                    Result.success(
                        processImage(
                            bs = bytes,
                            uri = uri,
                            maxWidth = maxWidth,
                            maxHeight = maxHeight,
                            quality = quality,
                            maxBytes = maxBytes,
                        ),
                    )
                } else {
                    Result.failure(Exception("Failed to read input"))
                }
            } catch (e: Exception) {
                return@withContext Result.failure(e)
            }
        }

    /**
     * Doubles the sample size while both halved dimensions still reach the request. For 4000x3000
     * with a 1080x1080 request, the halves are 2000x1500: at size 1 both reach 1080, so it becomes
     * 2; at size 2 the width 1000 falls short, so 2 is returned and the decode is 2000x1500.
     */
    private fun calculateInSampleSize(options: BitmapFactory.Options, reqWidth: Int, reqHeight: Int): Int {
        val height = options.outHeight
        val width = options.outWidth
        var inSampleSize = 1

        if (height > reqHeight || width > reqWidth) {
            val halfHeight = height / 2
            val halfWidth = width / 2

            // Both axes must stay at or above the request, so the decoded image is never smaller
            // than requested on either side.
            while ((halfHeight / inSampleSize) >= reqHeight && (halfWidth / inSampleSize) >= reqWidth) {
                inSampleSize *= 2
            }
        }
        return inSampleSize
    }

    private fun compressToLimit(bitmap: Bitmap, quality: Int, maxBytes: Long): ByteArray? =
        runCatching {
            // Tries quality, quality-10 and so on down to the last value of at least 10, and keeps
            // the first encoding within maxBytes. With quality 85 it tries 85, 75 and on down to
            // 15. A starting quality below 10 makes no attempt, and any exception inside is
            // swallowed; both cases return null.
            ByteArrayOutputStream().use { stream ->
                generateSequence(quality, ::toQuality)
                    .takeWhile(::isValidQuality)
                    .firstNotNullOfOrNull { q ->
                        stream.reset()
                        // The stream is reset just before this, so size() counts only this
                        // attempt's output and not earlier ones.
                        bitmap.compress(Bitmap.CompressFormat.JPEG, q, stream)
                        if (stream.size() <= maxBytes) stream.toByteArray() else null
                    }
            }
        }
            .getOrNull()

    private fun toQuality(quality: Int): Int = quality - 10

    private fun isValidQuality(quality: Int): Boolean = quality >= 10

    /**
     * Opens the Uri a second time and reads the orientation with ExifInterface (imported as a_2).
     * A null stream or an IOException yields 1 (normal); other exceptions propagate to
     * processImage.
     */
    private fun readExifOrientation(uri: Uri): Int =
        try {
            context.contentResolver.openInputStream(uri)?.use {
                a_2(
                    it,
                ).getAttributeInt("Orientation", 1)
            }
                ?: 1
        } catch (e: IOException) {
            1
        }
    private fun scaleBitmap(
        bitmap: Bitmap,
        useHeight: Boolean,
        targetSize: Int = 1080,
    ): Bitmap {
        // The side measured is the shorter one for landscape and the width otherwise, so the
        // shorter side becomes targetSize. Landscape 4000x3000 gives factor 3000/1080 ≈ 2.78 and
        // 1440x1080; portrait 3000x4000 gives 1080x1440.
        val dimension = if (useHeight) bitmap.height else bitmap.width
        val scaleFactor = dimension / targetSize.toFloat()
        val newWidth = (bitmap.width / scaleFactor).toInt()
        val newHeight = (bitmap.height / scaleFactor).toInt()
        return Bitmap.createScaledBitmap(bitmap, newWidth, newHeight, true)
    }

    private fun processImage(
        bs: ByteArray,
        uri: Uri,
        maxWidth: Int,
        maxHeight: Int,
        quality: Int,
        maxBytes: Long,
    ): ByteArray {
        // With inJustDecodeBounds set, the decode returns no bitmap and only fills outWidth and
        // outHeight.
        val options = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        BitmapFactory.decodeByteArray(bs, 0, bs.size, options)
        // A maxWidth or maxHeight of zero or less means no limit on that axis, because the request
        // then equals the image's own size.
        val reqWidth = if (maxWidth > 0) maxWidth else options.outWidth
        val reqHeight = if (maxHeight > 0) maxHeight else options.outHeight

        options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight)
        options.inJustDecodeBounds = false

        // A null result here means the bytes are not a decodable image; the exception reaches
        // process and becomes a failure.
        val decoded = BitmapFactory.decodeByteArray(bs, 0, bs.size, options)
            ?: throw Exception("Failed to decode bitmap")
        try {
            val orientation = readExifOrientation(uri)
            val rotated = rotateBitmap(decoded, orientation)
            val isLandScape = rotated.width > rotated.height
            val scaled = scaleBitmap(rotated, isLandScape)
            return compressToLimit(bitmap = scaled, quality = quality, maxBytes = maxBytes)
                ?: throw Exception("Failed to compress image")
        } catch (e: Exception) {
            // Logs and rethrows, so the caller still receives the same exception as a failure.
            AppLogger.errorReporter.d(e)
            throw e
        } finally {
            // Runs only after compressToLimit has returned its byte array, so recycling cannot
            // disturb the encoding even when rotated or scaled is the same object as decoded.
            decoded.recycle()
        }
    }

    /**
     * Any value other than 6, 3 or 8, including the default 1, returns the input bitmap itself
     * with no copy.
     */
    private fun rotateBitmap(bitmap: Bitmap, orientation: Int): Bitmap {
        val matrix = Matrix()
        // EXIF orientation values: 6 = rotate 90, 3 = rotate 180, 8 = rotate 270
        when (orientation) {
            6 -> matrix.postRotate(90f)
            3 -> matrix.postRotate(180f)
            8 -> matrix.postRotate(270f)
            else -> return bitmap
        }
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true)
    }
}
