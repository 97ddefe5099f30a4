package feature.auth.registerwithemail

import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import app.ui.icons.AppIcons

@Composable
fun NavigationIconContent(onBack: () -> Unit) {
    // Tapping only forwards to onBack; the caller decides where back leads.
    IconButton(onClick = onBack) {
        AppIcons.ArrowBackIcons()
    }
}
