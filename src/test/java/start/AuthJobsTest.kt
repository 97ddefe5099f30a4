/*
 * Drives the app on Robolectric from its start through three sign-in outcomes: a full registration
 * with email, phone, birthday, a one-time code and marketing consent; continuing as a guest; and a
 * forced logout after the backend revokes the user. The AppOnDevice rule does the taps, typing and
 * route waits. Each test checks its result in the backend's state and in the sign-in state the app
 * keeps, read through the activity's getAuthStatusUseCase.
 */
package start

import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.performTextReplacement
import androidx.compose.ui.unit.dp
import app.resources.R
import com.dalnotec.template.core.model.AuthStatus
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.backend.Shopper

/** Registering with email, continuing as a guest and a forced logout (AccountJobsTest logs out), from the app's start. */
@RunWith(RobolectricTestRunner::class)
class AuthJobsTest {
    @get:Rule
    val app = AppOnDevice()

    private fun string(id: Int) = app.context.getString(id)

    /** The sign-in state that the app keeps (its token store). */
    private fun authStatus() = runBlocking { app.activity.getAuthStatusUseCase.observe().first() }

    /**
     * Filters under a lock on the backend state, since the app's requests may change it meanwhile.
     * Sessions are matched to the user by identity, against the very object userByEmail returns.
     */
    private fun sessionsOf(email: String) = app.backend.state.let { state ->
        synchronized(state) { state.sessions.values.filter { it.user === state.userByEmail(email) } }
    }

    @Test
    fun registeringWithEmailEndsOnRegisterSuccessWithTheUserSignedIn() {
        val email = "ana@example.com"
        app.toHome()
        app.tap(string(R.string.register_or_login))
        app.waitForRoute("authentication_bottom_sheet")
        app.press(string(R.string.register))

        app.waitForRoute("register")
        // The phone field's country box starts with its code: it shows no flag.
        val box = app.compose.onNode(hasClickAction() and hasText("+63")).fetchSemanticsNode().boundsInRoot
        // The unmerged tree yields the code's own text node, while the merged query above yields
        // the whole clickable box. Comparing their left edges against 32dp leaves no room for a
        // flag before the code.
        val code = app.compose.onNode(hasText("+63"), useUnmergedTree = true).fetchSemanticsNode().boundsInRoot
        assertTrue(code.left - box.left < with(app.compose.density) { 32.dp.toPx() })
        app.type(string(R.string.firstNamePlaceholder), "Ana")
        app.type(string(R.string.lastNamePlaceholder), "Reyes")
        app.type(string(R.string.phoneNumberPlaceholder), "9171234567")
        app.type(string(R.string.emailPlaceholder), email)
        app.press(string(R.string.birthday_label), substring = true)
        app.press(string(R.string.datePickerConfirm))
        app.press(string(R.string.registerButton))

        app.waitForRoute("verify_otp")
        // The verification screen's first text field gets the code the backend last issued for
        // this email; !! fails the test if none was issued.
        app.compose.onAllNodes(hasSetTextAction())[0].performTextReplacement(app.backend.lastOtp(email)!!)
        app.waitForRoute("marketing_consent")
        app.press(string(R.string.marketing_consent_button))
        app.waitForRoute("register_success")
        app.waitForRoute("main")

        val user = app.backend.state.userByEmail(email)!!
        assertTrue(user.emailVerified && user.consent.values.all { it } && sessionsOf(email).isNotEmpty())
    }

    @Test
    fun continuingAsGuestSignsTheAppInWithTheStandInsGuestToken() {
        app.toHome()
        app.tap(string(R.string.register_or_login))
        app.waitForRoute("authentication_bottom_sheet")
        app.press(string(R.string.registerAsGuest))

        // Guest sign-in finishes asynchronously, so the test waits for it. The cast below then
        // fails the test if the session is not a guest one.
        app.waitFor("the app signed in") { authStatus() is AuthStatus.Authenticated }
        val status = authStatus() as AuthStatus.Authenticated.AsGuest
        // The backend's session lookup takes the full Bearer value, not the bare token.
        val guest = app.backend.state.session("Bearer " + status.accessToken)!!.user
        assertTrue(guest.guest && guest.email.startsWith("guest+"))
    }

    @Test
    fun aRefreshThatTheStandInRefusesSignsOutAndShowsTheLoggedOutSheet() {
        val email = "cy@example.com"
        Shopper(app.backend, email)
        app.toHome()
        app.signIn(email)
        // The user is revoked under the state's lock after signing in. Opening Orders then makes
        // the app call the backend, whose refused refresh should end in the logged-out sheet.
        synchronized(app.backend.state) { app.backend.state.revoke(app.backend.state.userByEmail(email)!!) }

        app.tap("Orders")

        app.waitForRoute("force_logged_out_bottom_sheet")
        assertTrue(authStatus() !is AuthStatus.Authenticated)
    }
}
