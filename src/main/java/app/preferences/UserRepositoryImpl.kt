/*
 * Implements UserRepository2 on top of ShopApi and keeps no state beyond that API. Each method
 * hands its block to FlowBuilders.resultFlow. Inside the block it calls one endpoint and converts
 * the returned DTO into a core model with a mapper extension, UserProfileMapper or
 * ScPwdImageMapper. Form models supply the ids for each call, and the mapper extensions turn them
 * into request bodies. Endpoints with nothing to return yield Unit.
 */
package app.preferences

import app.mapper.toAddAddressRequest
import app.mapper.toUpdateAddressRequest
import app.mapper.toUpdateConsentRequest
import app.mapper.toUpdateUserProfileRequest
import app.mapper2.toAddressModelList
import app.mapper2.toAddressModel
import app.mapper2.ScPwdImageMapper
import app.mapper2.toUserConsentModel
import app.mapper2.UserProfileMapper
import com.dalnotec.template.core.model.AddAddressFormModel
import com.dalnotec.template.core.model.AddressModel
import com.dalnotec.template.core.model.DeleteAddressFormModel
import com.dalnotec.template.core.model.UpdateAddressFormModel
import com.dalnotec.template.core.model.UpdateConsentFormModel
import com.dalnotec.template.core.model.UpdateUserProfileFormModel
import com.dalnotec.template.core.model.ScPwdImageModel
import com.dalnotec.template.core.model.UserProfileModel as UserProfile
import com.dalnotec.template.core.model.user.UserConsentModel
import app.util.FlowBuilders
import app.repository.UserRepository2
import kotlinx.coroutines.flow.Flow
import network.api.ShopApi
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.toRequestBody

class UserRepositoryImpl(
    private val apiService: ShopApi,

) : UserRepository2 {

    /**
     * Converts the whole list in one step with toAddressModelList.
     */
    override fun getAddresses(userId: String): Flow<List<AddressModel>> = FlowBuilders.resultFlow {
        val data = apiService.getAddresses(userId)
        val response = data.toAddressModelList()
        response
    }

    /**
     * userId may be null and is passed to getUser unchanged.
     */
    override fun getUserProfile(userId: String?): Flow<UserProfile> = FlowBuilders.resultFlow {
        val data = apiService.getUser(userId).let { UserProfileMapper.map(it) }
        data
    }

    /**
     * Targets the user by formModel.id through updateGuestUserProfile. The reply is mapped with
     * UserProfileMapper.
     */
    override fun updateProfile(formModel: UpdateUserProfileFormModel): Flow<UserProfile> = FlowBuilders.resultFlow {
        val profileDto = apiService.updateGuestUserProfile(
            formModel.id,
            formModel.toUpdateUserProfileRequest()
        )
        val data = profileDto.let { UserProfileMapper.map(it) }
        data
    }

    override fun uploadAvatar(
        fileName: String,
        image: ByteArray,
        mimeType: String
    ): Flow<ScPwdImageModel> = FlowBuilders.resultFlow {
        // Wraps the whole array, from offset 0 for image.size bytes. If mimeType cannot be parsed,
        // toMediaTypeOrNull gives null and the body carries no content type.
        val imageBody = image.toRequestBody(mimeType.toMediaTypeOrNull(), 0, image.size)
        // The part is sent under the form field name "file", with fileName as its filename.
        val multipartBody = MultipartBody.Part.createFormData("file", fileName, imageBody)
        val data = apiService.uploadScPwdImage(multipartBody)
        val response = ScPwdImageMapper.toScPwdImageModel(data)
        response
    }

    /**
     * Same request and mapping as updateProfile, but the call goes to updateUserProfile instead of
     * updateGuestUserProfile.
     */
    override fun patchUserProfile(formModel: UpdateUserProfileFormModel): Flow<UserProfile> = FlowBuilders.resultFlow {
        val profileDto = apiService.updateUserProfile(
            formModel.id,
            formModel.toUpdateUserProfileRequest()
        )
        val data = profileDto.let { UserProfileMapper.map(it) }
        data
    }

    override fun updateConsent(updateConsentForm: UpdateConsentFormModel): Flow<UserConsentModel> =
        FlowBuilders.resultFlow {
            // userId selects the user, and toUpdateConsentRequest turns the rest of the form into
            // the request body.
            val data = apiService.updateConsent(
                updateConsentForm.userId,
                updateConsentForm.toUpdateConsentRequest()
            )
            data.toUserConsentModel()
        }

    override fun addAddress(addAddressFormModel: AddAddressFormModel): Flow<AddressModel> = FlowBuilders.resultFlow {
        val data = apiService.addAddress(
            addAddressFormModel.userId,
            addAddressFormModel.toAddAddressRequest()
        )
        data.toAddressModel()
    }

    override fun updateAddress(updateAddressFormModel: UpdateAddressFormModel): Flow<AddressModel> =
        FlowBuilders.resultFlow {
            // Both userId and addressId come from the form. The updated address in the reply is
            // mapped straight back.
            apiService.updateAddress(
                updateAddressFormModel.userId,
                updateAddressFormModel.addressId,
                updateAddressFormModel.toUpdateAddressRequest()
            ).toAddressModel()
        }

    override fun fetchUserByToken(bearerToken: String, guestId: String?): Flow<UserProfile> = FlowBuilders.resultFlow {
        // The bearer token is passed to getGuestUser explicitly, together with the optional
        // guestId.
        val profileDto = apiService.getGuestUser(
            bearerToken,
            guestId
        )
        val data = profileDto.let { UserProfileMapper.map(it) }
        data
    }

    override fun logout(): Flow<Unit> = FlowBuilders.resultFlow {
        // The response of logout is not read, so the flow's value is Unit. deleteAddress and
        // deleteUserProfile work the same way.
        apiService.logout()
        Unit
    }

    override fun deleteAddress(deleteAddressFormModel: DeleteAddressFormModel): Flow<Unit> = FlowBuilders.resultFlow {
        apiService.deleteAddress(deleteAddressFormModel.userId, deleteAddressFormModel.addressId)
        Unit
    }

    override fun deleteUserProfile(): Flow<Unit> = FlowBuilders.resultFlow {
        apiService.deleteUserProfile()
        Unit
    }

}
