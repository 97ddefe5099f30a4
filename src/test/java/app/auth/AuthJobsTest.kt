/*
 * Drives the registration and log-in ViewModels, taken from BackendHost's Hilt component, against
 * an in-process BackendServer, so each step goes through the app's real network layer. A user is
 * registered first through RegisterWithEmailViewModel. The resend ViewModel then has to refuse an
 * email that has no account and accept the registered one. After that, the OTP ViewModel has to
 * refuse a wrong code. Each step completes asynchronously, so every action is followed by
 * waitUntil on a recorded flow or a state value before anything is asserted.
 */
package app.auth

import app.auth.BackendHost.Companion.record
import app.auth.BackendHost.Companion.waitUntil
import app.auth.loginwithotp.ResendOtpViewModel
import app.brand.ValidationState
import auth.otp.OtpViewModel
import dagger.hilt.android.lifecycle.withCreationCallback
import feature.auth.registerwithemail.RegisterWithEmailViewModel
import java.time.LocalDate
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The log-in rules (an unknown email, a wrong code), through the ViewModels the screens use. */
@RunWith(RobolectricTestRunner::class)
class AuthJobsTest {
    private val host = BackendHost()

    @After
    fun stop() = host.stop()

    /**
     * Returns the one pair emitted on registrationSuccess. record() is attached before submit so
     * the emission cannot be missed, and single() fails if registration emits more than once.
     */
    private fun register(email: String): Pair<String, String> {
        // The assisted factory receives the same 18..149 and 8 that RegisterFormRulesTest passes
        // to the constructor directly.
        val extras = host.activity.defaultViewModelCreationExtras
            .withCreationCallback<RegisterWithEmailViewModel.Factory> { it.create(18..149, 8) }
        val viewModel = host.viewModel(RegisterWithEmailViewModel::class.java, extras)
        val registered = viewModel.registrationSuccess.record()
        viewModel.onFirstNameChanged("Ana", true)
        viewModel.onLastNameChanged("Reyes", true)
        viewModel.onDateOfBirthChanged(LocalDate.now().minusYears(30), true)
        viewModel.onEmailChanged(email, true)
        viewModel.onPhoneNumberChanged("PH", "09171234567", true)
        // Submitting without a password means only the fields set above have to pass validation
        // before the request goes out.
        viewModel.submit(withPassword = false, withPhoneOtp = true)
        waitUntil { registered.isNotEmpty() }
        return registered.single()
    }

    private fun verify(otp: OtpViewModel, email: String, code: String) {
        otp.setOtpInput(code)
        // The code reaches verifyOtp only after the input flow holds it, so verification never
        // reads an older input.
        waitUntil { otp.getOtpInputFlow().value == code }
        otp.verifyOtp(email, resetOtpOnError = true)
    }

    @Test
    fun logInRejectsAnUnknownEmailAndAWrongCode() {
        val email = "ben@example.com"
        register(email)
        val resend = host.viewModel(ResendOtpViewModel::class.java)
        val submitted = resend.emailSubmitted.record()

        resend.setEmail("nobody@example.com", true)
        resend.resendOtp("no account")
        // emailValidationState is read as null until the lookup ends, so a non-null value means
        // the unknown email has been answered.
        waitUntil { resend.emailValidationState.value != null }
        assertEquals(ValidationState.InvalidWithMessage("no account"), resend.emailValidationState.value)

        resend.setEmail(email, true)
        resend.resendOtp("no account")
        // A known email produces an emailSubmitted emission instead of a validation message, and
        // the pair's first component is the email.
        waitUntil { submitted.isNotEmpty() }
        assertEquals(email, submitted.single().first)

        val otp = host.viewModel(OtpViewModel::class.java)
        val profiles = otp.getProfileEventsFlow().record()
        verify(otp, email, "000000")
        waitUntil { otp.getErrorEventsFlow().value != null }
        // Because verifyOtp ran with resetOtpOnError = true, the failed code also clears the input
        // to an empty string and produces no profile event.
        assertEquals(ValidationState.Invalid, otp.getErrorEventsFlow().value)
        assertEquals("", otp.getOtpInputFlow().value)
        assertTrue(profiles.isEmpty())
    }
}
