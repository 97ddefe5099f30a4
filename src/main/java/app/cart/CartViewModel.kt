/*
 * Turns cart and promotion results into emissions on flows that are reached through helper
 * functions taking the view model. Promotion results are reduced to one PromotionItem, emitted,
 * and then handed to an optional callback. Failures take the same path with an empty result list.
 * PromotionEffectsLauncher turns promotion callbacks into coroutines in viewModelScope, and
 * SelectionStateUpdater pushes a payment variant and re-runs selection only while a selection is
 * already held.
 */
package app.cart

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import cartpromotion.applyPromotionCallbacks
import com.dalnotec.template.core.model.CartDetailsModel
import com.dalnotec.template.core.model.UpdateCartPromotionsModel
import payment.PaymentMethodModel.PaymentMethodVariant
import promo.status.mapPromoStatusSimple
import promotion.PromotionContext
import promotion.PromotionItem
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

class CartViewModel : ViewModel() {

    /**
     * Whatever the error, it emits exactly one empty list to the collector.
     */
    class EmptyListEmitter {
        suspend operator fun invoke(collector: FlowCollector<List<*>>, error: Throwable) {
            emptyValues(collector)
        }
        private suspend fun emptyValues(collector: FlowCollector<List<*>>) {
            collector.emit(emptyList<Any?>())
        }
    }

    /**
     * Pairs each upstream value with the model fixed at construction. Nothing is read until
     * collect is called, and each collect collects the source again.
     */
    class CartPairMappingFlow(
        private val source: Flow<Any?>,
        private val model: CartDetailsModel
    ) : Flow<Pair<CartDetailsModel, List<*>>> {
        override suspend fun collect(collector: FlowCollector<Pair<CartDetailsModel, List<*>>>) {
            source.collect(CartPairMapCollector(collector, model))
        }

        class CartPairMapCollector(
            private val collector: FlowCollector<Pair<CartDetailsModel, List<*>>>,
            private val model: CartDetailsModel
        ) : FlowCollector<Any?> {
            override suspend fun emit(value: Any?) {
                // Each upstream value must be a non-null List, or the cast throws and ends
                // collection. For example, listOf(x) becomes (model, [x]).
                collector.emit(model to (value as List<*>))
            }
        }
    }

    class PromotionResultCollector(
        private val viewModel: CartViewModel,
        private val context: PromotionContext,
        private val onResult: ((PromotionItem, UpdateCartPromotionsModel) -> Unit)?
    ) {
        /**
         * A null added or removed list counts as empty, so added [a, b] with removed null gives
         * [a, b]. onResult runs only after emit returns.
         */
        suspend operator fun invoke(model: UpdateCartPromotionsModel) {
            // Added and removed promotion results, in that order
            val all = buildList {
                addAll(model.addedPromotionResultList ?: emptyList())
                addAll(model.removedPromotionResultList ?: emptyList())
            }
            val promotionItem = mapPromoStatusSimple(all, context.statusKey(), context.statusLabel())
            promotionFlow(viewModel).emit(promotionItem)
            onResult?.invoke(promotionItem, model)
        }
    }

    class EmptyPromotionResultEmitter(
        private val viewModel: CartViewModel,
        private val context: PromotionContext,
        private val onResult: ((PromotionItem, UpdateCartPromotionsModel?) -> Unit)?
    ) {
        /**
         * Maps an empty result list with the same key and label as the success path, emits it, and
         * then calls onResult with a null model because there is no update model.
         */
        suspend operator fun invoke(collector: FlowCollector<*>, error: Throwable) {
            emptyStates(collector)
        }
        private suspend fun emptyStates(collector: FlowCollector<*>) {
            val promotionItem = mapPromoStatusSimple(
                emptyList(),
                context.statusKey(),
                context.statusLabel()
            )
            promotionFlow(viewModel).emit(promotionItem)
            onResult?.invoke(promotionItem, null)
        }
    }

    class PromotionEffectsLauncher(
        private val item: PromotionItem,
        private val model: UpdateCartPromotionsModel,
        private val viewModel: CartViewModel,
        private val message: String
    ) {
        /**
         * Each callback only launches a coroutine and returns at once, so applyPromotionCallbacks
         * never waits for the emissions. Emissions from separate callbacks have no set order
         * between them.
         */
        fun invoke() {
            applyPromotionCallbacks(
                promotion = item,
                updatePromotion = model,
                showMessage = { launchStringEffect(viewModel, message) },
                onNavigateNext = { launchUnitEffect(viewModel) },
                onShowPromoSuccess = { launchItemEffect(viewModel, item) },
                onPromoSuccess = { launchItemEffectB(viewModel, item) },
                onNavigateThenSuccess = { launchUnitThenItemEffect(viewModel, item) }
            )
        }

        companion object {
            private fun launchStringEffect(viewModel: CartViewModel, message: String): Unit {
                viewModel.viewModelScope.launch {
                    messageFlow(viewModel).emit(message)
                }
            }

            private fun launchUnitEffect(viewModel: CartViewModel): Unit {
                viewModel.viewModelScope.launch {
                    navigationFlow(viewModel).emit(Unit)
                }
            }

            private fun launchItemEffect(viewModel: CartViewModel, item: PromotionItem): Unit {
                viewModel.viewModelScope.launch {
                    promotionSuccessFlow(viewModel).emit(item)
                }
            }

            private fun launchItemEffectB(viewModel: CartViewModel, item: PromotionItem): Unit {
                viewModel.viewModelScope.launch {
                    promotionSuccessFlow(viewModel).emit(item)
                }
            }

            /**
             * Both emissions share one coroutine, so the item is emitted only after the navigation
             * emit returns.
             */
            private fun launchUnitThenItemEffect(viewModel: CartViewModel, item: PromotionItem): Unit {
                viewModel.viewModelScope.launch {
                    navigationFlow(viewModel).emit(Unit)
                    promotionSuccessFlow(viewModel).emit(item)
                }
            }
        }
    }

    class SelectionStateUpdater(
        private val viewModel: CartViewModel,
        private val variant: PaymentMethodVariant?
    ) {
        suspend fun run() {
            updateStateFlows(variant)
        }

        /**
         * A null variant is not emitted but is still passed to selectPaymentMethod. Selection runs
         * only when selectedPaymentFlow already holds a non-null value.
         */
        private suspend fun updateStateFlows(variant: PaymentMethodVariant?) {
            if (variant != null) {
                paymentFlow(viewModel).emit(variant)
            }
            if (selectedPaymentFlow(viewModel).value != null) {
                selectPaymentMethod(viewModel, variant)
            }
        }
    }

}
