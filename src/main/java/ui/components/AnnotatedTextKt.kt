/*
 * Renders a string with chosen substrings highlighted and, when they are clickable, routes taps on
 * them to per-substring callbacks. Each AnnotationPart marks the first place its text occurs with
 * both a style and a string annotation. The click handler later looks up those annotations by the
 * same text.
 */
package ui.components

import androidx.compose.foundation.text.ClickableText
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.tooling.preview.PreviewParameter
import app.theme3.RensavelTheme

@Composable
fun AnnotatedText(
  text: String,
  textStyle: TextStyle,
  annotationParts: List<AnnotationPart>,
  annotationSpanStyle: SpanStyle,
  modifier: Modifier = Modifier,
  isClickable: Boolean = annotationParts.any { it.onClick != null },
) {
  val annotatedString =
    buildAnnotatedString {
      append(text)
      annotationParts.forEach { part ->
        if (part.text.length <= text.length) {
          // indexOf finds only the first occurrence, so later repeats of the same substring stay
          // unstyled. For example, the part "Terms" in "Read the Terms" gives 9..14.
          val startIndex = text.indexOf(part.text)
          if (startIndex != -1) {
            val endIndex = startIndex + part.text.length
            if (endIndex <= text.length) {
              addStyle(annotationSpanStyle, startIndex, endIndex)
              // The tag and the item are both the part's text. The click lookup searches by that
              // tag, and the callback receives that text.
              addStringAnnotation(part.text, part.text, startIndex, endIndex)
            }
          }
        }
      }
    }

  if (isClickable) {
    ClickableText(
      text = annotatedString,
      modifier = modifier,
      style = textStyle,
      onClick = { offset ->
        annotationParts.forEach { part ->
          annotatedString.getStringAnnotations(part.text, offset, offset)
            .firstOrNull()?.let { annotation ->
              part.onClick?.invoke(annotation.item)
            }
        }
      },
    )
  } else {
    Text(
      text = annotatedString,
      modifier = modifier,
      style = textStyle,
    )
  }
}

@Preview(showBackground = true)
@Composable
private fun AnnotatedTextPreview(
  @PreviewParameter(PreviewValuesBase::class)
  value: PreviewValuesBase.PreviewValueSource,
) {
  RensavelTheme {

  }
}
