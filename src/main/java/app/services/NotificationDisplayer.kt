/*
 * Turns data messages whose data has an "order" key into system notifications. The message data
 * becomes extras on an intent to MainActivity, wrapped in an immutable PendingIntent. Coil then
 * loads the optional image URL, and its target callbacks post the notification with the picture on
 * success or without it on error. The load is asynchronous, so buildNotification returns before
 * anything is shown.
 */
package app.services

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import androidx.core.app.NotificationCompat
import app.resources.R.drawable as DrawableIds
import app.resources.R.color as MiscIds
import app.resources.R.string as ResourceIds
import coil3.Image
import coil3.ImageLoader
import coil3.asDrawable
import coil3.request.Disposable
import coil3.request.ImageRequest
import coil3.target.Target
import com.google.firebase.messaging.RemoteMessage
import com.rensavel.ui.MainActivity
import kotlin.random.Random

class NotificationDisplayer(
    private val context: Context,

) : MessagingSettings {
    /**
     * Messages without the "order" key produce no notification.
     */
    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        val data = remoteMessage.data
        val isMyDataPayload = data.containsKey("order")
        if (isMyDataPayload) {
            buildNotification(remoteMessage)
        }
    }

    /**
     * Creates the channel just before each post, so it exists by the time notify is called.
     */
    private fun showNotification(title: String, body: String, bitmap: Bitmap?, pendingIntent: PendingIntent) {
        val channelId = context.getString(ResourceIds.notificationChannelId)
        val channelName = context.getString(ResourceIds.notificationChannelName)
        val accentColor = context.getColor(MiscIds.notificationColor)

        // With a bitmap, the expanded picture style hides the large icon so the image is not shown
        // twice. With a null bitmap, both style and large icon are null and the notification is
        // text only.
        val builder = NotificationCompat.Builder(context, channelId)
            .setContentTitle(title)
            .setContentText(body)
            .setStyle(bitmap?.let { NotificationCompat.BigPictureStyle().bigPicture(it).bigLargeIcon(null as Bitmap?) })
            .setSmallIcon(DrawableIds.notificationIcon)
            .setLargeIcon(bitmap)
            .setColor(accentColor)
            .setAutoCancel(true)
            .setContentIntent(pendingIntent)

        val nm = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

        val channel = NotificationChannel(
            channelId,
            channelName,
            NotificationManager.IMPORTANCE_DEFAULT,
        )

        nm.createNotificationChannel(channel)

        val notification = builder.build()
        // Each notification gets its own random id, so new ones appear beside earlier ones instead
        // of replacing them unless two ids happen to match.
        val randomId = Random.nextInt()

        nm.notify(randomId, notification)
    }

    private fun buildNotification(remoteMessage: RemoteMessage) {
        // If MainActivity is already in the task, activities above it are cleared when it is
        // opened.
        val intent = Intent(context, MainActivity::class.java).apply {
            addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        }

        val extras = remoteMessage.data
        // Every data entry, including "order", is copied as a string extra for the activity to
        // read.
        extras.forEach { (key, value) ->
            intent.putExtra(key, value)
        }

        // A random request code gives each notification its own PendingIntent, so its extras are
        // kept, though two codes can collide.
        val pendingIntent = PendingIntent.getActivity(
            context,
            Random.nextInt(),
            intent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE,
        )
        val imageLoader = ImageLoader.Builder(context).build()
        // Captured by the target so onSuccess can dispose the request. It is only assigned after
        // enqueue returns, so a callback that runs earlier sees null.
        var disposable: Disposable? = null
        val notification = remoteMessage.notification

        // A message with no notification block gets an empty title and body.
        val notificationTitle = notification?.title.orEmpty()
        val notificationBody = notification?.body.orEmpty()

        // show the notification once the image has loaded, or without a picture when there is none
        val imageLoadRequest =
            ImageRequest
                .Builder(context)
                .data(notification?.imageUrl)
                .target(
                    object : Target {
                        override fun onSuccess(result: Image) {
                            // Converts the loaded image into an Android drawable and takes its
                            // bitmap for the picture style.
                            val bitmap = (result.asDrawable(context.resources) as BitmapDrawable).bitmap
                            showNotification(
                                title = notificationTitle,
                                body = notificationBody,
                                bitmap = bitmap,
                                pendingIntent = pendingIntent!!,
                            )
                            disposable?.dispose()
                        }

                        // Nothing is posted while loading, so no placeholder notification appears.
                        override fun onStart(placeholder: Image?) {
                        }

                        // A failed load still posts the text-only notification with the same
                        // intent.
                        override fun onError(error: Image?) {
                            showNotification(notificationTitle, notificationBody, null, pendingIntent)
                        }
                    },
                ).build()
        // Enqueues the load asynchronously; the notification is posted later from the target
        // callbacks.
        disposable = imageLoader.enqueue(imageLoadRequest)
    }
}
