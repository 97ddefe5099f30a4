/*
 * A null-safe text check that hands the receiver to StringUtils.hasText.
 */
package app.util

import util.StringUtils

fun String?.hasText(): Boolean = StringUtils.hasText(this)
