/*
 * Builds RegisterWithEmailViewModel directly, with unconfined dispatchers and repositories that
 * throw on any call. This makes each validation result readable right after the call that sets it,
 * and any network access fails the test. The tests set one field at a time and read its error
 * state. A blank field gives Empty, a malformed one gives Invalid and a valid one gives null,
 * while the password reports a set of PasswordRule entries.
 */
package app.auth

import app.brand.ValidationState
import app.dispatch.DispatchersProvider
import app.repository.AuthRepository
import app.repository.CacheRepository
import app.repository.ConfigurationRepository
import app.usecase.CachedConfigUseCase
import app.usecase.RegisterWithEmailUseCase
import app.validation.PasswordRule
import feature.auth.registerwithemail.RegisterWithEmailViewModel
import java.lang.reflect.Proxy
import java.time.LocalDate
import kotlinx.coroutines.Dispatchers
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

/** The registration form's field rules, as the ViewModel applies them while the user types and on submit. */
class RegisterFormRulesTest {
    /**
     * Unconfined on all three dispatchers runs launched work on the calling thread until it first
     * suspends, so the assertions need no waiting.
     */
    private val dispatchers = object : DispatchersProvider {
        override val io = Dispatchers.Unconfined
        override val main = Dispatchers.Unconfined
        override val default = Dispatchers.Unconfined
    }

    /**
     * A dynamic proxy implements the interface, and every method call on it throws with the
     * method's name, so a rule that reaches a repository shows which call it made.
     */
    @Suppress("UNCHECKED_CAST")
    private fun <T> notCalled(type: Class<T>): T =
        Proxy.newProxyInstance(type.classLoader, arrayOf(type)) { _, method, _ -> error("unexpected ${method.name}") } as T

    /**
     * 18..149 is the allowed age range and 8 the minimum password length, as the date-of-birth
     * assertions and MinLength(8) show.
     */
    private val viewModel = RegisterWithEmailViewModel(
        18..149,
        8,
        dispatchers,
        RegisterWithEmailUseCase(notCalled(AuthRepository::class.java)),
        CachedConfigUseCase(notCalled(ConfigurationRepository::class.java), notCalled(CacheRepository::class.java)),
    )

    @Test
    fun emailMustBeGivenAndWellFormed() {
        viewModel.onEmailChanged("", true)
        assertEquals(ValidationState.Empty, viewModel.emailError.value)
        viewModel.onEmailChanged("ana@", true)
        assertEquals(ValidationState.Invalid, viewModel.emailError.value)
        // Surrounding spaces do not make a well-formed email fail.
        viewModel.onEmailChanged(" ana@example.com ", true)
        assertNull(viewModel.emailError.value)
    }

    @Test
    fun phoneMustBeAMobileNumberOfTheChosenCountry() {
        viewModel.onPhoneNumberChanged("PH", "", true)
        assertEquals(ValidationState.Empty, viewModel.phoneNumberError.value)
        // The number is checked against the chosen country. A PH number that is not a mobile
        // number fails, and the valid PH mobile number also fails when SG is chosen.
        viewModel.onPhoneNumberChanged("PH", "0281234567", true)
        assertEquals(ValidationState.Invalid, viewModel.phoneNumberError.value)
        viewModel.onPhoneNumberChanged("SG", "09171234567", true)
        assertEquals(ValidationState.Invalid, viewModel.phoneNumberError.value)
        viewModel.onPhoneNumberChanged("PH", "09171234567", true)
        assertNull(viewModel.phoneNumberError.value)
    }

    @Test
    fun dateOfBirthMustBeStrictlyInsideTheAgeRange() {
        val today = LocalDate.now()
        // Exactly 18 years ago is rejected while one day earlier is accepted. At the other end,
        // exactly 149 years ago is rejected while one day later is accepted, so both bounds are
        // exclusive.
        viewModel.onDateOfBirthChanged(today.minusYears(18), true)
        assertEquals(ValidationState.Invalid, viewModel.dateOfBirthError.value)
        viewModel.onDateOfBirthChanged(today.minusYears(18).minusDays(1), true)
        assertNull(viewModel.dateOfBirthError.value)
        viewModel.onDateOfBirthChanged(today.minusYears(149), true)
        assertEquals(ValidationState.Invalid, viewModel.dateOfBirthError.value)
        viewModel.onDateOfBirthChanged(today.minusYears(149).plusDays(1), true)
        assertNull(viewModel.dateOfBirthError.value)
    }

    @Test
    fun passwordRulesAreListedWhileTypingAndMarkedInvalidOnSubmit() {
        // While typing, only the rules the value breaks are listed. "abcdefgh" has 8 lowercase
        // characters, so Digit, Uppercase and SpecialCharacter remain.
        viewModel.onPasswordChanged("abcdefgh", true)
        assertEquals(setOf(PasswordRule.Digit, PasswordRule.Uppercase, PasswordRule.SpecialCharacter), viewModel.passwordErrors.value)
        // "Ab1!" meets every rule except the length, so only MinLength(8) is left.
        viewModel.onPasswordChanged("Ab1!", true)
        assertEquals(setOf(PasswordRule.MinLength(8)), viewModel.passwordErrors.value)
        viewModel.onPasswordChanged("Abcdefg1!", true)
        assertEquals(emptySet<PasswordRule>(), viewModel.passwordErrors.value)

        // An empty password followed by a submit lists every rule, plus Required and Invalid.
        viewModel.onPasswordChanged("", false)
        viewModel.submit(withPassword = true, withPhoneOtp = false)
        assertEquals(
            setOf(
                PasswordRule.Required, PasswordRule.MinLength(8), PasswordRule.Digit, PasswordRule.Uppercase,
                PasswordRule.Lowercase, PasswordRule.SpecialCharacter, PasswordRule.Invalid,
            ),
            viewModel.passwordErrors.value,
        )
        // Nothing is sent while a field fails.
        assertEquals(ValidationState.Empty, viewModel.firstNameError.value)
        // No date of birth was ever set in this test, so submit marks it Invalid; had a request
        // been sent, the notCalled AuthRepository would have thrown.
        assertEquals(ValidationState.Invalid, viewModel.dateOfBirthError.value)
    }
}
