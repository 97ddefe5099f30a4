/*
 * Extension functions on AnalyticsTracker that turn screen, element and user context strings into
 * one custom analytics event and hand it to track. sendEvent does all the building: it joins
 * several inputs into composite values, always sets six parameters, and then appends optional ones
 * only when they are non-null. trackLogin, trackCtaClick and trackRegistration fill in fixed
 * values for their flows and then delegate to sendEvent. The event name, the event_id and the
 * category, action and label strings are derived from the same inputs, so changing one input can
 * change several outputs.
 */
package analytics2

import analytics.AnalyticsEventForwarder
import analytics.AnalyticsTracker
import analytics.event.AnalyticsEventModel
import analytics.event.CustomEventName
import analytics.event.CustomParamKey

/**
 * Builds and tracks a single event, with no return value; an optional argument left null leaves
 * its parameter out entirely rather than sending it blank.
 */
fun AnalyticsTracker.sendEvent(
    action: String,
    brandCode: String,
    categoryName : String,
    clickText: String?,
    countryCode: String,
    elementName: String,
    elementPosition: String,
    eventId: String,
    label: String,
    loginStatus: String?,
    screenName: String,
    advertisingId: String? = null,
    eventTimestamp: String? = null,
    isCoreEvent: Boolean = false,
    loginChannelName: String? = null,
    loginMethodName: String? = null,
    stateCity: String? = null,
    userId: String? = null,
    userType: String? = null,
    registrationChannelName: String? = null,
    registrationMethodName: String? = null
) {
    // The six base params are always sent in this order; for example countryCode "in",
    // categoryName "register and login" gives eventCategory "in - app - register and login", and
    // brandCode "ab" with eventId "event7" gives event_id "ab_in_event7". cd_app_instance_id is an
    // empty string when this tracker is not an AnalyticsEventForwarder or its getInstanceId yields
    // null.
    val defaultEventParams = arrayOf(
        AnalyticsEventModel.AnalyticsParam(
            key = CustomParamKey("eventCategory"),
            value = "$countryCode - app - $categoryName"
        ),
        AnalyticsEventModel.AnalyticsParam(
            key = CustomParamKey("eventAction"),
            value = "$elementPosition - $screenName - $action"
        ),
        AnalyticsEventModel.AnalyticsParam(
            key = CustomParamKey("eventLabel"),
            value = "${if (isCoreEvent) "core" else "non core"} - app info = $label"
        ),
        AnalyticsEventModel.AnalyticsParam(
            key = CustomParamKey("event_id"),
            value = "${brandCode}_${countryCode}_$eventId"
        ),
        AnalyticsEventModel.AnalyticsParam(
            key = CustomParamKey("location_flag"),
            value = "$countryCode"
        ),
        AnalyticsEventModel.AnalyticsParam(
            CustomParamKey("cd_app_instance_id"),
            (this as? AnalyticsEventForwarder)?.getInstanceId() ?: ""
        ),
    ).toMutableList()

    // Each optional param below is appended only when its argument is non-null, so an empty string
    // is still sent as a value; appended params follow this block order, after the base six.
    if (clickText != null) {
        defaultEventParams.add(
            AnalyticsEventModel.AnalyticsParam(
                key = CustomParamKey("click_text"),
                value = clickText
            )
        )
    }

    if (loginStatus != null) {
        defaultEventParams.add(
            AnalyticsEventModel.AnalyticsParam(
                key = CustomParamKey("login_status"),
                value = loginStatus
            )
        )
    }

    if (userId != null) {
        defaultEventParams.add(
            AnalyticsEventModel.AnalyticsParam(
                key = CustomParamKey("user_id"),
                value = userId
            )
        )
    }

    if (advertisingId != null) {
        defaultEventParams.add(
            AnalyticsEventModel.AnalyticsParam(
                key = CustomParamKey("advertising_id"),
                value = advertisingId
            )
        )
    }

    if (eventTimestamp != null) {
        defaultEventParams.add(
            AnalyticsEventModel.AnalyticsParam(
                key = CustomParamKey("event_timestamp"),
                value = eventTimestamp
            )
        )
    }

    if (loginChannelName != null) {
        defaultEventParams.add(
            AnalyticsEventModel.AnalyticsParam(
                key = CustomParamKey("log_in_channel_name"),
                value = loginChannelName
            )
        )
    }

    if (loginMethodName != null) {
        defaultEventParams.add(
            AnalyticsEventModel.AnalyticsParam(
                key = CustomParamKey("log_in_method_name"),
                value = loginMethodName
            )
        )
    }

    if (userType != null) {
        defaultEventParams.add(
            AnalyticsEventModel.AnalyticsParam(
                key = CustomParamKey("user_type"),
                value = userType
            )
        )
    }

    if (stateCity != null) {
        defaultEventParams.add(
            AnalyticsEventModel.AnalyticsParam(
                key = CustomParamKey("state_city"),
                value = stateCity
            )
        )
    }

    if (registrationChannelName != null) {
        defaultEventParams.add(
            AnalyticsEventModel.AnalyticsParam(
                key = CustomParamKey("registration_channel_name"),
                value = registrationChannelName
            )
        )
    }

    if (registrationMethodName != null) {
        defaultEventParams.add(
            AnalyticsEventModel.AnalyticsParam(
                key = CustomParamKey("registration_method_name"),
                value = registrationMethodName
            )
        )
    }

    // The event name joins brand, position and element with underscores, e.g. "ab", "body", "cta"
    // gives "ab_body_cta"; extras is the mutable list built above, passed as is.
    track(
        AnalyticsEventModel(
            event = CustomEventName("${brandCode}_${elementPosition}_${elementName}"),
            extras = defaultEventParams
        )
    )
}


