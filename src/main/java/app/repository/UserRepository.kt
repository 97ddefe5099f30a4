/*
 * Declares content-card loads and a filtered read. The component builds it from a
 * ContentCardsRepository made with the application context.
 */
package app.repository

import com.dalnotec.template.core.model.BrazeContentCardModel
import com.dalnotec.template.core.model.BrazeContentCardType
import kotlinx.coroutines.flow.Flow

interface UserRepository {
    fun getContentCards(): Flow<Unit>

    fun getContentCardsForUser(userId: String): Flow<Unit>

    fun getFilteredContentCards(brazeContentCardTypes: List<BrazeContentCardType>, feedType: String): Flow<List<BrazeContentCardModel>>

    fun getContentCardCount(): Flow<Unit>
}
