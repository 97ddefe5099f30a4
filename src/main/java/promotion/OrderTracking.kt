/*
 * Lets a navigation origin travel in a Parcelable. The only variant shown, OrderTracking, writes
 * its optional recall reason by hand, and CREATOR reads it back in the same order.
 */
package promotion

import android.os.Parcel
import android.os.Parcelable
import com.dalnotec.template.core.model.RecallReason

sealed class NavigationSource : Parcelable {

    data class OrderTracking(
        val recallReason: RecallReason?
    ) : NavigationSource() {

        override fun describeContents(): Int = 0

        // A leading int flag marks whether the recall reason is present
        override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
            if (recallReason != null) {
                writeInt(1)
                // The enum is stored by name, so renaming a RecallReason constant makes valueOf
                // throw when an older parcel is read.
                writeString(recallReason.name)
            } else {
                writeInt(0)
            }
        }

        companion object CREATOR : Parcelable.Creator<OrderTracking> {
            override fun createFromParcel(parcel: Parcel): OrderTracking = with(parcel) {
                // Reads must match writeToParcel: the flag comes first, then the name only when
                // the flag is 1.
                val isNull = readInt() == 0
                OrderTracking(
                    recallReason = if (isNull) null else RecallReason.valueOf(readString()!!)
                )
            }

            override fun newArray(size: Int): Array<OrderTracking?> = Array(size) { null }
        }
    }

}
