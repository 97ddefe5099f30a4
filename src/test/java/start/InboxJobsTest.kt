/*
 * Drives the notifications inbox, the feedback prompt and an order push on Robolectric from the
 * app's start. Screens are reached through AppOnDevice. Robolectric's shadows play the device's
 * part: the application records started activities and grants or denies permissions, and the
 * notification manager keeps posted notifications so their intents can be launched.
 */
package start

import android.Manifest
import android.app.Application
import android.app.NotificationManager
import android.os.Bundle
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasText
import app.resources.R
import com.dalnotec.template.core.model.PaymentMethod
import com.google.firebase.messaging.RemoteMessage
import com.rensavel.RensavelMessagingService
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.backend.Shopper

/** The notifications inbox, rating the app and an order's push, from the app's start. */
@RunWith(RobolectricTestRunner::class)
class InboxJobsTest {
    @get:Rule
    val app = AppOnDevice()

    @Test
    fun theFifthAppOpenOffersTheFeedbackSheetWhoseAnswerOpensTheFeedbackForm() {
        app.toHome()
        // Four relaunches after the first start make five opens. Each one waits for the first
        // store's name, so that open has reached home before the next begins.
        repeat(4) {
            app.launch()
            app.waitForText(app.backend.seed.stores.first().name!!)
        }

        app.waitForRoute("feedback_sheet")
        val notNow = app.context.getString(R.string.give_feedback_negative_button)
        app.press(notNow)

        val form = app.backend.seed.brandConfiguration.links!!.negativeFeedbackForm
        app.waitFor("the feedback form") {
            // The form's URL comes from the seeded brand configuration, and it must be the next
            // activity started on the application.
            shadowOf(app.context as Application).nextStartedActivity?.dataString == form
        }
    }

    @Test
    fun theInboxAsksForTheNotificationPermissionThenOpensANotificationsDetails() {
        app.toHome()
        // Denying the permission first makes the inbox show its disabled-notifications action.
        // Tapping that action brings up the permission dialog, which is answered next.
        shadowOf(app.context as Application).denyPermissions(Manifest.permission.POST_NOTIFICATIONS)
        // The bell is the address bar's icon at the end of the address's row.
        app.tapIconBy("6750 Ayala Ave, Makati City") { icon, address -> icon.left >= address.right && icon.top < address.bottom && icon.bottom > address.top }
        app.tap(app.context.getString(R.string.notificationsDisabledAction))
        app.answerPermissionDialog(allow = true)

        app.tap("Second filter")
        // The filter counts as applied once its chip reports Selected in its semantics.
        app.waitFor("the chip selected") {
            app.compose.onAllNodes(hasText("Second filter") and SemanticsMatcher.expectValue(SemanticsProperties.Selected, true))
                .fetchSemanticsNodes().isNotEmpty()
        }
        app.tap("Mega Promo")
        app.waitForRoute("notification_details")
        app.waitForText("Welcome Gift")
    }

    @Test
    fun anOrderPushOpensTheOrdersTracking() {
        val email = "ana@example.com"
        val orderId = Shopper(app.backend, email).placePickupOrder(method = PaymentMethod.CASH)
        app.toHome()
        app.signIn(email)

        // Robolectric creates the messaging service and feeds it a message built from a bundle.
        // The bundle's order entry carries the placed order's id as JSON.
        Robolectric.setupService(RensavelMessagingService::class.java).onMessageReceived(RemoteMessage(Bundle().apply {
            putString("order", """{"id":"$orderId"}""")
            putString("gcm.n.e", "1")
            putString("gcm.n.title", "Your order is confirmed")
        }))
        val notifications = shadowOf(app.context.getSystemService(NotificationManager::class.java))
        app.waitFor("the notification") { notifications.allNotifications.isNotEmpty() }
        // The content intent of the single posted notification is replayed into the app through
        // the PendingIntent's saved intent.
        app.launch(shadowOf(notifications.allNotifications.single().contentIntent).savedIntent)

        app.waitForRoute("order_tracking")
        app.waitForText("Confirming")
    }
}
