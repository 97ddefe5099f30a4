/*
 * Abstract PreviewParameterProvider base holding an empty inner Sample type.
 */
package app.auth.loginwithotp;

import androidx.compose.ui.tooling.preview.PreviewParameterProvider;

abstract class PreviewParameterProviderBase implements PreviewParameterProvider {

    public abstract class Sample {
    }
}
