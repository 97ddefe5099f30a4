package app.repository

import com.dalnotec.template.core.model.BrazeContentCardModel
import kotlinx.coroutines.flow.Flow

interface UserRepository {
    fun getContentCards(): Flow<List<BrazeContentCardModel>>

    fun getContentCardsForUser(userId: String): Flow<List<BrazeContentCardModel>>

    fun getFilteredContentCards(brazeContentCardTypes: List<String>, feedType: String): Flow<List<BrazeContentCardModel>>

    fun getContentCardCount(): Flow<Int>
}
