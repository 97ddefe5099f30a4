/*
 * Carries an optional AddressModel as Parcelable, either to edit it or to save it, so an address
 * can pass through Android bundles.
 */
package app.store3

import android.os.Parcelable
import com.dalnotec.template.core.model.AddressModel
import kotlinx.parcelize.Parcelize

sealed class AddressAction: Parcelable {
    abstract val addressModel: AddressModel?

    @Parcelize
    data class EditAddress(override val addressModel: AddressModel?): AddressAction()

    @Parcelize
    data class SaveAddress(override val addressModel: AddressModel?): AddressAction()
}
