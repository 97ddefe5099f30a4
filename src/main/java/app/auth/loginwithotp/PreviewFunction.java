/*
 * Preview callback that stores an index and, when invoked, forwards the Composer and Integer
 * arguments with that index to previewScreenContent, passing null first.
 */
package app.auth.loginwithotp;

import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function2;

public final class PreviewFunction implements Function2 {
    public final int index;

    public PreviewFunction(PreviewParameterProviderBase.Sample sample, int i) {
        this.index = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return LogInWithOtpScreenKt.previewScreenContent(null, this.index, (Composer) obj, (Integer) obj2);
    }
}
