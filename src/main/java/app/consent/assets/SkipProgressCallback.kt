/*
 * Ignores current and total; passed to downloadFiles for unconditional downloads.
 */
package app.consent.assets

val SkipProgressCallback = { current: Int, total: Int -> }
