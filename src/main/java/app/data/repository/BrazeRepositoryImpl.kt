/*
 * Adapts a ContentCardsSource to UserRepository by forwarding each call to exactly one source
 * method. The pairings do not follow the names: getContentCardsForUser calls changeUser, and
 * getContentCardCount calls unsubscribe.
 */
package app.data.repository

import app.contentcards.ContentCardsSource
import app.repository.UserRepository
import com.dalnotec.template.core.model.BrazeContentCardType

class BrazeRepositoryImpl(
    private val brazeDataSource: ContentCardsSource
) : UserRepository {
    override fun getContentCards() = brazeDataSource.subscribe()
    override fun getContentCardsForUser(userId: String) = brazeDataSource.changeUser(userId)
    override fun getFilteredContentCards(brazeContentCardTypes: List<BrazeContentCardType>, feedType: String) =
        brazeDataSource.filterCards(brazeContentCardTypes, feedType)

    override fun getContentCardCount() = brazeDataSource.unsubscribe()
}
