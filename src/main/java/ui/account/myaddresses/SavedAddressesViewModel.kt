/*
 * Holds the saved-address list for the screen as a read-only StateFlow that starts empty.
 * updateAddresses replaces the whole list at once.
 */
package ui.account.myaddresses

import app.store3.SavedAddressItemUiModel
import app.state3.UiStateViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

class SavedAddressesViewModel : UiStateViewModel() {
    private val mutableAddresses =
        MutableStateFlow<List<SavedAddressItemUiModel>>(
            emptyList(),
        )
    val addresses: StateFlow<List<SavedAddressItemUiModel>> = mutableAddresses.asStateFlow()

    fun updateAddresses(userAddressList: List<SavedAddressItemUiModel>) {
        // Entries with an empty name are dropped. Whitespace-only names are kept, and an empty
        // input list clears the state.
        val validAddresses = userAddressList.filter { it.name.isNotEmpty() }

        mutableAddresses.value = validAddresses
    }
}
