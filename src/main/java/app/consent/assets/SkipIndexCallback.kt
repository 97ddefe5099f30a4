/*
 * Ignores current and total; passed to downloadFiles for conditional downloads.
 */
package app.consent.assets

val SkipIndexCallback = { current: Int, total: Int -> }
