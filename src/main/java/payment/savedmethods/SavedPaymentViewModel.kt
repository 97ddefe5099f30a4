/*
 * Drives a saved-payments screen. getAvailablePaymentMethods takes the supported option list from
 * the categories use case, optionally fetches or polls the saved payment list, merges both into
 * sorted PaymentMethodModel rows, publishes them to supportedPaymentOptions and marks the default
 * row as the pending selection. Create, update-default and delete calls each launch a one-shot
 * flow in viewModelScope and report outcomes on shared flows with no replay, so only collectors
 * subscribed at emission time see them. Each network flow goes through the base class's
 * injectUiStateHandling with the public flow it feeds as the flow argument. Cash amount validation
 * is synchronous and stores its error in validationErrorStateFlow.
 */
package payment.savedmethods

import androidx.lifecycle.viewModelScope
import app.address.PaymentMethodValidationError
import app.address.validateCashAmount
import app.dispatch.DispatchersProvider
import app.usecase.DeleteSavedPaymentUseCase
import app.usecase.GetCategoriesUseCase
import app.usecase.GetSavedCartsUseCase
import app.usecase.SavedPaymentFormUseCase
import app.usecase.UpdateDefaultPaymentUseCase
import app.util.isTrue
import com.dalnotec.template.core.model.CreateSavedPaymentFormModel
import com.dalnotec.template.core.model.CreateSavedPaymentModel
import com.dalnotec.template.core.model.DeleteSavedPaymentFormModel
import com.dalnotec.template.core.model.PaymentGateway
import com.dalnotec.template.core.model.PaymentMethodModel
import com.dalnotec.template.core.model.PaymentMethodsPollingStatus
import com.dalnotec.template.core.model.StalePaymentMethodListException
import com.dalnotec.template.core.model.SupportedPaymentOption
import com.dalnotec.template.core.model.UpdateDefaultPaymentFormModel
import com.dalnotec.template.core.model.extension.sortPaymentMethods
import com.dalnotec.template.core.model.toPaymentMethodModelList
import com.dalnotec.template.core.model.toSupportedPaymentMethodList
import app.usecase.UseCaseProvider
import app.state3.UiState
import app.state3.UiStateViewModel
import java.math.BigDecimal
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flatMapConcat
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.retry

/**
 * Use cases are not held directly; each is obtained through its provider's get() at the point of
 * use.
 */
