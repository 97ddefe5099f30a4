package app.services

import android.app.NotificationManager
import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.google.firebase.messaging.RemoteMessage
import com.rensavel.ui.MainActivity
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

/** A push message with an order posts a notification whose tap opens MainActivity on that order. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class PushNotificationTest {
    @Test
    fun anOrderPushPostsANotificationThatOpensTheOrder() {
        val image = File.createTempFile("push", ".png").apply {
            outputStream().use { Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        }
        assertOpensOrder(Uri.fromFile(image).toString())
    }

    @Test
    fun anOrderPushWithoutAnImagePostsANotificationToo() = assertOpensOrder(null)

    private fun assertOpensOrder(imageUrl: String?) {
        val context = ApplicationProvider.getApplicationContext<Context>()
        val message = RemoteMessage(Bundle().apply {
            putString("order", "order-7")
            putString("gcm.n.e", "1")
            putString("gcm.n.title", "Your order is ready")
            putString("gcm.n.body", "Pick it up at the counter")
            imageUrl?.let { putString("gcm.n.image", it) }
        })

        NotificationDisplayer(context).onMessageReceived(message)

        val manager = shadowOf(context.getSystemService(NotificationManager::class.java))
        val deadline = System.currentTimeMillis() + 10_000
        while (manager.allNotifications.isEmpty() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        val intent = shadowOf(manager.allNotifications.single().contentIntent).savedIntent
        assertEquals("order-7", intent.getStringExtra("order"))
        assertEquals(MainActivity::class.java.name, intent.component?.className)
    }
}
