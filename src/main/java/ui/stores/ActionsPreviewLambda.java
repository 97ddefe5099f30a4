package ui.stores;

import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function2;

/**
 * Preview entry point that forwards its stored int to StoreItemKt.invokeStoreItemPreview.
 */
public final class ActionsPreviewLambda implements Function2 {
    public final int value;

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Fails with ClassCastException unless given a Composer and an Integer, and always passes
        // null first.
        return StoreItemKt.invokeStoreItemPreview(null, value, (Composer) obj, (Integer) obj2);
    }

    public ActionsPreviewLambda(ActionsPreviewProvider.ActionsArgument holder, int i) {
        this.value = i;
    }

}
