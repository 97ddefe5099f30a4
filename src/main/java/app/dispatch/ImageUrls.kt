/*
 * Builds image URL suffixes by appending preview-size and format path segments to a base string.
 * The format segment uses the enum name in lowercase.
 */
package app.dispatch

import java.util.Locale

internal fun String.appendFormat(format: ImageFormat) =
    "$this-/format/${format.name.lowercase(Locale.ENGLISH)}/"

internal fun String.appendPreview(
    width: Int,
    height: Int,
    format: ImageFormat? = null
) = if (width > 0 && height > 0) {
    this + "-/preview/${width}x${height}/"
} else {
    this
}.let { str ->
    if (format != null) str.appendFormat(format) else str
}

internal fun String.appendSquarePreview(
    size: Int,
    format: ImageFormat? = null
) = if (size > 0) {
    this + "-/preview/${size}x${size}/"
} else {
    this
}.let { str ->
    if (format != null) str.appendFormat(format) else str
}
