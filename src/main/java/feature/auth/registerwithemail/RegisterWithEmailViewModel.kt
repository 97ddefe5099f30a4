/*
 * Holds the state of an email registration form. Each onXChanged call stores a field value and
 * then either validates it or clears its error, and every error is exposed through a read-only
 * StateFlow. submit re-runs the checks, including phone and password only when their flags are
 * set, and launches registration on the IO dispatcher only when every relevant check passes. The
 * result is reported through registrationSuccess, through field errors mapped from a
 * ProfileValidationException, or through mutableEvents. loadCountryCodes separately fills the
 * country list and the selected code that phone validation and formatting read.
 */
package feature.auth.registerwithemail

import androidx.lifecycle.viewModelScope
import app.brand.ValidationState
import app.brand.areAllFlowsEmpty
import app.dispatch.DispatchersProvider
import app.dispatch.formatE164
import app.dispatch.isMobileNumber
import app.state3.UiStateViewModel
import app.usecase.CachedConfigUseCase
import app.usecase.RegisterWithEmailUseCase
import app.util.isValidEmail
import app.validation.PasswordRule
import app.validation.ProfileValidationException
import com.dalnotec.template.core.model.auth.RegisterWithEmailFormModel
import java.time.LocalDate
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

open class RegisterWithEmailViewModel(
    private val dateOfBirthAgeRange: IntRange,
    private val minPasswordLength: Int,
    private val dispatchersProvider: DispatchersProvider,
    private val registerWithEmailUseCase: RegisterWithEmailUseCase,
    private val getCountryListUseCase: CachedConfigUseCase
) : UiStateViewModel() {

    /**
     * Latest form values, written by the onXChanged methods and read by the validators and submit.
     * Names, email and password are stored trimmed; the phone number is stored as typed.
     */
    private var firstName = ""
    private var lastName = ""
    private var dateOfBirth : LocalDate? = null
    private var email = ""
    private var password = ""
    private var phoneNumber = ""

    /**
     * A null value means the field currently passes. Empty and Invalid come from local checks,
     * while InvalidWithMessage comes only from a ProfileValidationException caught in submit.
     */
    private val mutableFirstNameError = MutableStateFlow<ValidationState?>(null)
    val firstNameError: StateFlow<ValidationState?> = mutableFirstNameError.asStateFlow()

    private val mutableLastNameError = MutableStateFlow<ValidationState?>(null)
    val lastNameError: StateFlow<ValidationState?> = mutableLastNameError.asStateFlow()

    private val mutableEmailError = MutableStateFlow<ValidationState?>(null)
    val emailError: StateFlow<ValidationState?> = mutableEmailError.asStateFlow()

    /**
     * Holds the set of failed password rules; an empty set means the password passes every local
     * rule.
     */
    private val mutablePasswordRules = MutableStateFlow<Set<PasswordRule>>(emptySet())
    val passwordErrors: StateFlow<Set<PasswordRule>> = mutablePasswordRules.asStateFlow()

    private val mutableDateOfBirthError = MutableStateFlow<ValidationState?>(null)
    val dateOfBirthError: StateFlow<ValidationState?> = mutableDateOfBirthError.asStateFlow()

    private val mutableCountryCodes = MutableStateFlow<Set<String>>(emptySet())
    val countryCodes: StateFlow<Set<String>> = mutableCountryCodes.asStateFlow()

    private val mutablePhoneNumberError = MutableStateFlow<ValidationState?>(null)
    val phoneNumberError: StateFlow<ValidationState?> = mutablePhoneNumberError.asStateFlow()

    /**
     * Starts empty until loadCountryCodes or onPhoneNumberChanged sets it, and is read by
     * validatePhoneNumber and by createFormModel.
     */
    private val mutableSelectedCountryCode = MutableStateFlow("")
    val selectedCountryCode: StateFlow<String> = mutableSelectedCountryCode.asStateFlow()

    /**
     * It is created with default settings, so it has no replay: a success emitted while nothing is
     * collecting is not delivered later.
     */
    private val mutableRegistrationSuccess = MutableSharedFlow<Pair<String, String>>()
    val registrationSuccess: SharedFlow<Pair<String,String>> = mutableRegistrationSuccess.asSharedFlow()

    private fun createFormModel(
        firstName: String,
        lastName: String,
        dateOfBirth: LocalDate,
        email: String,
        phone: String,
        withPassword: Boolean,
        password: String?,
        withPhoneOtp: Boolean,
        countryCode: String
    ): RegisterWithEmailFormModel {
        // The phone is formatted against the country code only when phone OTP is requested;
        // otherwise the model carries a null phone even if a number was typed.
        val phoneLocal = if (withPhoneOtp) {
            phone.formatE164(
                countryCode
            )
        } else {
            null
        }
        // withPassword picks the Password variant, where a null password becomes an empty string;
        // otherwise it picks the Otp variant, which has no password field.
        return if (withPassword) {
            RegisterWithEmailFormModel.Password(
                firstName = firstName,
                lastName = lastName,
                email = email,
                birthDate = dateOfBirth,
                phone = phoneLocal,
                password = password.orEmpty()
            )
        } else {
            RegisterWithEmailFormModel.Otp(
                firstName = firstName,
                lastName = lastName,
                email = email,
                birthDate = dateOfBirth,
                phone = phoneLocal
            )
        }
    }

    private fun updateDateOfBirthError() {
        // A null date and an out-of-range date both give Invalid, so a date of birth is never
        // reported as Empty.
        if(isValidDateOfBirth(dateOfBirth)){
            mutableDateOfBirthError.value = null
            return
        }
        mutableDateOfBirthError.value = ValidationState.Invalid
    }

    private fun validateEmail() {
        if (email.isEmpty()) {
            mutableEmailError.value = ValidationState.Empty
            return
        }
        if(email.isValidEmail().not()){
            mutableEmailError.value = ValidationState.Invalid
            return
        }
        mutableEmailError.value = null
    }

    private fun validateFirstName() {
        if (firstName.isEmpty()) {
            mutableFirstNameError.value = ValidationState.Empty
            return
        }
        mutableFirstNameError.value = null
    }

    private fun validateLastName() {
        if (lastName.isEmpty()) {
            mutableLastNameError.value = ValidationState.Empty
            return
        }
        mutableLastNameError.value = null
    }

    /**
     * Collects every failing rule instead of stopping at the first. Example with minPasswordLength
     * 8 and "abc1": length 4 < 8 adds MinLength(8), the missing uppercase adds Uppercase, and all
     * characters being letters or digits adds SpecialCharacter, giving three rules.
     */
    private fun validatePassword(itemizeInvalid: Boolean = false) {
        val failedRules = mutableSetOf<PasswordRule>()
        // An empty password also fails MinLength (when the minimum is above zero), Digit,
        // Uppercase and Lowercase. It fails SpecialCharacter too, because all on an empty string
        // is true.
        if(password.isEmpty()){
            failedRules.add(PasswordRule.Required)
        }

        if(password.length < minPasswordLength) {
            failedRules.add(PasswordRule.MinLength(minPasswordLength))
        }

        if(password.any { it.isDigit() }.not()) {
            failedRules.add(PasswordRule.Digit)
        }

        if(password.any { it.isUpperCase() }.not()) {
            failedRules.add(PasswordRule.Uppercase)
        }

        if(password.any { it.isLowerCase() }.not()) {
            failedRules.add(PasswordRule.Lowercase)
        }

        if(password.all { it.isLetterOrDigit() }) {
            failedRules.add(PasswordRule.SpecialCharacter)
        }
        if(failedRules.isNotEmpty() && itemizeInvalid){
            // If the password is invalid, add the Invalid rule to get itemized errors.
            failedRules.add(PasswordRule.Invalid)
        }
        // The new set replaces the old one, so ServerError rules left by an earlier submit are
        // dropped.
        mutablePasswordRules.value = failedRules
    }

    private fun validatePhoneNumber() {
        if (phoneNumber.isEmpty()) {
            mutablePhoneNumberError.value = ValidationState.Empty
            return
        }
        // The result depends on the selected country code, so that code must be set before this
        // runs, as onPhoneNumberChanged does.
        if(phoneNumber.isMobileNumber(mutableSelectedCountryCode.value).not()) {
            mutablePhoneNumberError.value = ValidationState.Invalid
            return
        }
        mutablePhoneNumberError.value = null
    }

    /**
     * Each call launches another collection in viewModelScope, which reruns the block for every
     * configuration list emitted, on the IO dispatcher.
     */
    fun loadCountryCodes(countryCode: String) {
        getCountryListUseCase.observeConfigurations()
            .injectUiStateHandling(countryCodes)
            .onEach { countryModels ->
                val countryCodes = countryModels.map { it.countryCode }.toMutableSet()
                // With no preferred code, the first code in the set is selected, or nothing if the
                // list is empty. A given code is selected and added to the set, so it is offered
                // even when the configuration lacks it.
                if (countryCode.isEmpty()) {
                    countryCodes.firstOrNull()?.let { code ->
                        mutableSelectedCountryCode.emit(code)
                    }
                } else {
                    mutableSelectedCountryCode.emit(countryCode)
                    countryCodes.add(countryCode)
                }
                mutableCountryCodes.emit(countryCodes)
            }
            .flowOn(dispatchersProvider.io)
            .launchIn(viewModelScope)
    }

    /**
     * Both bounds are strict and measured from today. Example with range 18..100: a person born
     * exactly 18 years ago today fails isBefore, and a birth date exactly 100 years ago fails
     * isAfter.
     */
    fun isValidDateOfBirth(dateOfBirth: LocalDate?): Boolean {
        dateOfBirth ?: return false
        return dateOfBirth.isBefore(LocalDate.now().minusYears(dateOfBirthAgeRange.first.toLong())) &&
               dateOfBirth.isAfter(LocalDate.now().minusYears(dateOfBirthAgeRange.last.toLong()))
    }

    /**
     * With updateValidation false the error is cleared instead of checked, so an edited field
     * shows no error until it is validated again. The other onXChanged methods follow the same
     * pattern.
     */
    fun onLastNameChanged(lastName: String, updateValidation: Boolean) {
        this.lastName = lastName.trim()
        if(updateValidation){
            validateLastName()
            return
        }
        mutableLastNameError.value = null
    }

    fun onPasswordChanged(password: String, updateValidation: Boolean) {
        this.password = password.trim()
        if(updateValidation){
            validatePassword()
            return
        }
        mutablePasswordRules.value = emptySet()
    }

    /**
     * The country code is set before validation runs, because validatePhoneNumber reads it.
     */
    fun onPhoneNumberChanged(selectedCountryCode: String, phoneNumber: String, updateValidation: Boolean) {
        mutableSelectedCountryCode.value = selectedCountryCode
        this.phoneNumber = phoneNumber
        if(updateValidation){
            validatePhoneNumber()
            return
        }
        mutablePhoneNumberError.value = null
    }

    fun submit(withPassword: Boolean, withPhoneOtp: Boolean) {
        // Selectively update validation errors based on the form model.
        validateFirstName()
        validateLastName()
        updateDateOfBirthError()
        validateEmail()
        if(withPhoneOtp){
            validatePhoneNumber()
        }
        if(withPassword){
            // Passing true adds PasswordRule.Invalid when any rule fails, and only submit passes
            // true.
            validatePassword(true)
        }

        // Capture the current dateOfBirth in a local for the null check below.
        val dateOfBirth = dateOfBirth

        // Check for errors before submitting.
        val isPasswordValid = if(withPassword){
            // When the flag is off, the password check is skipped and counts as passing, whatever
            // the rule set holds; the phone check below follows the same pattern.
            areAllFlowsEmpty(
                mutablePasswordRules
            )
        }else{
            true
        }
        
        val isPhoneNumberValid = if(withPhoneOtp){
            areAllFlowsEmpty(
                mutablePhoneNumberError
            )
        }else{
            true
        }
        
        if(areAllFlowsEmpty(
            mutableFirstNameError,
            mutableLastNameError,
            mutableDateOfBirthError,
            mutableEmailError,
        ) && isPhoneNumberValid && isPasswordValid) {
            // If no date of birth was ever set, the elvis return leaves submit without
            // registering.
            val formModel = createFormModel(
                firstName = firstName,
                lastName = lastName,
                dateOfBirth = dateOfBirth ?: return,
                email = email,
                phone = phoneNumber,
                withPassword = withPassword,
                password = password,
                withPhoneOtp = withPhoneOtp,
                countryCode = mutableSelectedCountryCode.value
            )
            // catch sits after onEach, so it also receives failures thrown while emitting the
            // success. A null result or a missing field becomes an empty string in the emitted
            // pair of email and reference code.
            registerWithEmailUseCase.registerWithEmail(formModel)
                .injectUiStateHandling(registrationSuccess, false)
                .onEach { result ->
                    mutableRegistrationSuccess.emit(result?.email.orEmpty() to result?.referenceCode.orEmpty())
                }
                .catch { throwable ->
                    if (throwable is ProfileValidationException) {
                        // Only fields the server reported get a message error; the other fields
                        // keep the state set by the local checks at the top of submit.
                        throwable.firstNameErrorMessage?.let { mutableFirstNameError.value = ValidationState.InvalidWithMessage(it) }
                        throwable.lastNameErrorMessage?.let { mutableLastNameError.value = ValidationState.InvalidWithMessage(it) }
                        throwable.dobErrorMessage?.let { mutableDateOfBirthError.value = ValidationState.InvalidWithMessage(it) }
                        throwable.emailErrorMessage?.let { mutableEmailError.value = ValidationState.InvalidWithMessage(it) }
                        throwable.phoneErrorMessage?.let { mutablePhoneNumberError.value = ValidationState.InvalidWithMessage(it) }
                        // Server password messages replace the local rule set entirely, with one
                        // ServerError per message.
                        throwable.passwordErrorMessageSet?.let { messages ->
                            mutablePasswordRules.value = messages.map { PasswordRule.ServerError(it) }.toSet()
                        }
                    } else {
                        mutableEvents.emit(throwable)
                    }
                }
                .flowOn(dispatchersProvider.io)
                .launchIn(viewModelScope)
        }
    }

    fun onDateOfBirthChanged(dateOfBirth: LocalDate, updateValidation: Boolean) {
        this.dateOfBirth = dateOfBirth
        if(updateValidation){
            updateDateOfBirthError()
            return
        }
        mutableDateOfBirthError.value = null
    }

    fun onEmailChanged(email: String, updateValidation: Boolean) {
        this.email = email.trim()
        if(updateValidation){
            validateEmail()
            return
        }
        mutableEmailError.value = null
    }

    fun onFirstNameChanged(firstName: String, updateValidation: Boolean) {
        this.firstName = firstName.trim()
        if(updateValidation){
            validateFirstName()
            return
        }
        mutableFirstNameError.value = null
    }

    /**
     * Takes only the age range and the minimum password length; the other constructor dependencies
     * are not parameters of create.
     */
    interface Factory {
        fun create(dateOfBirthAgeRange: IntRange, minPasswordLength: Int): RegisterWithEmailViewModel
    }
}
