/*
 * Adapts a preview call with a Composer and an Integer into StoreCardPagerKt.previewUpdateScope,
 * forwarding the stored int and null as the first argument.
 */
package ui.stores;

import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function2;

public final class MapPreviewLambda implements Function2 {
    public final int value;

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return StoreCardPagerKt.previewUpdateScope(null, value, (Composer) obj, (Integer) obj2);
    }

    public MapPreviewLambda(ScreenPreviewProvider.ScreenArgument holder, int i) {
        this.value = i;
    }

}
