/*
 * Caches the latest non-empty card list that Braze delivers through content-card update events,
 * and exposes filtered, converted views of it as flows. Every operation is a cold flow, so nothing
 * runs until it is collected. subscribe first removes any earlier subscriber, then registers a new
 * one and asks Braze to refresh. Each collector of filterCards observes the shared StateFlow and
 * receives a freshly filtered model list for every value it holds.
 */
package app.contentcards

import android.content.Context

import com.braze.Braze
import com.braze.events.ContentCardsUpdatedEvent
import com.braze.events.IEventSubscriber
import com.braze.models.cards.Card
import com.dalnotec.template.core.model.BrazeContentCardModel
import com.dalnotec.template.core.model.BrazeContentCardType

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.update

/**
 * Implementation of [ContentCardsSource] which uses the Braze SDK to retrieve user feed
 * cards.
 */
class ContentCardsRepository(context: Context) : ContentCardsSource {

    private val braze = Braze.getInstance(context)
    /**
     * The list starts empty, so a new filter collector first receives an empty model list.
     */
    private val cards = MutableStateFlow<List<Card>>(emptyList())
    /**
     * This stays null until subscribe runs, and unsubscribe removes whatever it currently holds.
     */
    private var subscriber: IEventSubscriber<ContentCardsUpdatedEvent>? = null

    override fun subscribe(): Flow<Unit> = flow {
        // The unsubscribe flow is collected inline, so the previous subscriber is removed before
        // it is replaced and Braze does not hold duplicate subscriptions.
        unsubscribe().collect()

        subscriber = IEventSubscriber { event -> updateCards(event) }
        subscriber?.let {
            braze.subscribeToContentCardsUpdates(it)
            // The refresh is requested after subscribing, so the new subscriber receives its
            // result.
            braze.requestContentCardsRefresh()
        }

        emit(Unit)
    }

    private fun updateCards(event: ContentCardsUpdatedEvent) {
        // Empty event lists are ignored. If an event brings 0 cards after 3 were cached, the 3
        // cards stay.
        event.allCards.ifEmpty { null }?.let { list -> cards.update { list } }
    }

    override fun unsubscribe(): Flow<Unit> = flow {
        // Remove previous subscriber if any.
        braze.removeSingleSubscription(subscriber, ContentCardsUpdatedEvent::class.java)
        // This emits Unit only as a completion signal.
        emit(Unit)
    }

    override fun changeUser(userId: String): Flow<Unit> = flow {
        braze.changeUser(userId)
        emit(Unit)
    }

    override fun filterCards(
        brazeCardTypes: List<BrazeContentCardType>,
        feedType: String
    ): Flow<List<BrazeContentCardModel>> {
        // Collection never completes on its own because the source is a StateFlow. It runs until
        // the collecting coroutine is cancelled.
        return FilteredCardsFlow(cards, brazeCardTypes, feedType)
    }

    /**
     * 代理 [Flow]<List<Card>> 以返回 [BrazeContentCardModel] 列表，并进行过滤。
     */
    private class FilteredCardsFlow(
        private val flow: Flow<List<Card>>,
        private val cardTypes: List<BrazeContentCardType>,
        private val feedType: String
    ) : Flow<List<BrazeContentCardModel>> {

        /**
         * 收集给定流中的所有值。收集是在调用此函数的协程的上下文中完成的。
         */
        override suspend fun collect(collector: FlowCollector<List<BrazeContentCardModel>>) {
            flow.collect(FilteredCardsCollector(collector, cardTypes, feedType))
        }

        /**
         * 代理 [FlowCollector]<List<Card>> 返回 [BrazeContentCardModel] 列表，并进行过滤。
         */
        private class FilteredCardsCollector(
            private val collector: FlowCollector<List<BrazeContentCardModel>>,
            private val cardTypes: List<BrazeContentCardType>,
            private val feedType: String
        ) : FlowCollector<List<Card>> {

            /**
             * 收集一个值。收集是在调用此函数的协程的上下文中完成的。
             */
            override suspend fun emit(value: List<Card>) {
                // Filtering happens in order: type, then exact feed match, then conversion. An
                // IMAGE card can pass the type filter when IMAGE is requested, but it is then
                // dropped because it converts to null. An empty result is still emitted.
                value
                    .filter { card -> card.cardType.toContentCardType() in cardTypes }
                    .filter { card -> card.getFeedType() == feedType }
                    .mapNotNull { card -> card.toContentCardModel() }
                    .apply { collector.emit(this) }
            }
        }
    }
}
