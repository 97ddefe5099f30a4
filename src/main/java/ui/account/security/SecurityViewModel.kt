package ui.account.security

import androidx.lifecycle.ViewModel
import ui.components.TimedMessageState

/**
 * Holds the security screen's toast, which tells that an account was deleted.
 */
class SecurityViewModel : ViewModel() {
    val timedMessageState = TimedMessageState()
}
