package ui.stores;

import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function2;

/**
 * Preview entry point that forwards its stored int to StoreListContentKt.previewStoreListContent.
 */
public final class ScreenPreviewLambda implements Function2 {
    public final int value;

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Fails with ClassCastException unless given a Composer and an Integer, and always passes
        // null first.
        return StoreListContentKt.previewStoreListContent(null, value, (Composer) obj, (Integer) obj2);
    }

    public ScreenPreviewLambda(MapPreviewProvider.MapArgument holder, int i) {
        this.value = i;
    }

}
