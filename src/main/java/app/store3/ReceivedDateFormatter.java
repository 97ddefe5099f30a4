/*
 * Turns a received timestamp into a short label inside Compose. The public entry passes the
 * composer and change mask straight to a private composable. That composable chooses one of four
 * formats from the age of the date.
 */
package app.store3;

import androidx.compose.runtime.Composable;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.ui.res.StringResources_androidKt;

import app.resources.R;
import app.typography.DateTimeExtKt;

import java.time.LocalDateTime;

public abstract class ReceivedDateFormatter {
    public static final String formatReceivedDate(LocalDateTime localDateTime, Composer $composer, int i) {
        return toFormattedReceivedDate(localDateTime, $composer, i);
    }

    // Under an hour: "N minutes" plural; today: time; up to 3 days: weekday; else day and month.
    @Composable
    private static final String toFormattedReceivedDate(LocalDateTime date, Composer $composer, int $changed) {
        String formattedDate;
        // Opens a replace group that the endReplaceGroup call closes. No branch returns early, so
        // the group is always closed.
        $composer.startReplaceGroup(-321960167);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(-321960167, $changed, -1, "com.example.model.toFormattedReceivedDate (NotificationUiModel.kt:57)");
        }
        if (DateTimeExtKt.minutesSince(date) < 60) {
            // The minute count is cast to int to pick the plural form and is also passed as a Long
            // format argument: 5 minutes gives quantity 5 and argument 5.
            formattedDate = StringResources_androidKt.pluralStringResource(R.plurals.minutesAgo, (int) DateTimeExtKt.minutesSince(date), new Object[]{Long.valueOf(DateTimeExtKt.minutesSince(date))}, $composer, 0);
        } else if (DateTimeExtKt.isToday(date)) {
            formattedDate = DateTimeExtKt.formatWithPattern(date, "h:mm a");
        } else if (DateTimeExtKt.daysSince(date) <= 3) {
            formattedDate = DateTimeExtKt.formatWithPattern(date, "EEE");
        } else {
            // Anything older falls through to a day and month label such as a two-digit day and a
            // short month.
            formattedDate = DateTimeExtKt.formatWithPattern(date, "dd MMM");
        }
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        $composer.endReplaceGroup();
        return formattedDate;
    }
}
