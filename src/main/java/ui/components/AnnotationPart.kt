/*
 * Pairs a substring to highlight with an optional tap callback.
 */
package ui.components

data class AnnotationPart(
  val text: String,
  val onClick: ((String) -> Unit)? = null,
)
