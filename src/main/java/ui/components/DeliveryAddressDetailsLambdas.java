/*
 * Exposes the delivery address icon content as one composable lambda. It is built at class load
 * under the key its body traces, and the getter returns it on every call.
 */
package ui.components;

import androidx.compose.runtime.internal.ComposableLambdaKt;

import kotlin.jvm.functions.Function2;

public final class DeliveryAddressDetailsLambdas {

    public static final DeliveryAddressDetailsLambdas instance = new DeliveryAddressDetailsLambdas();

    public static Function2 deliveryAddressDetailsLambda1 = ComposableLambdaKt.composableLambdaInstance(-592970222, false, DeliveryAddressDetailsLambda1.instance);

    public final Function2 getDeliveryAddressDetailsLambda1() {
        return deliveryAddressDetailsLambda1;
    }
}
