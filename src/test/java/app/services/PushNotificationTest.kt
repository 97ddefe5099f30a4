/*
 * Feeds two push messages to NotificationDisplayer under Robolectric and reads the results through
 * the shadow NotificationManager. The first message carries an order id and a local PNG as its
 * image. The test polls until that notification is posted, then checks it has a big-picture bitmap
 * and a content intent holding the order extra. The second message has no image. Once two
 * notifications exist, both order ids must appear among their intents. Native graphics mode lets
 * Bitmap really encode and decode the PNG.
 */
package app.services

import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.google.firebase.messaging.RemoteMessage
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

/** A push message with an order and an image posts a big-picture notification that still opens the order, also after another order's push. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class PushNotificationTest {
    @Test
    fun anOrderPushWithAnImagePostsItsPicture() {
        val image = File.createTempFile("push", ".png").apply {
            // Writes a real 4×4 PNG into the temp file so the displayer has an image to load from
            // a file URI.
            outputStream().use { Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        }
        val context = ApplicationProvider.getApplicationContext<Context>()
        // The "order" key is plain data, and the test reads it back from the content intent. The
        // gcm.n keys make RemoteMessage carry a notification part.
        val message = RemoteMessage(Bundle().apply {
            putString("order", "order-7")
            putString("gcm.n.e", "1")
            putString("gcm.n.title", "Your order is ready")
            putString("gcm.n.image", Uri.fromFile(image).toString())
        })

        NotificationDisplayer(context).onMessageReceived(message)

        val manager = shadowOf(context.getSystemService(NotificationManager::class.java))
        // Posting can finish after onMessageReceived returns, so the loop idles the main looper
        // and polls every 20 ms for up to 10 seconds.
        val deadline = System.currentTimeMillis() + 10_000
        while (manager.allNotifications.isEmpty() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        // single() fails if nothing was posted or if more than one notification was posted.
        val notification = manager.allNotifications.single()
        assertNotNull(notification.extras.getParcelable<Bitmap>(Notification.EXTRA_PICTURE))
        // The shadow PendingIntent exposes the Intent it wraps, so its extras can be read.
        assertEquals("order-7", shadowOf(notification.contentIntent).savedIntent.getStringExtra("order"))

        // A second order's push does not turn the first notification into a link to the second order.
        NotificationDisplayer(context).onMessageReceived(RemoteMessage(Bundle().apply {
            putString("order", "order-8")
            putString("gcm.n.e", "1")
            putString("gcm.n.title", "Your order is on its way")
        }))
        // The second wait gets its own 10 seconds, counted from the first deadline.
        while (manager.allNotifications.size < 2 && System.currentTimeMillis() < deadline + 10_000) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        // Comparing as a set ignores the order in which the manager lists notifications.
        assertEquals(
            setOf("order-7", "order-8"),
            manager.allNotifications.map { shadowOf(it.contentIntent).savedIntent.getStringExtra("order") }.toSet(),
        )
    }
}
