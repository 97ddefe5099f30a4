/*
 * Mirrors two promo code sources into state flows: a cached model and a manual code string, plus a
 * loading flag the caller sets. Each save or clear runs a use-case flow on the IO dispatcher
 * inside viewModelScope. When that flow finishes, the matching load function re-reads its source,
 * so the exposed state follows what was stored. Cached codes start loading at construction. Manual
 * codes load only after an update or clear, or when loadManualPromoCodes is called directly.
 */
package promo.viewmodel

import androidx.lifecycle.viewModelScope
import app.dispatch.DispatchersProvider
import app.state3.UiStateViewModel
import app.usecase.ClearPromoCodeUseCase
import app.usecase.PromoCodeUseCase
import app.usecase.SavePromoCodeUseCase
import com.dalnotec.template.core.model.CachedPromoCodeModel
import app.usecase.UseCaseProvider
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onEach
import usecase.ObserveAccountUseCase
import usecase.ObserveItemsUseCase
import usecase.ValidatePromoCodeUseCase

class PromoCodeViewModel (
    private val dispatchersProvider: DispatchersProvider,
    private val getCachePromoCodeUseCase: UseCaseProvider<PromoCodeUseCase>,
    private val addCachePromoCodeUseCase: UseCaseProvider<SavePromoCodeUseCase>,
    private val clearCachePromoCodeUseCase: UseCaseProvider<ClearPromoCodeUseCase>,
    private val getManualPromoCodeUseCase: UseCaseProvider<ObserveAccountUseCase>,
    private val updateManualPromoCodeUseCase: UseCaseProvider<ValidatePromoCodeUseCase>,
    private val clearManualPromoCodeUseCase: UseCaseProvider<ObserveItemsUseCase>
) : UiStateViewModel() {

    private val mutableCachePromoCodeState = MutableStateFlow<CachedPromoCodeModel?>(null)
    val cachePromoCode = mutableCachePromoCodeState.asStateFlow()

    private val mutableManualPromoCodeState = MutableStateFlow<String?>(null)
    val manualPromoCode = mutableManualPromoCodeState.asStateFlow()

    private val mutableLoadingState = MutableStateFlow(false)
    val loading2 = mutableLoadingState.asStateFlow()

    init {
        loadCachePromoCodes()
    }

    private fun resetCachePromoCode() {
        mutableCachePromoCodeState.value = null
    }

    fun clearManualPromoCode() {
        clearManualPromoCodeUseCase.get().observeItems()
            .onCompletion {
                // onCompletion runs on success, failure or cancellation, so the manual code is
                // re-read even when the clear did not succeed.
                loadManualPromoCodes()
            }
            .flowOn(dispatchersProvider.io())
            .launchIn(viewModelScope)
    }

    fun clearCachePromoCode() {
        clearCachePromoCodeUseCase.get().clearPromoCode()
            .onCompletion {
                // Reloading here replaces the cached state with whatever the source holds after
                // the clear, which may be null.
                loadCachePromoCodes()
            }
            .flowOn(dispatchersProvider.io())
            .launchIn(viewModelScope)
    }

    fun loadCachePromoCodes() {
        // Each call starts its own collection in viewModelScope. Collections from earlier calls
        // keep running until their flows end or the scope is cleared.
        getCachePromoCodeUseCase.get().invoke()
            .onEach { codes ->
                mutableCachePromoCodeState.emit(codes)
            }
            .flowOn(dispatchersProvider.io())
            .launchIn(viewModelScope)
    }

    fun loadManualPromoCodes() {
        getManualPromoCodeUseCase.get().observeAccount()
            .onEach { code ->
                mutableManualPromoCodeState.emit(code)
            }
            .flowOn(dispatchersProvider.io())
            .launchIn(viewModelScope)
    }

    fun updateManualPromoCode(code: String?) {
        // A null argument is sent as an empty string, so the use case always receives a non-null
        // value.
        updateManualPromoCodeUseCase.get().updateManualPromoCode (code ?: "")
            .onCompletion {
                loadManualPromoCodes()
            }
            .flowOn(dispatchersProvider.io())
            .launchIn(viewModelScope)
    }

    fun addCachePromoCode (codes: List<String>, limitReached: Boolean, excluded: Boolean) {
        // Observers see null while the save runs, and then the reloaded model once onCompletion
        // triggers loadCachePromoCodes.
        resetCachePromoCode()

        addCachePromoCodeUseCase.get().savePromoCode (
            CachedPromoCodeModel(codes.toList(), limitReached, excluded))
            .onCompletion {
                loadCachePromoCodes()
            }
            .flowOn(dispatchersProvider.io())
            .launchIn(viewModelScope)
    }

    fun setLoading(loading: Boolean) {
        // The loading flag is only stored here and read through loading2. No method in this class
        // sets it on its own.
        mutableLoadingState.value = loading
    }
}
