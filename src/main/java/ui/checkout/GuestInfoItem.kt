/*
 * Lazy-list item for the guest checkout form that adds a spacer and then delegates everything to
 * GuestRequiredInformationSection. It holds the field values, the shipping-method errors, the
 * per-field validation states and three callbacks, and forwards them unchanged, so the rendering
 * and editing logic lives in that section.
 */
package ui.checkout

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.brand.ValidationState
import app.checkout.GuestRequiredInformationSection
import app.theme3.AppSizes

private class GuestInfoItem(
    private val firstName: String,
    private val lastName: String,
    private val email: String,
    private val phone: String,
    private val errors: Set<CheckoutUiState.ShippingMethodError>,
    private val firstNameValidation: ValidationState,
    private val lastNameValidation: ValidationState,
    private val phoneValidation: ValidationState,
    private val onFieldChange: (CheckoutType, String) -> Unit,
    private val onFieldFocus: (CheckoutType, Boolean) -> Unit,
    private val extra: (CheckoutType, String, Boolean) -> Unit
) : @Composable (LazyItemScope) -> Unit {

    @Composable
    override fun invoke(scope: LazyItemScope) {

        // Vertical gap of the theme's standard spacing, so the form does not touch the item above
        // it.
        Spacer(Modifier.height(AppSizes.spacing))
        // Arguments are passed positionally, so their order must match the section's parameter
        // order exactly.
        GuestRequiredInformationSection(firstName, lastName, email, phone, errors, firstNameValidation, lastNameValidation, phoneValidation, onFieldChange, onFieldFocus, extra)
    }
}
