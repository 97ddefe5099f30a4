// Stand-in for the code input of com.composeuisuite's OTP library (not served by the registry):
// one cell per character drawn over a single text field; digits only, reported with whether every
// cell is filled.
package com.composeuisuite.telmenia

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.focusProperties
import androidx.compose.ui.text.input.KeyboardType
import telmenia.configuration.InputConfiguration

@Composable
fun TelmeNiaInput(
    otp: String,
    onOtpChange: (String, Boolean) -> Unit,
    otpInputConfiguration: InputConfiguration,
    modifier: Modifier = Modifier,
    enabled: Boolean = otpInputConfiguration.enabled,
    focusable: Boolean = true,
    isError: Boolean = false,
    horizontalArrangement: Arrangement.Horizontal = Arrangement.SpaceBetween,
    finalArrangement: (@Composable RowScope.(Int) -> Unit)? = null,
) {
    val config = otpInputConfiguration
    BasicTextField(
        value = otp,
        onValueChange = { value ->
            val digits = value.filter(Char::isDigit).take(config.cellCount)
            onOtpChange(digits, digits.length == config.cellCount)
        },
        modifier = modifier.focusProperties { canFocus = focusable },
        enabled = enabled,
        readOnly = config.readOnly,
        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.NumberPassword),
        decorationBox = { innerTextField ->
            Row(horizontalArrangement = horizontalArrangement, verticalAlignment = Alignment.CenterVertically) {
                repeat(config.cellCount) { index ->
                    val char = otp.getOrNull(index)
                    val cell = when {
                        isError -> config.errorConfig
                        index == otp.length -> config.primaryConfig
                        char != null -> config.cellConfig
                        else -> config.emptyCellConfig
                    }
                    Box(
                        modifier = config.modifier
                            .background(cell.surface, cell.shape)
                            .border(cell.borderWidth, cell.primary, cell.shape),
                        contentAlignment = Alignment.Center,
                    ) {
                        if (char != null) {
                            Text(text = char.toString(), style = cell.style)
                        } else {
                            Text(text = config.placeholder, style = cell.secondaryStyle)
                        }
                    }
                    finalArrangement?.invoke(this, index)
                }
                Box(modifier = Modifier) { innerTextField() }
            }
        },
    )
}
