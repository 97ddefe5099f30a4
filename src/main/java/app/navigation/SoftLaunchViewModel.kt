/*
 * Decides whether the soft launch notification dialog should show. On creation it pairs the cached
 * brand configuration with the current one. When their beta store list versions differ, it writes
 * a visibility preference and then caches the current configuration. The visibility state only
 * follows that preference once observeSoftLaunchNotification is called. All three flows send
 * errors to mutableEvents and run on the background dispatcher in viewModelScope.
 */
package app.navigation

import app.brand.toBrandConfig
import app.usecase.CacheBrandConfigurationUseCase
import app.usecase.GetBrandConfigurationUseCase
import app.usecase.GetCachedBrandConfigurationUseCase
import app.dispatch.DispatchersProvider
import usecase.ObservePreferencesUseCase
import usecase.UpdatePreferenceUseCase
import app.usecase.UseCaseProvider
import app.state3.UiStateViewModel
import app.typography.hasRealValue
import app.util.isTrue
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flatMapConcat
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.zip

class SoftLaunchViewModel(
    private val dispatchersProvider: DispatchersProvider,
    private val getBrandConfigurationUseCase: UseCaseProvider<GetBrandConfigurationUseCase>,
    private val cacheBrandConfigurationUseCase: UseCaseProvider<CacheBrandConfigurationUseCase>,
    private val getCachedBrandConfigurationUseCase: UseCaseProvider<GetCachedBrandConfigurationUseCase>,
    private val updateSoftLaunchNotificationDialogVisibilityUseCase: UseCaseProvider<UpdatePreferenceUseCase>,
    private val shouldShowSoftLaunchNotificationDialogUseCase: ObservePreferencesUseCase,
) : UiStateViewModel() {
    /**
     * Stays false until observeSoftLaunchNotification delivers a preference value; callers only
     * get the read-only view below.
     */
    private val visibilityState: MutableStateFlow<Boolean> = MutableStateFlow(false)
    val visibility = visibilityState.asStateFlow()

    init {
        // Runs once per instance, so the comparison starts before any observer is attached.
        launchBrandObserver()
    }

    /**
     * Compares the store list version of the brand configuration with the cached one.
     * When they differ, it updates visibility of the Soft Launch notification dialog.
     * The brand configuration, when present, is then cached.
     **/
    private fun launchBrandObserver() {
        // zip pairs emissions one to one and ends when either flow completes; flatMapConcat then
        // handles each pair in order.
        getCachedBrandConfigurationUseCase.get().invoke()
            .zip(getBrandConfigurationUseCase.get().invoke()) { cachedBrandConfig, brandConfig ->
                cachedBrandConfig to brandConfig
            }
            .flatMapConcat { (cachedBrandConfig, brandConfig) ->
                val cachedStoreListVersion = cachedBrandConfig.stores?.betaStoreListVersion
                // A null brand configuration gives a null version, so it counts as changed
                // whenever the cached version is non-null.
                val brandStoreListVersion = brandConfig?.stores?.betaStoreListVersion
                if (brandStoreListVersion != cachedStoreListVersion) {
                    // This launches its own collection and is not awaited, so it runs alongside
                    // the caching step below.
                    updateSoftLaunchDialogVisibility(brandConfig?.toBrandConfig()?.hasRealValue().isTrue())
                }
                // With no brand configuration, flowOf(Unit) keeps the chain alive without
                // overwriting the cache.
                brandConfig
                    ?.let { cacheBrandConfigurationUseCase.get().invoke(it) }
                    ?: flowOf(Unit)
            }
            .catch { mutableEvents.emit(it) }
            .flowOn(dispatchersProvider.background())
            .launchIn(viewModelScope)
    }

    /**
     * Not started from init; each preference emission overwrites the visibility state.
     */
    fun observeSoftLaunchNotification() {
        shouldShowSoftLaunchNotificationDialogUseCase.observePreferences()
            .onEach { visibilityState.emit(it) }
            .catch { mutableEvents.emit(it) }
            .flowOn(dispatchersProvider.background())
            .launchIn(viewModelScope)
    }

    /**
     * Each call starts a new collection in viewModelScope, so repeated calls can run at the same
     * time.
     */
    fun updateSoftLaunchDialogVisibility(visibility: Boolean) {
        updateSoftLaunchNotificationDialogVisibilityUseCase.get().updatePreference(visibility)
            .catch { mutableEvents.emit(it) }
            .flowOn(dispatchersProvider.background())
            .launchIn(viewModelScope)
    }
}
