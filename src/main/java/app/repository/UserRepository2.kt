/*
 * Declares the account calls on ShopApi through the authenticated client: addresses, profile,
 * avatar upload, consent, token lookup, logout and deletion. Every use case of it in the component
 * gets its repository from the same accessor over the one ShopApi.
 */
package app.repository

import com.dalnotec.template.core.model.AddAddressFormModel
import com.dalnotec.template.core.model.AddressModel
import com.dalnotec.template.core.model.DeleteAddressFormModel
import com.dalnotec.template.core.model.ScPwdImageModel
import com.dalnotec.template.core.model.UpdateAddressFormModel
import com.dalnotec.template.core.model.UpdateConsentFormModel
import com.dalnotec.template.core.model.UpdateUserProfileFormModel
import com.dalnotec.template.core.model.UserProfileModel
import com.dalnotec.template.core.model.user.UserConsentModel
import kotlinx.coroutines.flow.Flow

interface UserRepository2 {
    fun getAddresses(userId: String): Flow<List<AddressModel>>

    /**
     * Accepts a null userId.
     */
    fun getUserProfile(userId: String?): Flow<UserProfileModel>

    fun updateProfile(formModel: UpdateUserProfileFormModel): Flow<UserProfileModel>

    /**
     * Takes the raw image bytes together with a file name and a MIME type.
     */
    fun uploadAvatar(fileName: String, image: ByteArray, mimeType: String): Flow<ScPwdImageModel>

    /**
     * Takes the same form model as updateProfile and, like it, returns the profile.
     */
    fun patchUserProfile(formModel: UpdateUserProfileFormModel): Flow<UserProfileModel>

    fun updateConsent(updateConsentFormModel: UpdateConsentFormModel): Flow<UserConsentModel>

    fun addAddress(addAddressFormModel: AddAddressFormModel): Flow<AddressModel>

    fun updateAddress(updateAddressFormModel: UpdateAddressFormModel): Flow<AddressModel>

    /**
     * Takes the bearer token as an argument, with an optional guestId.
     */
    fun fetchUserByToken(bearerToken: String, guestId: String?): Flow<UserProfileModel>

    fun logout(): Flow<Unit>

    fun deleteAddress(deleteAddressFormModel: DeleteAddressFormModel): Flow<Unit>

    fun deleteUserProfile(): Flow<Unit>
}