open class SavedPaymentViewModel(
    private val dispatchersProvider: DispatchersProvider,
    private val getSavedPaymentListUseCase: UseCaseProvider<GetSavedCartsUseCase>,
    private val createSavedPaymentUseCase: UseCaseProvider<SavedPaymentFormUseCase>,
    private val deleteSavedPaymentUseCase: UseCaseProvider<DeleteSavedPaymentUseCase>,
    private val updateDefaultPaymentUseCase: UseCaseProvider<UpdateDefaultPaymentUseCase>,
    private val getPaymentOptionListUseCase: UseCaseProvider<GetCategoriesUseCase>,
) : UiStateViewModel() {

    /**
     * Full list of saved payments from the server.
     *
     * Updated whenever [getAvailablePaymentMethods] is called with poll = true.
     */
    private val _savedPaymentListState =
        MutableStateFlow<List<PaymentMethodModel>>(emptyList())
    /**
     * Holds the list last mapped by pollPaymentMethods. It is also the baseline that polling
     * compares fresh results against, and it keeps its previous value when poll is false or a
     * fetch fails.
     */
    val savedPaymentListStateFlow =
        _savedPaymentListState.asStateFlow()

    /**
     * Filtered presentation layer for UI rendering.
     *
     * Built from the [SupportedPaymentOption] list by merging it with the saved payment list.
     */
    private val _supportedPaymentOptionsState =
        MutableStateFlow<List<PaymentMethodModel>>(emptyList())
    private val supportedPaymentOptionsFlow =
        _supportedPaymentOptionsState.asStateFlow()
    /**
     * Returns the same StateFlow that getAvailablePaymentMethods passes as its UI state key.
     */
    val supportedPaymentOptions
        get() = supportedPaymentOptionsFlow

    /**
     * Latest supported payment options, before filtering.
     */
    private val _savedPaymentSupportOptionsState =
        MutableStateFlow<List<SupportedPaymentOption>>(emptyList())
    /**
     * Exposes the unfiltered SupportedPaymentOption list, not a default payment; it is set on
     * every categories emission before any saved list is fetched.
     */
    val defaultPaymentStateFlow =
        _savedPaymentSupportOptionsState.asStateFlow()

    /**
     * Transient signal when polling completes or times out.
     */
    private val _savedPaymentListUpdates = MutableSharedFlow<PaymentMethodsPollingStatus>()
    /**
     * Has no replay, and emits TIMEOUT or SUCCESS only when pollPaymentMethods runs with isPolling
     * = true.
     */
    val savedPaymentListUpdatesFlow = _savedPaymentListUpdates.asSharedFlow()

    /**
     * Transient side events (creating new saved payment method).
     */
    private val _createSavedPaymentMethodEvents = MutableSharedFlow<CreateSavedPaymentModel>()
    val createSavedPaymentMethodEventsFlow = _createSavedPaymentMethodEvents.asSharedFlow()

    /**
     * Transient side events (updating the default and deleting payment method).
     */
    private val _paymentMethodActionEvents = MutableSharedFlow<PaymentMethodResult>()
    /**
     * Carries the acted-on PaymentMethodModel and the action type, with the throwable on Failure.
     */
    val paymentMethodActionEventsFlow = _paymentMethodActionEvents.asSharedFlow()


    /**
     * Null means the last validatePaymentAmount call passed or none has run yet.
     */
    private val _validationErrorState = MutableStateFlow<PaymentMethodValidationError?>(null)
    val validationErrorStateFlow = _validationErrorState.asStateFlow()

    /**
     * Reset after every merge to the row flagged default, or to null when no row is.
     */
    private val _pendingSelection = MutableStateFlow<PaymentMethodModel?>(null)
    val pendingSelectionFlow: StateFlow<PaymentMethodModel?> =
        _pendingSelection.asStateFlow()

    /**
     * Only this pipeline is tracked; jobs started by create, update and delete are not kept and
     * cannot be cancelled here.
     */
    private var availablePaymentMethodsJob: Job? = null

    /**
     * Each call starts a new collector in viewModelScope and cancels the previous one.
     * With poll = false, no saved payments are fetched, so saved cards and linked wallets are
     * dropped and Cash is never marked default.
     */
    fun getAvailablePaymentMethods(
        poll: Boolean,
        isPolling: Boolean = false,
        hideNewItem: Boolean = true,
    ) {
        // Cancelling first keeps two collectors from writing _supportedPaymentOptionsState and
        // _pendingSelection in turn.
        availablePaymentMethodsJob?.cancel()
        // flatMapConcat collects inner flows one after another, so a later categories emission
        // waits until the previous saved-list flow completes.
        availablePaymentMethodsJob = getPaymentOptionListUseCase.get()
            .observeCategories()
            .flatMapConcat {
                val supportedPaymentOptions = it.toSupportedPaymentMethodList()
                // Published before the saved list is fetched, so defaultPaymentStateFlow updates
                // even when that fetch fails or times out.
                _savedPaymentSupportOptionsState.emit(supportedPaymentOptions)

                val paymentMethodUpdatesFlow = if (poll) {
                    pollPaymentMethods(isPolling)
                } else {
                    // A single empty emission lets the merge still run once for this categories
                    // emission.
                    flowOf(emptyList())
                }

                paymentMethodUpdatesFlow
                    .map { paymentMethods ->
                        supportedPaymentOptions to paymentMethods
                    }
            }
            .flatMapConcat { (supportPaymentOptions, paymentMethods) ->
                val supportOptions =
                    if (hideNewItem) {
                        // Keeps only LinkedWallet and SavedCard options, so OneTimePayment, Wallet
                        // and Cash rows are left out of the merged list.
                        supportPaymentOptions
                            .collectSavedOptions()
                    } else {
                        supportPaymentOptions
                    }

                // Wrapped in flowOf so each options/saved-list pair yields exactly one merged
                // list.
                supportOptions
                    .mergePaymentOptions(paymentMethods)
                    .let { flowOf(it) }
            }.injectUiStateHandling(
                flow = supportedPaymentOptionsFlow,
            )
            .onEach { paymentMethods ->
                _supportedPaymentOptionsState.emit(paymentMethods)

                // If several rows are flagged default, the first one in sorted order becomes the
                // pending selection.
                val defaultPayment = paymentMethods.find { it.isDefault.isTrue }
                _pendingSelection.emit(defaultPayment)
            }
            .flowOn(dispatchersProvider.io())
            .launchIn(viewModelScope)
    }

    /**
     * Returns saved payments as models. A fetch error becomes an empty list, so the merge still
     * runs without saved cards or wallets.
     */
    private fun pollPaymentMethods(isPolling: Boolean): Flow<List<PaymentMethodModel>> {
        var getPaymentFlow =
            getSavedPaymentListUseCase
                .get()
                .observeSavedCarts()

        if (isPolling) {
            // Captured by the onStart lambda, so the first collection waits 3000 ms and the one
            // restart made by retry(1) waits 1000 ms. A list that is stale twice therefore costs
            // two fetches and about 4 s of delay before TIMEOUT.
            var initial = true
            getPaymentFlow =
                getPaymentFlow
                    .onStart {
                        if (initial) {
                            initial = false
                            delay(3000L)
                        } else {
                            delay(1000L)
                        }
                    }.onEach {
                        // An unchanged list means the server has not picked up the change yet
                        if (it.toPaymentMethodModelList() == _savedPaymentListState.value) {
                            // Throwing this marker turns an unchanged list into an error that the
                            // retry and catch below recognise.
                            throw StalePaymentMethodListException
                        }
                    }.retry(1L) { it is StalePaymentMethodListException }
                    .catch { throwable ->
                        if (throwable is StalePaymentMethodListException) {
                            // After the retried attempt is also stale, the flow completes without
                            // emitting a list. The merge then does not run, and
                            // supportedPaymentOptions keeps its previous value. Other errors are
                            // rethrown to the catch further down.
                            _savedPaymentListUpdates.emit(PaymentMethodsPollingStatus.TIMEOUT)
                        } else throw throwable
                    }
        }

        // With emitErrors = false, the catch below publishes the Error state itself.
        return getPaymentFlow.injectUiStateHandling(
            flow = savedPaymentListStateFlow,
            emitErrors = false,
        ).onEach { savedPayment ->
            _savedPaymentListState.emit(savedPayment.toPaymentMethodModelList())

            // Emitted after the list state is updated, so a collector reacting to SUCCESS reads
            // the new list from savedPaymentListStateFlow.
            if (isPolling) {
                _savedPaymentListUpdates.emit(PaymentMethodsPollingStatus.SUCCESS)
            }
        }.catch {
            // This catch sits after onEach, so on failure _savedPaymentListState keeps its old
            // value while the empty list below flows on to the merge.
            emitUiState(savedPaymentListStateFlow, UiState.Error(it))
            emit(emptyList())
        }.mapNotNull { it.toPaymentMethodModelList() }
        .flowOn(dispatchersProvider.io())
    }

    /**
     * Map [SupportedPaymentOption] to its corresponding saved [PaymentMethodModel].
     *
     * - Cash appears greyed out if [isAvailable] = false, but we preserve its selection flag ([isDefault])
     *
     * @param savedPayments The authoritative saved payment list from the server.
     * @receiver supportedPayments The latest supported payment configuration.
     *
     * @return A sorted and enriched list ready for UI rendering.
     */
    private fun List<SupportedPaymentOption>.mergePaymentOptions(
        savedPayments: List<PaymentMethodModel>,
    ): List<PaymentMethodModel> {

        // Rows are appended in receiver order and only ordered by sortPaymentMethods at the end.
        val uiList = mutableListOf<PaymentMethodModel>()

        forEach { payment ->

            when (payment) {
                is SupportedPaymentOption.Maya.SavedCard -> {
                    // Every saved card takes the option's availability. For example, two saved
                    // cards with an unavailable SavedCard option give two rows, both with
                    // isAvailable = false. If the option appears twice, the cards are added twice.
                    val newCards = savedPayments.filterIsInstance<PaymentMethodModel.Maya.SavedCard>().map {
                        it.copy(
                            isAvailable = payment.isAvailable
                        )
                    }
                    uiList.addAll(newCards)
                }

                is SupportedPaymentOption.Maya.OneTimePayment -> {
                    // One-time and wallet rows are built fresh from the option alone, whatever the
                    // saved list holds.
                    uiList.add(
                        PaymentMethodModel.Maya.OneTimePayment(
                            isAvailable = payment.isAvailable
                        ),
                    )
                }

                is SupportedPaymentOption.Maya.Wallet -> {
                    uiList.add(
                        PaymentMethodModel.Maya.Wallet(
                            isAvailable = payment.isAvailable
                        ),
                    )
                }

                is SupportedPaymentOption.GCash.LinkedWallet -> {
                    val linkedWalletModel = savedPayments
                        .filterIsInstance<PaymentMethodModel.GCash.LinkedWallet>().map {
                            it.copy(
                                isAvailable = payment.isAvailable
                            )
                        }
                    uiList.addAll(linkedWalletModel)
                }

                is SupportedPaymentOption.GCash.OneTimePayment -> {
                    uiList.add(
                        PaymentMethodModel.GCash.OneTimePayment(
                            isAvailable = payment.isAvailable
                        ),
                    )
                }

                is SupportedPaymentOption.Cash -> {
                    // Takes isDefault from the first saved Cash entry; with no such entry, the
                    // safe call yields null before isTrue is applied.
                    val isDefaultCash =
                        savedPayments
                            .firstOrNull {
                                it is PaymentMethodModel.Cash
                            }?.isDefault.isTrue

                    uiList.add(
                        PaymentMethodModel.Cash(
                            isDefault = isDefaultCash,
                            isAvailable = payment.isAvailable
                        )
                    )
                }
            }
        }

        // The final order comes from sortPaymentMethods, not from the order of the supported
        // options.
        return uiList.sortPaymentMethods()
    }

    /**
     * Each call launches a separate untracked job, so repeated calls submit concurrently. The
     * result is delivered only to current collectors of createSavedPaymentMethodEventsFlow.
     */
    private fun createSavedPayment(createSavedPaymentMethodFormModel: CreateSavedPaymentFormModel) {
        createSavedPaymentUseCase
            .get()
            .submitSavedPayment(
                createSavedPaymentMethodFormModel,
            ).injectUiStateHandling(
                flow = createSavedPaymentMethodEventsFlow,
            )
            .onEach { createSavedPayment ->
                _createSavedPaymentMethodEvents.emit(createSavedPayment)
            }.flowOn(dispatchersProvider.io())
            .launchIn(viewModelScope)
    }

    /**
     * Keeps options backed by saved entries (LinkedWallet and SavedCard) and drops the rest; an
     * empty input gives an empty list.
     */
    private fun List<SupportedPaymentOption>.collectSavedOptions(): List<SupportedPaymentOption> {
        return this.filter { paymentOption ->
            when (paymentOption) {
                is SupportedPaymentOption.GCash.LinkedWallet,
                is SupportedPaymentOption.Maya.SavedCard,
                -> true
                else -> false
            }
        }
    }

    /**
     * Wraps the user and payment token into a card form and submits it through createSavedPayment.
     */
    fun createMayaCard(
        userId: String,
        paymentTokenId: String,
    ) {
        createSavedPayment(
            CreateSavedPaymentFormModel.MayaCard(userId, paymentTokenId)
        )
    }

    /**
     * Submits a wallet form that carries only the user id.
     */
    fun createGCashWallet(userId: String) {
        createSavedPayment(
            CreateSavedPaymentFormModel.GCashWallet(userId)
        )
    }

    /**
     * Only SavedCard and LinkedWallet produce a form. Cash, one-time and wallet methods make this
     * call do nothing and emit no event.
     */
    fun updateDefaultPayment(
        userId: String,
        paymentMethod: PaymentMethodModel,
    ) {
        val updateDefaultPaymentForm =
            when (paymentMethod) {
                is PaymentMethodModel.Maya.SavedCard -> {
                    UpdateDefaultPaymentFormModel.SavedCard(
                        userId = userId,
                        cardTokenId = paymentMethod.cardTokenId ?: "",
                        paymentMethod = paymentMethod.paymentMethod,
                        paymentGateway = paymentMethod.paymentGateway,
                    )
                }

                is PaymentMethodModel.GCash.LinkedWallet -> {
                    UpdateDefaultPaymentFormModel.LinkedWallet(
                        userId = userId,
                        paymentMethod = paymentMethod.paymentMethod,
                        paymentGateway = paymentMethod.paymentGateway,
                    )
                }

                else -> null
            }

        updateDefaultPaymentForm?.let { updatePaymentForm ->
            updateDefaultPaymentUseCase
                .get()
                .execute(
                    updatePaymentForm,
                ).injectUiStateHandling(
                    flow = paymentMethodActionEventsFlow,
                    emitErrors = false,
                )
                .onEach {
                    // Emitted once per item from execute, carrying the original paymentMethod.
                    // Nothing here re-fetches the lists, so the new default appears only after
                    // getAvailablePaymentMethods runs again.
                    _paymentMethodActionEvents.emit(PaymentMethodResult.Success(paymentMethod, PaymentMethodActionType.UPDATE_DEFAULT))
                }.catch {
                    // Turns any error into a Failure event, so the launched job ends normally
                    // instead of failing.
                    _paymentMethodActionEvents.emit(PaymentMethodResult.Failure(paymentMethod, PaymentMethodActionType.UPDATE_DEFAULT, it))
                }.flowOn(dispatchersProvider.io())
                .launchIn(viewModelScope)
        }
    }

    /**
     * Returns true exactly when validateCashAmount yields null for this method, total and cash
     * amount.
     */
    fun validatePaymentAmount(
        totalOrderPaymentAmount: BigDecimal,
        paymentMethod: PaymentMethodModel,
        cashToBill: BigDecimal?,
    ): Boolean {
        val result = validateCashAmount(
            method = paymentMethod.paymentMethod,
            totalOrderPaymentAmount = totalOrderPaymentAmount,
            cashAmount = cashToBill
        )
        // Overwrites any earlier error, so a passing call clears the error shown through
        // validationErrorStateFlow.
        _validationErrorState.value = result
        return result == null
    }

    /**
     * Like updateDefaultPayment, this acts only on SavedCard and LinkedWallet. Here the gateway is
     * fixed per type instead of read from paymentMethod.
     */
    fun deleteSavedPayment(
        userId: String,
        paymentMethod: PaymentMethodModel,
    ) {
        val deleteSavedPayment =
            when (paymentMethod) {
                is PaymentMethodModel.Maya.SavedCard -> {
                    DeleteSavedPaymentFormModel.Card(
                        userId = userId,
                        cardTokenId = paymentMethod.cardTokenId ?: "",
                        paymentGateway = PaymentGateway.MAYA,
                    )
                }

                is PaymentMethodModel.GCash.LinkedWallet -> {
                    DeleteSavedPaymentFormModel.Wallet(
                        userId = userId,
                        paymentGateway = PaymentGateway.GCASH,
                    )
                }

                else -> null
            }

        // Uses the same pattern as the update flow. Success and Failure are tagged DELETE, and the
        // lists are not refreshed here.
        deleteSavedPayment?.let { updatePaymentForm ->
            deleteSavedPaymentUseCase
                .get()
                .deleteSavedPayment(
                    updatePaymentForm,
                ).injectUiStateHandling(
                    flow = paymentMethodActionEventsFlow,
                    emitErrors = false,
                )
                .onEach {
                    _paymentMethodActionEvents.emit(PaymentMethodResult.Success(paymentMethod, PaymentMethodActionType.DELETE))
                }.catch {
                    _paymentMethodActionEvents.emit(PaymentMethodResult.Failure(paymentMethod, PaymentMethodActionType.DELETE, it))
                }.flowOn(dispatchersProvider.io())
                .launchIn(viewModelScope)
        }
    }

}
