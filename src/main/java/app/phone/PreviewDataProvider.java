package app.phone;

import androidx.compose.ui.tooling.preview.PreviewParameterProvider;

import java.util.Set;

import app.brand.ValidationState;

/**
 * Base for preview parameters. A PreviewDataSample holds one state of the phone editor.
 */
abstract class PreviewDataProvider implements PreviewParameterProvider {

    public abstract class PreviewDataSample {
        public abstract boolean isLoading();

        public abstract boolean isSubmitting();

        public abstract String getPhoneNumber();

        public abstract String getCountryCode();

        public abstract ValidationState getInputState();

        public abstract Set<String> getCountryCodes();
    }
}
