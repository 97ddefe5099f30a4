/*
 * Holds the two category item card preview lambdas as static fields. Each is built by
 * composableLambdaInstance from a block singleton and the key that block traces with, and the
 * instance getters read those fields.
 */
package app.ui.components;

import androidx.compose.runtime.internal.ComposableLambdaKt;

import kotlin.jvm.functions.Function2;

public final class ComposableSingletonsCategoryItemCard {
    public static final ComposableSingletonsCategoryItemCard INSTANCE = new ComposableSingletonsCategoryItemCard();

    public static Function2 cardPreview = ComposableLambdaKt.composableLambdaInstance(-1785656559, false, CategoryItemCardPreview.INSTANCE);

    public static Function2 themedPreview = ComposableLambdaKt.composableLambdaInstance(-207956314, false, CategoryItemCardThemedPreview.INSTANCE);

    public final Function2 getCardPreview() {
        return cardPreview;
    }

    public final Function2 getThemedPreview() {
        return themedPreview;
    }
}
