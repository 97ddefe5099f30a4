/*
 * A Function2 adapter that passes a composer and flags to OrderNotificationBannerKt.previewBanner,
 * with a null first argument and an index fixed at construction.
 */
package ui.components;

import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function2;

public final class OrderPreviewLambda implements Function2 {
    public final int $index;

    public OrderPreviewLambda(SampleItemPreviewProvider.SampleItemEntry sampleItemEntry, int i) {
        this.$index = i;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        // p2 must really be an Integer, because this cast does not unbox other Number types.
        return OrderNotificationBannerKt.previewBanner(null, this.$index, (Composer) p1, (Integer) p2);
    }
}
