package ui.components;

import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function2;

/**
 * Adapts the fulfillment-unavailable dialog preview to Function2, keeping the parameter values and
 * the index. The casts throw unless the arguments are a Composer and an Integer.
 */
public final class GovernmentIssuedIdPreviewLambda implements Function2 {
    public final int index;
    private final BasePreviewProvider.ParameterValues parameterValues;

    public GovernmentIssuedIdPreviewLambda(BasePreviewProvider.ParameterValues parameterValues, int index) {
        this.parameterValues = parameterValues;
        this.index = index;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return FulfillmentUnavailableDialogKt.previewFulfillmentUnavailableDialog(
                this.parameterValues, this.index, (Composer) obj, (Integer) obj2);
    }
}
