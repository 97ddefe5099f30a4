/*
 * One-argument callback whose invoke passes each UserProfileModel through forwardProfile to
 * HomeViewModel.setUserProfile on the held view model.
 */
package app.checkout.nav

import app.cart.HomeViewModel
import com.dalnotec.template.core.model.UserProfileModel

internal class UpdateProfileReference(private val homeViewModel: HomeViewModel) : Function1<UserProfileModel, Unit> {
    fun forwardProfile(model: UserProfileModel) = homeViewModel.setUserProfile(model)
    override fun invoke(model: UserProfileModel) {
        forwardProfile(model)
    }
}
