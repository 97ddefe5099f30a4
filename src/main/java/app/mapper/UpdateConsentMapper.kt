package app.mapper

import com.dalnotec.template.core.model.UpdateConsentFormModel
import com.dalnotec.template.core.network.request.UpdateConsentRequest

/**
 * Mapper for [UpdateConsentFormModel] to UpdateConsentRequest.
 */
fun UpdateConsentFormModel.toUpdateConsentRequest(): UpdateConsentRequest = UpdateConsentRequest(
    consentManagementChannels = consentManagementChannelList.map { model ->
        UpdateConsentRequest.ConsentManagementChannelRequest(
            channel = model.channel,
            optIn = model.optIn,
        )
    },
)
