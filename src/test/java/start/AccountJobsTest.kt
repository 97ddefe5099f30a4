package start

import androidx.compose.ui.test.hasAnySibling
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasScrollAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performTextReplacement
import app.resources.R
import com.dalnotec.template.core.model.Channel
import androidx.compose.ui.unit.dp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import stubs.backend.Shopper

/** The account hub and the brand's pages, the profile, communications, deletion and saved addresses, from the app's start as a signed-in user. */
@RunWith(RobolectricTestRunner::class)
class AccountJobsTest {
    @get:Rule
    val app = AppOnDevice()

    private val email = "ana@example.com"
    private val state get() = app.backend.state
    private fun user() = synchronized(state) { state.userByEmail(email) }

    /** Signs in from the home tab and opens the account hub from the More sheet. */
    private fun toAccount() {
        // Built before the app launches; signIn later uses the same email to fetch the one-time
        // code.
        Shopper(app.backend, email)
        app.toHome()
        app.signIn(email)
        app.tapMoreItem(app.context.getString(R.string.nav_account))
        app.waitForText(app.context.getString(R.string.my_profile))
    }

    /** Scrolls the hub's list to the entry of [label] and taps it. */
    private fun tapEntry(label: String) {
        // Each scrollable list is tried in turn because performScrollToNode throws when a list
        // lacks the node; runCatching turns that into false, and waitFor retries while the hub is
        // still loading.
        app.waitFor("'$label' in the list") {
            val lists = app.compose.onAllNodes(hasScrollAction())
            lists.fetchSemanticsNodes().indices.any { runCatching { lists[it].performScrollToNode(hasText(label)) }.isSuccess }
        }
        app.tap(label)
    }

