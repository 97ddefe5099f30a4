/*
 * Abstract preview parameter provider that declares no members of its own.
 */
package app.ui.components;

import androidx.compose.ui.tooling.preview.PreviewParameterProvider;

abstract class SampleUnitProvider implements PreviewParameterProvider {
}
