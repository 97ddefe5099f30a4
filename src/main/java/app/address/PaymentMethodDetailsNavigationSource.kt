/*
 * Carries one payment method plus a list of payment methods across a Parcel, using a hand-written
 * Parcelable. writeToParcel writes the method, then the list size, then each entry. The creator
 * must read them back in that same order, and Android finds the creator through the CREATOR field.
 */
package app.address

import android.os.Parcel
import android.os.Parcelable
import com.dalnotec.template.core.model.PaymentMethodModel

data class PaymentMethodDetailsNavigationSource(
    val paymentMethod: PaymentMethodModel,
    val paymentMethodList: MutableList<PaymentMethodModel>,
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeParcelable(paymentMethod, flags)
        // The size goes first so the reader knows how many entries follow; a list of 3 writes 3,
        // then three parcelables.
        dest.writeInt(paymentMethodList.size)
        paymentMethodList.forEach { dest.writeParcelable(it, flags) }
    }

    private class PaymentMethodDetailsCreator : Parcelable.Creator<PaymentMethodDetailsNavigationSource> {
        override fun createFromParcel(parcel: Parcel): PaymentMethodDetailsNavigationSource {
            // The !! throws a NullPointerException if the first parcelable read back is null.
            val paymentMethod =
                parcel.readParcelable<PaymentMethodModel>(
                    PaymentMethodDetailsNavigationSource::class.java.classLoader
                )!!
            val size = parcel.readInt()
            // Every read entry is kept as it is, null entries included.
            val paymentMethodList = ArrayList<PaymentMethodModel?>(size)
            repeat(size) {
                paymentMethodList.add(
                    parcel.readParcelable<PaymentMethodModel>(
                        PaymentMethodDetailsNavigationSource::class.java.classLoader
                    )
                )
            }
            @Suppress("UNCHECKED_CAST")
            return PaymentMethodDetailsNavigationSource(
                paymentMethod,
                paymentMethodList as MutableList<PaymentMethodModel>
            )
        }

        /**
         * Needed by Parcelable.Creator to build typed arrays; every slot starts as null.
         */
        override fun newArray(size: Int): Array<PaymentMethodDetailsNavigationSource?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PaymentMethodDetailsNavigationSource> = PaymentMethodDetailsCreator()
    }
}
