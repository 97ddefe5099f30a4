/*
 * Returns at most n leading characters; negative n throws IllegalArgumentException.
 */
package app.lannoria

fun String.take(n: Int): String {
  require(n >= 0) { "Requested character count $n is less than zero." }
  return substring(0, n.coerceAtMost(length))
}
