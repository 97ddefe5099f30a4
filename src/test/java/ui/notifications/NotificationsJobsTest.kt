package ui.notifications

import android.Manifest
import android.app.Application
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ApplicationProvider
import app.notificationdetails.NotificationDetailsScreen
import app.notificationdetails.PromoViewModel
import app.theme.ComposeTheme
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The notifications inbox, with notifications allowed, opens a notification's details. */
@RunWith(RobolectricTestRunner::class)
class NotificationsJobsTest {
    @get:Rule
    val rule = createComposeRule()

    @Test
    fun tappingANotificationOpensItsDetails() {
        shadowOf(ApplicationProvider.getApplicationContext<Application>())
            .grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        val promo = PromoViewModel()
        rule.setContent {
            ComposeTheme {
                var opened by remember { mutableStateOf<String?>(null) }
                opened?.let { id ->
                    NotificationDetailsScreen(id, onNavigateBack = { opened = null }, onNavigateToBrivoNorScreen = {}, viewModel = promo)
                } ?: NotificationsScreen(onNavigateToNotificationDetailsScreen = { opened = it }, onNavigateBack = {})
            }
        }

        rule.onAllNodesWithText("Mega Promo").onFirst().performClick()

        rule.waitUntil(10_000) {
            rule.onAllNodesWithText("Welcome Gift", substring = true).fetchSemanticsNodes().isNotEmpty()
        }
        rule.onNodeWithText("Valid until 30 Nov 2023").assertExists()
    }
}
