package ui.components;

import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function2;

/**
 * Stores the sample list item argument and the index.
 */
public final class NotificationBadgePreviewLambda implements Function2 {
    public final int $index;
    private final SampleListPreviewProvider.SampleListItem $sampleListItem;

    public NotificationBadgePreviewLambda(SampleListPreviewProvider.SampleListItem sampleListItem, int i) {
        this.$sampleListItem = sampleListItem;
        this.$index = i;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        // Passes the stored sample list item and index. p2 must be an Integer, or the cast throws.
        return OrderItemKt.previewOrderItemScope(this.$sampleListItem, this.$index, (Composer) p1, (Integer) p2);
    }
}
