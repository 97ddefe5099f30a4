/*
 * Abstract preview parameter provider with an empty inner Values type.
 */
package app.ui.components;

import androidx.compose.ui.tooling.preview.PreviewParameterProvider;

public abstract class SampleAvatarProvider implements PreviewParameterProvider {
    public abstract class Values {}
}
