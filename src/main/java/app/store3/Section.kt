/*
 * Parcelable set of screen sections, with Offers as its single case.
 */
package app.store3

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

sealed class Section: Parcelable {

    @Parcelize
    data object Offers : Section()

}