/**
 * Log in Events
 */
fun AnalyticsTracker.trackLogin(
    brandCode : String,
    clickText: String,
    countryCode: String,
    advertisingId: String,
    eventAction : String,
    eventId : String,
    eventTimeStamp : String,
    screenName: String,
    userId: String,
    loginStatus: String
) {
    // Login events always use position "body" and element "cta", label "login successful", channel
    // "app" and method "email"; stateCity and userType are passed as "-" so those params are
    // always present, while the registration params stay absent.
    sendEvent(
        action = eventAction,
        brandCode = brandCode,
        categoryName = "register and login",
        clickText = clickText,
        countryCode = countryCode,
        elementName = "cta",
        elementPosition = "body",
        eventId = eventId,
        label = "login successful",
        loginChannelName = "app",
        loginMethodName = "email",
        loginStatus = loginStatus,
        screenName = screenName,
        advertisingId = advertisingId,
        eventTimestamp = eventTimeStamp,
        isCoreEvent = false,
        stateCity = "-",
        userId = userId,
        userType = "-",
    )
}

/**
 * Unlike trackLogin, the caller chooses elementPosition and label, and advertisingId,
 * eventTimestamp and userId may be null, in which case sendEvent leaves them out.
 */
fun AnalyticsTracker.trackCtaClick(
    brandCode: String,
    countryCode: String,
    elementPosition: String,
    clickText: String,
    eventId: String,
    screenName: String,
    action: String,
    label: String,
    loginStatus: String,
    advertisingId: String? = null,
    eventTimestamp: String? = null,
    userId: String? = null
) {
    // Category, element name, stateCity "-" and userType "-" are fixed here the same way as in
    // trackLogin, so the event name becomes brand_position_cta for whichever position is passed.
    sendEvent(
        action = action,
        brandCode = brandCode,
        categoryName = "register and login",
        clickText = clickText,
        countryCode = countryCode,
        elementName = "cta",
        elementPosition = elementPosition,
        eventId = eventId,
        label = label,
        loginStatus = loginStatus,
        screenName = screenName,
        advertisingId = advertisingId,
        eventTimestamp = eventTimestamp,
        isCoreEvent = false,
        stateCity = "-",
        userId = userId,
        userType = "-",
    )
}

/**
 * Sign Up Events
 */
fun AnalyticsTracker.trackRegistration(
    brandCode : String,
    countryCode: String,
    clickText: String,
    advertisingId: String,
    eventTimeStamp: String,
    userId: String,
    action: String = "popup",
    loginStatus: String
) {
    // Registration events fix eventId "event7" and screenName "account successfully created", so
    // event_id is brandCode_countryCode_event7; stateCity, userType and the login channel and
    // method are not passed and are therefore omitted, while registration channel "app" and method
    // "email" are added. action defaults to "popup" and ends up as "body - account successfully
    // created - popup" in eventAction.
    sendEvent(
        action = action,
        brandCode = brandCode,
        categoryName = "register and login",
        clickText = clickText,
        countryCode = countryCode,
        elementName = "cta",
        elementPosition = "body",
        eventId = "event7",
        label = "registration successful",
        loginStatus = loginStatus,
        screenName = "account successfully created",
        advertisingId = advertisingId,
        eventTimestamp = eventTimeStamp,
        isCoreEvent = false,
        userId = userId,
        registrationChannelName = "app",
        registrationMethodName = "email"
    )
}
