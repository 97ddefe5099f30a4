/*
 * Parcelable two-valued marker, either Positive or Negative.
 */
package app.store3

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

sealed class Polarity : Parcelable {
    @Parcelize
    data object Positive : Polarity()

    @Parcelize
    data object Negative : Polarity()
}
