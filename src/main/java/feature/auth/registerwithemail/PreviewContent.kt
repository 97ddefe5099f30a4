package feature.auth.registerwithemail

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.PreviewLightDark

@PreviewLightDark
@Composable
fun RegisterWithEmailScreenPreview() {
    // The preview content always fails; nothing is rendered.
    throw NullPointerException()
}
