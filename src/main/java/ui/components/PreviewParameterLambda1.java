/*
 * Adapts previewScope to Function2, keeping only the index from the constructor. The index is
 * passed on with the composer and flags after casting, and the casts throw on other argument
 * types.
 */
package ui.components;

import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function2;

public final class PreviewParameterLambda1 implements Function2 {
    public final int index;

    public PreviewParameterLambda1(PreviewSampleProviderE.PreviewSampleE t, int i) {
        this.index = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return AddGovernmentIssuedIdBottomBarKt.previewScope(null, this.index, (Composer) obj, (Integer) obj2);
    }
}
