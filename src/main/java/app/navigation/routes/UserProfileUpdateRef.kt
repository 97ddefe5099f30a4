/*
 * Turns HomeViewModel into a function value that passes each user profile, null included, to
 * setUserProfile.
 */
package app.navigation.routes

import app.cart.HomeViewModel
import com.dalnotec.template.core.model.UserProfileModel

internal class UserProfileUpdateRef(
    private val ref: HomeViewModel,
): (UserProfileModel?) -> Unit {
    override fun invoke(profileModel: UserProfileModel?) {
        ref.setUserProfile(profileModel)
    }
}
