package app.data.repository

import app.contentcards.ContentCardsSource
import app.repository.UserRepository

class BrazeRepositoryImpl(
    private val brazeDataSource: ContentCardsSource
) : UserRepository {
    /**
     * Every call forwards straight to ContentCardsSource; this class adds no caching, filtering or
     * error handling.
     */
    override fun getContentCards() = brazeDataSource.getContentCards()
    override fun getContentCardsForUser(userId: String) = brazeDataSource.getContentCardsForUser(userId)
    override fun getFilteredContentCards(brazeContentCardTypes: List<String>, feedType: String) =
        brazeDataSource.getFilteredContentCards(brazeContentCardTypes, feedType)

    override fun getContentCardCount() = brazeDataSource.getContentCardCount()
}
