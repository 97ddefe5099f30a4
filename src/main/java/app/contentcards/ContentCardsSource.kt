/*
 * Exposes content-card operations as Flows: subscribe, unsubscribe and changeUser emit Unit, and
 * filterCards takes card types and a feed name and emits a list of card models.
 */
package app.contentcards

import com.dalnotec.template.core.model.BrazeContentCardModel
import com.dalnotec.template.core.model.BrazeContentCardType
import kotlinx.coroutines.flow.Flow

/**
 * Source of the user's content cards (promotions and announcements).
 */
interface ContentCardsSource {
    fun subscribe(): Flow<Unit>

    fun unsubscribe(): Flow<Unit>

    fun changeUser(userId: String): Flow<Unit>

    fun filterCards(
        brazeCardTypes: List<BrazeContentCardType>,
        feedType: String
    ): Flow<List<BrazeContentCardModel>>
}
