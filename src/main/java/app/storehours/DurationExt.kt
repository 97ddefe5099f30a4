/*
 * Drives a once-per-second countdown inside Compose and formats durations as clock-style text.
 */
package app.storehours

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import kotlinx.coroutines.delay
import java.time.Duration
import java.time.LocalDateTime
import java.util.Locale

val tickInterval: Duration = Duration.ofSeconds(1)

@Composable
fun CountDown(
    targetTime: LocalDateTime,
    onEach: (Duration) -> Unit,
    onFinish: () -> Unit = {}
) {
    // Re-created when targetTime changes. The target's nanoseconds are copied so each difference
    // is a whole number of seconds.
    var now by remember(targetTime) {
        mutableStateOf(LocalDateTime.now().withNano(targetTime.nano))
    }

    when {
        now.isBefore(targetTime) -> {
            // Keyed on now. After reporting and waiting one tick, the effect updates now. That
            // triggers recomposition and a new effect, so ticks chain through recomposition
            // instead of a loop.
            LaunchedEffect(now) {
                val duration = Duration.between(now, targetTime)

                onEach(duration)
                delay(tickInterval.toMillis())
                now = LocalDateTime.now().withNano(targetTime.nano)
            }
        }

        else -> {
            // Runs directly in composition, not in an effect.
            onEach(Duration.ZERO)
            onFinish()
        }
    }
}

/**
 * Uses the hour, minute and second parts. The hours part leaves out whole days. For 1h2m3s,
 * verbose gives 01:02:03 and non-verbose gives 01:02m. For 2m5s, verbose gives 02:05.
 */
fun Duration.formatDuration(verbose: Boolean = true): String {
    val hours = toHoursPart()
    val minutes = toMinutesPart()
    val seconds = toSecondsPart()

    return when {
        !verbose -> String.format(Locale.ENGLISH, "%02d:%02dm", hours, minutes)

        verbose && hours > 0 -> String.format(
            Locale.ENGLISH, "%02d:%02d:%02d", hours, minutes, seconds
        )

        else -> String.format(Locale.ENGLISH, "%02d:%02d", minutes, seconds)
    }
}
