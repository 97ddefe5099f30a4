/*
 * Holds the display data for one notification and derives composable text from it: an expiration
 * label built from the scheduled date string, and a received-date label that is formatted only
 * when a date exists.
 */
package app.store3

import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.res.stringResource
import app.resources.R.string as StringResources
import java.time.LocalDateTime

data class NotificationUiModel(
    val id: String,
    val imageUrl: String? = null,
    val title: String,
    val description: String,
    val scheduledDate: String,
    val receivedDate: LocalDateTime?,
    val type: NotificationType,
    val isRead: Boolean = false
) {
    val isPromo: Boolean
        get() = type == NotificationType.PROMO

    val formattedExpirationDate: String
        @Composable get() = stringResource(StringResources.notificationExpirationDate, scheduledDate)

    val formattedReceivedDate: String
        /**
         * A null receivedDate gives an empty string without calling the formatter.
         */
        @Composable get() = receivedDate?.let { ReceivedDateFormatter.formatReceivedDate(it, currentComposer, 0) }.orEmpty()
}
