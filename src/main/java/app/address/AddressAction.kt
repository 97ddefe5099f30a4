/*
 * Parcelable sealed set of address actions; only EditMyAddress carries an address, while both
 * objects leave the inherited address at null.
 */
package app.address

import android.os.Parcelable
import com.dalnotec.template.core.model.AddressModel
import kotlinx.parcelize.Parcelize

@Parcelize
sealed class AddressAction(open val address: AddressModel? = null) : Parcelable {
    @Parcelize
    data class EditMyAddress(override val address: AddressModel?) : AddressAction(address)

    @Parcelize
    data object AddDeliveryAddress : AddressAction()

    @Parcelize
    data object SaveMyAddress : AddressAction()
}
