/*
 * Wraps an optional store so it can travel in a Parcel; StoreDetailModel must itself be Parcelable
 * for the write to compile.
 */
package app.store3

import android.os.Parcel
import android.os.Parcelable
import com.dalnotec.template.core.model.StoreDetailModel

data class StorePairingResult(val store: StoreDetailModel?) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeParcelable(store, flags)
    }

    companion object CREATOR : Parcelable.Creator<StorePairingResult> {
        override fun createFromParcel(parcel: Parcel): StorePairingResult {
            // Reads the single field that writeToParcel wrote; a null store comes back as null.
            return StorePairingResult(parcel.readParcelable(StorePairingResult::class.java.classLoader))
        }

        override fun newArray(size: Int): Array<StorePairingResult?> = arrayOfNulls(size)
    }
}
