package ui.components;

import androidx.compose.ui.tooling.preview.PreviewParameterProvider;

/// Declares the arguments to provide to @Preview-annotated composables.
public abstract class PreviewValuesBase
    implements PreviewParameterProvider {

  /**
   * Inner, not static: it needs an enclosing PreviewValuesBase instance to be created. It declares
   * no members.
   */
  public abstract class PreviewValueSource {
  }
}
