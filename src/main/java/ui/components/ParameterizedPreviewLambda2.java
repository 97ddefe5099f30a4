package ui.components;

import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function2;

/**
 * Adapts the delivery address preview to Function2. Only the index is kept, and the preview gets
 * null in place of the sample.
 */
public final class ParameterizedPreviewLambda2 implements Function2 {
    public final int index;

    public ParameterizedPreviewLambda2(PreviewSampleProviderA.PreviewSampleA previewSample, int index) {
        this.index = index;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return DeliveryAddressDetailsKt.previewDeliveryAddress(null, this.index, (Composer) obj, (Integer) obj2);
    }
}
