package ui.stores;

import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function2;

/**
 * Preview entry point that forwards its stored argument and int to
 * StoreListContentKt.previewStoreListContent.
 */
public final class ScreenPreviewLambda implements Function2 {
    public final int value;
    private final MapPreviewProvider.MapArgument holder;

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Fails with ClassCastException unless given a Composer and an Integer, and passes the
        // stored argument first.
        return StoreListContentKt.previewStoreListContent(holder, value, (Composer) obj, (Integer) obj2);
    }

    public ScreenPreviewLambda(MapPreviewProvider.MapArgument holder, int i) {
        this.holder = holder;
        this.value = i;
    }

}
