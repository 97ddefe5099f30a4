/*
 * Keeps the user's per-channel consent UI models in a state flow and publishes the server's
 * channel list as events after each update. Consents can be filled from a profile, or changed one
 * channel at a time with an optimistic update that is reverted on failure, or sent as a batch.
 * Each request runs in viewModelScope on the io dispatcher, and failures go to the inherited
 * errorFlow.
 */
package app.consent2

import androidx.lifecycle.viewModelScope
import app.dispatch.DispatchersProvider
import app.state3.UiStateViewModel
import app.store3.CommunicationChannelConsentUiModel
import app.store3.toChannelConsentUiModels
import app.usecase.UpdateConsentUseCase
import app.usecase.UseCaseProvider
import app.util.setValueIfChanged
import com.dalnotec.template.core.model.Channel
import com.dalnotec.template.core.model.UpdateConsentFormModel
import com.dalnotec.template.core.model.UserProfileModel
import com.dalnotec.template.core.model.user.ConsentManagementChannelModel
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class ConsentManagementViewModel(
    private val dispatchersProvider: DispatchersProvider,
    private val updateConsentUseCase: UseCaseProvider<UpdateConsentUseCase>
) : UiStateViewModel() {
    /**
     * Starts empty and is always replaced as a whole list, never changed in place.
     */
    private val _consents = MutableStateFlow<List<CommunicationChannelConsentUiModel>>(emptyList())
    val consents = _consents.asStateFlow()

    /**
     * This flow has no replay, so a consent event emitted while nothing collects is lost.
     */
    private val _consentEvents = MutableSharedFlow<List<ConsentManagementChannelModel>>()
    val consentEvents = _consentEvents.asSharedFlow()

    /**
     * A null profile or a null channel list both produce an empty list, so either one clears the
     * shown consents.
     */
    fun setConsentsFromProfile(profile: UserProfileModel?) {
        _consents.setValueIfChanged(
            profile?.consentManagementChannelList?.toChannelConsentUiModels() ?: emptyList()
        )
    }

    fun updateConsent(userId: String, channel: Channel, isOptedIn: Boolean) {
        // Optimistic UI update
        val currentConsents = _consents.value
        // Only entries whose channel matches are copied with the new flag; all others stay the
        // same instances. If no entry matches, the result equals the current list.
        val updatedList = currentConsents.map {
            if (it.channel == channel) it.copy(isOptedIn = isOptedIn) else it
        }
        // The UI shows the requested state before the server answers. currentConsents keeps the
        // earlier list in case it must be restored.
        _consents.setValueIfChanged(updatedList)

        // Each call launches its own collection. flowOn sits after onEach and catch, so those also
        // run on the io dispatcher. For concurrent toggles, each failure restores the snapshot
        // taken by its own call.
        updateConsentUseCase.get().execute(
            UpdateConsentFormModel(
                userId,
                listOf(
                    UpdateConsentFormModel
                        .ConsentManagementChannel(channel, isOptedIn)
                )
            )
        )
            .injectUiStateHandling(consents, emitErrors = false)
            .onEach { newProfile ->
                // Final update with server data
                _consents.setValueIfChanged(
                    newProfile.consentManagementChannelList?.toChannelConsentUiModels() ?: emptyList()
                )
                // orEmpty turns a null server list into an empty event, so collectors still
                // receive a result.
                _consentEvents.emit(newProfile.consentManagementChannelList.orEmpty())
            }
            .catch {
                // Revert on error
                _consents.setValueIfChanged(currentConsents)
                // The state is rolled back to the list from before the optimistic change, and then
                // the error is emitted.
                errorFlow.emit(it)
            }
            .flowOn(dispatchersProvider.io)
            .launchIn(viewModelScope)
    }

    /**
     * Sends every given channel with its opt-in state in one request; the profile's channels that
     * come back are reported through consentEvents.
     */
    fun updateConsents(userId: String, channels: List<ConsentManagementChannelModel>, showLoading: Boolean) {
        // Channels whose channel is null are dropped, and a null optIn is sent as false. For
        // example, (EMAIL, true), (null, true), (SMS, null) produces EMAIL opted in and SMS opted
        // out.
        val request = updateConsentUseCase.get().execute(
            UpdateConsentFormModel(
                userId,
                channels.mapNotNull { model ->
                    model.channel?.let { UpdateConsentFormModel.ConsentManagementChannel(it, model.optIn == true) }
                }
            )
        )
        (if (showLoading) trackLoading(request) else request)
            .onEach { newProfile ->
                _consents.setValueIfChanged(
                    newProfile.consentManagementChannelList?.toChannelConsentUiModels() ?: emptyList()
                )
                // Unlike updateConsent, nothing is changed before the request, so a failure only
                // emits the error and has no revert.
                _consentEvents.emit(newProfile.consentManagementChannelList.orEmpty())
            }
            .catch { errorFlow.emit(it) }
            .flowOn(dispatchersProvider.io)
            .launchIn(viewModelScope)
    }
}
