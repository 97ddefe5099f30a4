package app.status

import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import com.dalnotec.template.core.model.AuthMethod
import com.dalnotec.template.core.model.CancellationReason
import com.dalnotec.template.core.model.CardType
import com.dalnotec.template.core.model.Channel
import com.dalnotec.template.core.model.DrinkType
import com.dalnotec.template.core.model.EventType
import com.dalnotec.template.core.model.FavoritableType
import com.dalnotec.template.core.model.FlavorType
import com.dalnotec.template.core.model.FulfillmentMethod
import com.dalnotec.template.core.model.Gender
import com.dalnotec.template.core.model.GovernmentIssuedIdType
import com.dalnotec.template.core.model.HomeCarouselItemType
import com.dalnotec.template.core.model.MilkType
import com.dalnotec.template.core.model.PaymentGateway
import com.dalnotec.template.core.model.PaymentMethod
import com.dalnotec.template.core.model.PaymentStatus
import com.dalnotec.template.core.model.PointHistoryType
import com.dalnotec.template.core.model.RecallReason
import com.dalnotec.template.core.model.RewardStatus
import com.dalnotec.template.core.model.TransactionOrigin
import com.dalnotec.template.core.network.annotaion.SerializeNulls
import com.dalnotec.template.core.network.service.providers.BigDecimalAdapter
import com.dalnotec.template.core.network.service.providers.DeliveryStatusAdapter
import com.dalnotec.template.core.network.service.providers.FulfillmentInstructionsAdapter
import com.dalnotec.template.core.network.service.providers.LocalDateTimeAdapter
import com.dalnotec.template.core.network.service.providers.LocalTimeAdapter
import com.dalnotec.template.core.network.service.providers.OrderStatusAdapter
import com.squareup.moshi.Moshi
import moshi.AnnotatedTypeAdapterFactory

/**
 * Provider for [Moshi] instances.
 */
object MoshiProvider {

    /**
     * Shared [Moshi] instance with null serialization support, [LocalTimeAdapter],
     * [AnnotatedTypeAdapterFactory] and [KotlinJsonAdapterFactory] as the last factory.
     */
    val moshi: Moshi = Moshi.Builder()
        .add(SerializeNulls.jsonAdapterFactory)
        .add(AnnotatedTypeAdapterFactory())
        .add(LocalTimeAdapter)
        .addLast(KotlinJsonAdapterFactory())
        .build()

    /**
     * Creates a [Moshi.Builder] preconfigured with the app's type adapters and enum adapters.
     */
    fun createMoshiBuilder(): Moshi.Builder =
        Moshi.Builder()
            .add(SerializeNulls.jsonAdapterFactory)
            .add(LocalDateTimeAdapter)
            .add(LocalTimeAdapter)
            .add(BigDecimalAdapter)
            .add(OrderStatusAdapter)
            .add(DeliveryStatusAdapter)
            .add(FulfillmentInstructionsAdapter)
            .addEnumAdapter(Channel::class.java)
            .addEnumAdapter(Gender::class.java)
            .addEnumAdapter(FulfillmentMethod::class.java)
            .addEnumAdapter(RewardStatus::class.java)
            .addEnumAdapter(PaymentGateway::class.java)
            .addEnumAdapter(PaymentMethod::class.java)
            .addEnumAdapter(PaymentStatus::class.java)
            .addEnumAdapter(CardType::class.java)
            .addEnumAdapter(TransactionOrigin::class.java)
            .addEnumAdapter(EventType::class.java)
            .addEnumAdapter(PointHistoryType::class.java)
            .addEnumAdapter(GovernmentIssuedIdType::class.java)
            .addEnumAdapter(DrinkType::class.java)
            .addEnumAdapter(FlavorType::class.java)
            .addEnumAdapter(MilkType::class.java)
            .addEnumAdapter(HomeCarouselItemType::class.java)
            .addEnumAdapter(CancellationReason::class.java)
            .addEnumAdapter(RecallReason::class.java)
            .addEnumAdapter(FavoritableType::class.java)
            .addEnumAdapter(AuthMethod::class.java)
            .add(AnnotatedTypeAdapterFactory())
            .addLast(KotlinJsonAdapterFactory())
}
