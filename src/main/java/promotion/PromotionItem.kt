/*
 * Arranges promotion-update outcomes as a sealed tree in which only the leaves are @Parcelize data
 * objects, so a leaf can travel as a navigation result and be matched with `is` or by equality.
 */
package promotion

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * How a change of the cart's promo codes turned out, handed back to checkout as a navigation result.
 */
sealed class PromotionItem : Parcelable {

    /**
     * A check for Succeeded covers the leaves of both AllSucceeded and SomeSucceeded.
     */
    sealed class Succeeded : PromotionItem() {
        sealed class AllSucceeded : Succeeded() {
            @Parcelize data object Applied : AllSucceeded()
            @Parcelize data object Unchanged : AllSucceeded()
            @Parcelize data object Other : AllSucceeded()
        }

        sealed class SomeSucceeded : Succeeded() {
            @Parcelize data object Applied : SomeSucceeded()
            @Parcelize data object Unchanged : SomeSucceeded()
            @Parcelize data object Other : SomeSucceeded()
        }
    }

    /**
     * getResIfReceived and isHandledLocally treat all three leaves alike: each one shows
     * offers_not_applied and keeps the user on the offers screen.
     */
    sealed class NoneSucceeded : PromotionItem() {
        @Parcelize data object Applied : NoneSucceeded()
        @Parcelize data object Unchanged : NoneSucceeded()
        @Parcelize data object Other : NoneSucceeded()
    }

    sealed class Updated : PromotionItem() {
        sealed class Applied : Updated() {
            @Parcelize data object AppliedSuccess : Applied()
            @Parcelize data object AppliedUnchanged : Applied()
            @Parcelize data object AppliedRemoved : Applied()
        }

        sealed class Mixed : Updated() {
            @Parcelize data object MixedResult : Mixed()
        }
    }

    sealed class Failed : PromotionItem() {
        @Parcelize data object RemoveFailed : Failed()
    }
}
