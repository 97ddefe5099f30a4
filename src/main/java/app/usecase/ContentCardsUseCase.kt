package app.usecase

import app.repository.UserRepository
import com.dalnotec.template.core.model.BrazeContentCardType

class ContentCardsUseCase(
    private val repository: UserRepository,
) {
    /**
     * The content cards of the given types that belong to the named feed.
     */
    operator fun invoke(
        cardTypes: List<BrazeContentCardType>,
        analyticsGroup: String,
    ) = repository.getFilteredContentCards(cardTypes, analyticsGroup)
}
