/*
 * Renders the store's email and phone row from the given StoreDetailUiModel and passes both click
 * callbacks through unchanged, so taps go straight to the caller.
 */
package app.storedetails

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import app.store3.StoreDetailUiModel

private class ServicesItem (
    private val storeDetail: StoreDetailUiModel,
    private val onEmailClick: (String) -> Unit,
    private val onPhoneClick: (String) -> Unit
) {
    @Composable
    operator fun invoke(lazyItemScope: LazyItemScope) {
        showStoreContact(
            email = storeDetail.email,
            phoneNumber = storeDetail.phoneNumber,
            onEmailClick = onEmailClick,
            onPhoneClick = onPhoneClick
        )
    }
}
