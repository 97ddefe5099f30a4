package ui.components;

import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function2;

/**
 * Stores only the index; the sample list item argument is not kept.
 */
public final class NotificationBadgePreviewLambda implements Function2 {
    public final int $index;

    public NotificationBadgePreviewLambda(SampleListPreviewProvider.SampleListItem sampleListItem, int i) {
        this.$index = i;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        // Passes null and the stored index. p2 must be an Integer, or the cast throws.
        return OrderItemKt.previewOrderItemScope(null, this.$index, (Composer) p1, (Integer) p2);
    }
}
