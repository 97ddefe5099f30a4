package app.typography

import java.util.Locale

/**
 * Uses 1024-based units, e.g. 1536 gives "1.50 KB" and 1048576 gives "1.00 MB".
 */
fun formatFileSize(sizeInBytes: Long): String {
    val sizeInKb = sizeInBytes / 1024.0
    val sizeInMb = sizeInKb / 1024.0

    // Locale.US keeps the decimal point a dot on every device.
    return when {
        // if file size is at least 1mb
        sizeInMb >= 1 -> String.format(Locale.US, "%.2f MB", sizeInMb)
        // else if file size is at least 1kb
        sizeInKb >= 1 -> String.format(Locale.US, "%.2f KB", sizeInKb)
        // else in bytes
        else -> String.format(Locale.US, "%d Bytes", sizeInBytes)
    }
}
