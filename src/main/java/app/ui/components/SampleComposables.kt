/*
 * Builds a composable lambda that draws a full-width, padded box holding one currency text field,
 * whose string value lives in remembered state and is updated only through the field's own change
 * callback.
 */
package app.ui.components

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import app.theme.AppTheme as AppTheme2

/**
 * Sample content showing an editable AppCurrencyTextField holding a MYR amount.
 */
val sampleContent: @Composable (() -> Unit) = {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .padding(AppTheme2.dimensions.l),
        contentAlignment = Alignment.TopStart
    ) {
        // remember keeps the typed string across recompositions; without it every recomposition
        // would reset the field to "2000.99".
        var text by remember { mutableStateOf("2000.99") }
        // The value shown always comes from text, so onValueChange must write the new value back
        // or edits would not appear.
        AppCurrencyTextField(
            value = text,
            onValueChange = { newValue -> text = newValue },
            currencyCode = "MYR",
            label = "Sample Currency Input",
            decimalPlaces = 2
        )
    }
}
