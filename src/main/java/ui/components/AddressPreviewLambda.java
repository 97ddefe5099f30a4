/*
 * A Function2 adapter that passes a composer and flags to
 * OrderStatusProgressIndicatorKt.invokePreview, together with an index fixed at construction.
 */
package ui.components;

import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function2;

public final class AddressPreviewLambda implements Function2 {
    public final int $index;

    public AddressPreviewLambda(OrderStatusPreviewProvider.PreviewSample previewSample, int i) {
        this.$index = i;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        // p2 is cast to Integer, not unboxed, so other Number types throw; the first argument is
        // always null.
        return OrderStatusProgressIndicatorKt.invokePreview(null, this.$index, (Composer) p1, (Integer) p2);
    }
}
