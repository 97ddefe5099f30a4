/*
 * Package-private abstract preview parameter provider that declares no members of its own.
 */
package ui.components;

import androidx.compose.ui.tooling.preview.PreviewParameterProvider;

abstract class PreviewSampleProviderC implements PreviewParameterProvider {}
