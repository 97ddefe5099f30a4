/*
 * Checks the decision InAppMessageDisplayController returns for a slide-up message after
 * setCurrentPath: DISPLAY_LATER on the listed routes, DISPLAY_NOW elsewhere and when no path is
 * set. The controller keeps the last path it was given, so decisionOn sets it right before each
 * question.
 */
package app.resources

import com.braze.models.inappmessage.InAppMessageSlideup
import com.braze.ui.inappmessage.InAppMessageOperation
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** N4: in-app messages wait while the user is on checkout, payment, sign-in or promo screens. */
@RunWith(RobolectricTestRunner::class)
class InAppMessageDeferralTest {
    private val controller = InAppMessageDisplayController()

    private fun decisionOn(path: String?): InAppMessageOperation {
        controller.setCurrentPath(path)
        return controller.beforeInAppMessageDisplayed(InAppMessageSlideup())
    }

    @Test
    fun messagesWaitOnTheListedRoutesAndShowElsewhere() {
        // The route in its template form, with the argument placeholder rather than a filled-in
        // store id.
        assertEquals(InAppMessageOperation.DISPLAY_LATER, decisionOn("checkout?storeId={storeId}"))
        assertEquals(InAppMessageOperation.DISPLAY_LATER, decisionOn("promos"))
        assertEquals(InAppMessageOperation.DISPLAY_NOW, decisionOn("home"))
        // No current path counts as not listed, so the message shows now.
        assertEquals(InAppMessageOperation.DISPLAY_NOW, decisionOn(null))
    }
}