    /** Natively drawn, so that a text's characters have their widths and a tap lands on a link. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun theHubShowsTheUserOpensTheBrandsPagesAndLogsOut() {
        toAccount()
        app.waitForText("Ana Reyes")
        // The version line is the app_version string formatted with these two arguments.
        app.waitForText(app.context.getString(R.string.app_version, "1.9.1", 101))

        // The About entries open the brand's pages.
        val links = app.backend.seed.brandConfiguration.links!!
        // Each About entry's string is paired with the page the seed's brand configuration holds
        // for it.
        mapOf(
            R.string.termsAndConditions to links.termsAndConditions, R.string.privacy_notice to links.privacy,
            R.string.corporate_information to links.corporateInformation, R.string.about_brand to links.about,
        ).forEach { (entry, page) ->
            tapEntry(app.context.getString(entry))
            // openedPage drains the started activities, so this check sees only the VIEW that this
            // tap started.
            assertEquals(page, app.openedPage())
        }

        val logout = app.context.getString(R.string.logout)
        tapEntry(logout)
        // The dialog's picture heads it, above its title.
        val title = app.compose.onNode(hasText(app.context.getString(R.string.logout_dialog_title))).fetchSemanticsNode()
        // The title must sit more than 40 dp below the root's top, leaving room for the picture
        // above it.
        assertTrue(title.boundsInRoot.top > with(app.compose.density) { 40.dp.toPx() })
        // The dialog's confirmation.
        app.compose.onAllNodes(hasText(logout) and hasClickAction()).onLast().performClick()

        // Sessions are matched to the user by identity. Once the app's session is revoked, exactly
        // one remains, the Shopper's.
        app.waitFor("the app's session revoked, the Shopper's left") { synchronized(state) { state.sessions.values.count { it.user === user() } } == 1 }
        // This banner entry shows again only once the app is signed out.
        app.tap(app.context.getString(R.string.register_or_login))

        // Signed out, the sign-in sheet, the log-in and the register screens link the brand's terms and privacy pages.
        val termsAndPrivacy = listOf(links.termsAndConditions, links.privacy)
        app.waitForRoute("authentication_bottom_sheet")
        // The terms link is tapped first and the privacy link second, so the order matches
        // termsAndPrivacy.
        assertEquals(termsAndPrivacy, app.openTermsAndPrivacy(R.string.privacyPolicy))
        app.press(app.context.getString(R.string.log_in))
        app.waitForRoute("login")
        assertEquals(termsAndPrivacy, app.openTermsAndPrivacy(R.string.privacyPolicy))
        app.tapLink(app.context.getString(R.string.register))
        app.waitForRoute("register")
        assertEquals(termsAndPrivacy, app.openTermsAndPrivacy(R.string.privacyPolicy))
    }

    @Test
    fun anEditedNameAndAnAddedPhoneNumberAreSaved() {
        toAccount()
        app.tap(app.context.getString(R.string.my_profile))
        // The name's edit control is the clickable node beside the name text, found in the
        // unmerged tree.
        app.compose.onAllNodes(hasClickAction() and hasAnySibling(hasText("Ana Reyes")), useUnmergedTree = true)[0].performClick()
        // Only the field showing "Ana" is replaced, so the surname stays and the name reads "Maria
        // Reyes".
        app.type("Ana", "Maria")
        app.tap(app.context.getString(R.string.edit_name_button_save))
        app.waitForText("Maria Reyes")

        app.tap(app.context.getString(R.string.add_phone_number))
        // Typed key by key: the number is valid only once complete.
        listOf("917", "9171234567").forEach { app.compose.onAllNodes(hasSetTextAction())[0].performTextReplacement(it) }
        app.tap(app.context.getString(R.string.submit))

        // The stored number carries the +63 prefix ahead of the ten digits typed: "9171234567" is
        // saved as "+639171234567".
        app.waitFor("the phone number saved") { user()?.phone == "+639171234567" }
        assertEquals("Maria", user()?.firstName)
    }

    @Test
    fun aChannelSwitchedOnIsSaved() {
        toAccount()
        app.tap(app.context.getString(R.string.communications_title))
        val label = app.context.getString(R.string.channelEmail)
        app.waitForText(label)

        // The switch on the channel label's row.
        val row = app.compose.onAllNodes(hasText(label), useUnmergedTree = true)[0].fetchSemanticsNode().boundsInRoot
        val switches = app.compose.onAllNodes(isToggleable())
        val index = switches.fetchSemanticsNodes().indexOfFirst { it.boundsInRoot.center.y in row.top..row.bottom }
        switches[index].performClick()

        app.waitFor("the email consent saved") { user()?.consent?.get(Channel.EMAIL) == true }
        // SMS staying false shows that only the tapped channel changed.
        assertEquals(false, user()?.consent?.get(Channel.SMS))
    }

    @Test
    fun aDeletedAccountLandsSignedOutOnMain() {
        toAccount()
        app.tap(app.context.getString(R.string.security))
        app.waitForRoute("security")
        app.tap(app.context.getString(R.string.deleteAccountTitle))
        app.waitForRoute("delete_account")
        app.compose.onAllNodes(hasText(app.context.getString(R.string.deleteAccountConfirmButton)) and hasClickAction()).onLast().performClick()

        app.waitFor("main, the account deleted") {
            // The main route must also carry the IsAccountDeletedKey argument set to true in its
            // back-stack entry.
            app.route()!!.startsWith("main") && app.activity.navController.currentBackStackEntry?.arguments?.getBoolean("IsAccountDeletedKey") == true
        }
        assertEquals(null, user())
    }

    @Test
    fun anAddressAddedFromTheAccountIsSaved() {
        toAccount()
        app.tap(app.context.getString(R.string.my_addresses))
        app.tap(app.context.getString(R.string.addAddress))
        // The map at the device's place: confirm the pin, then select the address found there.
        app.tap(app.context.getString(R.string.map_tooltip_message))
        app.tap(app.context.getString(R.string.selectAddressLabel))
        app.waitForRoute("save_or_edit_address")
        // The first text field on the save screen takes the address's name.
        app.compose.onAllNodes(hasSetTextAction())[0].performTextReplacement("Casa Ana")
        app.compose.onAllNodes(hasText(app.context.getString(R.string.save_address_button)) and hasClickAction()).onLast().performClick()

        app.waitFor("the address saved") { user()?.addresses?.values?.any { it.name == "Casa Ana" } == true }
        app.waitForRoute("saved_addresses")
        app.waitForText("Casa Ana")
    }
}
