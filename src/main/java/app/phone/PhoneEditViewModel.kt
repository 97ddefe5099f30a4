/*
 * Backs a phone-number editing screen by loading configured country codes, choosing a selected
 * country, seeding the phone text and submitting a changed number. loadPhoneCountry parses the
 * user's stored phone, observes configurations on the IO dispatcher and fills countryCodes,
 * countryCode and phoneNumber. canSubmit combines userProfile with countryCodes. savePhone formats
 * the input to E.164 and compares it with the stored phone. It either runs the update use case or
 * re-emits the unchanged profile, so both outcomes arrive on profileUpdates.
 */
package app.phone

import androidx.lifecycle.viewModelScope
import app.brand.ValidationState
import app.dispatch.DispatchersProvider
import app.dispatch.formatE164
import app.dispatch.getRegionAndCountryCode
import app.state3.UiStateViewModel
import app.usecase.CachedConfigUseCase
import app.usecase.UpdateUserProfileUseCase
import app.util.removeSpaces
import com.dalnotec.template.core.model.UpdateUserProfileFormModel
import com.dalnotec.template.core.model.UserProfileModel
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

class PhoneEditViewModel(
    private val dispatchersProvider: DispatchersProvider,
    private val getCountryListUseCase: CachedConfigUseCase,
    private val updateUserProfileUseCase: UpdateUserProfileUseCase,
) : UiStateViewModel() {

    private var isLoaded = false
    private val _userProfile = MutableStateFlow<ValidationState?>(null)
    val userProfile = _userProfile.asStateFlow()

    private val _profileUpdates = MutableSharedFlow<UserProfileModel>()
    val profileUpdates = _profileUpdates.asSharedFlow()

    private val _countryCodes = MutableStateFlow<Set<String>>(emptySet())
    val countryCodes = _countryCodes.asStateFlow()

    private val _selectedCountryCode = MutableStateFlow("")
    val countryCode = _selectedCountryCode.asStateFlow()

    private val _phoneNumberText = MutableStateFlow("")
    val phoneNumber = _phoneNumberText.asStateFlow()

    /**
     * isLoaded is a plain field, so it is read only when one of the two flows emits; the result is
     * true only after selectUserProfile ran, userProfile is null and at least one code is known.
     */
    val canSubmit = combine(_userProfile, _countryCodes) { profileUpdates, codes ->
        isLoaded && profileUpdates == null && codes.isNotEmpty()
    }

    fun selectUserProfile(userProfile: ValidationState?) {
        isLoaded = true
        _userProfile.value = userProfile
    }

    fun loadPhoneCountry(user: UserProfileModel?) {
        // orEmpty turns a null user or phone into an empty string before parsing.
        val (region, countryCode) = user?.phone.orEmpty().getRegionAndCountryCode()
        getCountryListUseCase.observeConfigurations()
            .injectUiStateHandling(countryCodes)
            .onEach {
                // A set drops duplicate codes and stays mutable so the parsed region can be added.
                val countries = it.asSequence().map { it.countryCode }.toMutableSet()
                // With no region, the first configured code is selected, and an empty
                // configuration leaves the selection as it was. Otherwise the region is selected
                // and added so it is listed even when not configured.
                if (region.isEmpty()) {
                    val firstCountry = countries.firstOrNull()
                    if (firstCountry != null) {
                        _selectedCountryCode.emit(firstCountry)
                    }
                } else {
                    _selectedCountryCode.emit(region)
                    countries.add(region)
                }
                _countryCodes.emit(countries)
                // The phone text is seeded with the second parsed component.
                _phoneNumberText.emit(countryCode)
            }
            .flowOn(dispatchersProvider.io())
            .launchIn(viewModelScope)
    }

    fun savePhone(userProfile: UserProfileModel, newPhoneNumber: String, newCountryCode: String) {
        val phoneNumber: String = newPhoneNumber.formatE164(newCountryCode)
        // Spaces are stripped from the stored phone before comparing, so "+1 555" and a formatted
        // "+1555" count as equal and no request is sent.
        if (userProfile.phone.orEmpty().removeSpaces() != phoneNumber) {
            // A null id is sent as an empty string.
            val form = UpdateUserProfileFormModel(userProfile.id.orEmpty(), phone = phoneNumber)
            updateUserProfileUseCase(form)
                .injectUiStateHandling(profileUpdates)
                .onEach { this._profileUpdates.emit(it) }
                .flowOn(dispatchersProvider.io())
                .launchIn(viewModelScope)
        } else {
            // emit suspends, hence the coroutine; with no replay buffer, a value emitted while
            // nothing collects is lost.
            viewModelScope.launch {
                _profileUpdates.emit(userProfile)
            }
        }
    }
}
