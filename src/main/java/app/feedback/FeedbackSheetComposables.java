/*
 * Holds the three feedback-sheet Compose lambdas as shared singletons. Each singleton is wrapped
 * once with a fixed key, so every caller reuses the same instance. Control passes from the
 * surface, to the content, to the app bar.
 */
package app.feedback;

import androidx.compose.runtime.internal.ComposableLambdaKt;

import kotlin.jvm.functions.Function2;

public final class FeedbackSheetComposables {

    public static final FeedbackSheetComposables INSTANCE = new FeedbackSheetComposables();

    /**
     * The keys match the trace keys in each lambda class; the false argument marks a lambda that
     * does not track captured state.
     */
    public static Function2 appBarLambda = ComposableLambdaKt.composableLambdaInstance(-219592085, false, FeedbackSheetAppBarLambda.INSTANCE);
    public static Function2 contentLambda = ComposableLambdaKt.composableLambdaInstance(-1897570567, false, FeedbackSheetContentLambda.INSTANCE);
    public static Function2 surfaceLambda = ComposableLambdaKt.composableLambdaInstance(-1920617826, false, FeedbackSheetSurfaceLambda.INSTANCE);

    /**
     * Read by the content lambda to embed the app bar.
     */
    public final Function2 getAppBarLambda() {
        return appBarLambda;
    }

    /**
     * Read by the surface lambda as its content.
     */
    public final Function2 getContentLambda() {
        return contentLambda;
    }

    public final Function2 getSurfaceLambda() {
        return surfaceLambda;
    }
}
