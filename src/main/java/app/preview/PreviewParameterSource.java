/*
 * Base preview parameter provider with an empty nested PreviewValues type and a Config value that
 * carries a single isRequired flag for one preview variant.
 */
package app.preview;

import androidx.compose.ui.tooling.preview.PreviewParameterProvider;

abstract class PreviewParameterSource implements PreviewParameterProvider {
    public abstract class PreviewValues {
    }

    /**
     * One configuration of the update screen's preview.
     */
    public static final class Config {
        private final boolean isRequired;

        public Config(boolean isRequired) {
            this.isRequired = isRequired;
        }

        public final boolean isRequired() {
            return isRequired;
        }
    }

}
