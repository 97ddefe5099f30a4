/*
 * Declares an abstract preview parameter provider with an empty nested argument type.
 */
package ui.stores;

import androidx.compose.ui.tooling.preview.PreviewParameterProvider;

abstract class SchedulePreviewProvider implements PreviewParameterProvider {
    public abstract class ScheduleArgument {
    }
}
