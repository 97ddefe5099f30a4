package ui.components;

import androidx.compose.ui.tooling.preview.PreviewParameterProvider;

/// Declares the arguments to provide to @Preview-annotated composables.
abstract class PreviewSourceBase
    implements PreviewParameterProvider {

  /**
   * Inner, not static: it needs an enclosing PreviewSourceBase instance to be created. It declares
   * no members.
   */
  public abstract class PreviewSourceValues {
  }
}
