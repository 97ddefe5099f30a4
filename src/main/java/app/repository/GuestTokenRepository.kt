package app.repository

import com.dalnotec.template.core.model.auth.GetGuestTokenFormModel
import com.dalnotec.template.core.model.auth.OAuthTokenModel
import kotlinx.coroutines.flow.Flow

interface GuestTokenRepository {
    fun getGuestToken(getGuestTokenFormModel: GetGuestTokenFormModel): Flow<OAuthTokenModel>

    fun refreshToken(refreshToken: String): Flow<OAuthTokenModel>
}
