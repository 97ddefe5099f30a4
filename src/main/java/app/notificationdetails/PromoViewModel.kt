/*
 * Exposes one promotional notification to the UI as a read-only StateFlow. The flow starts at
 * null. A coroutine launched in viewModelScope at construction then sets it to the fixed promo
 * model, so a collector can see null before the promo arrives.
 */
package app.notificationdetails

import androidx.lifecycle.viewModelScope
import app.state3.UiStateViewModel
import app.store3.NotificationType
import app.store3.NotificationUiModel
import java.time.LocalDateTime
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class PromoViewModel : UiStateViewModel() {
    private val promo = NotificationUiModel(
        id = "1",
        imageUrl = "https://drive.usercontent.google.com/download?id=1pLmMkYMVjt3_3R-W1H2Yh5KE6aMmaCSi&authuser=0",
        title = "Welcome Gift: Free 1-pc. Chickenjoy Solo",
        description = "Get a FREE 1-pc. Chickenjoy Solo with a min. Order of P350 only!" +
                "\n\nMinimum purchase of P350. Offer valid for single redemption per visit. Can be used with any other offer or discount. Valid until November 30, 2023.",
        scheduledDate = "30 Nov 2023",
        receivedDate = LocalDateTime.of(2024, 2, 26, 15, 30, 45),
        type = NotificationType.PROMO
    )
    /**
     * Only this class writes this state, and observers read it through promoStateFlow.
     */
    private val promoState = MutableStateFlow<NotificationUiModel?>(null)
    val promoStateFlow = promoState.asStateFlow()
    init {
        viewModelScope.launch {
            // A StateFlow keeps its latest value, so a collector that subscribes later still
            // receives the promo.
            promoState.emit(promo)
        }
    }
}
