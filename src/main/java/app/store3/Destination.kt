/*
 * Two parcelable singleton objects, Home and Checkout, form a closed sealed set.
 */
package app.store3

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

sealed class Destination : Parcelable {
    @Parcelize
    data object Home : Destination()

    @Parcelize
    data object Checkout : Destination()
}
