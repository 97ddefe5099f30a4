package ui.components;

import androidx.compose.ui.tooling.preview.PreviewParameterProvider;

/// Declares the arguments to provide to @Preview-annotated composables.
abstract class BasePreviewProvider
    implements PreviewParameterProvider {

  /**
   * Inner, not static: an instance can only be created through an enclosing provider instance. It
   * declares no members.
   */
  public abstract class ParameterValues {
  }
}
