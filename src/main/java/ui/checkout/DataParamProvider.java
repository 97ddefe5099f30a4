/*
 * Declares a preview parameter provider base with an empty inner value type.
 */
package ui.checkout;

import androidx.compose.ui.tooling.preview.PreviewParameterProvider;

abstract class DataParamProvider implements PreviewParameterProvider {

    public abstract class DataValue {

    }
}
