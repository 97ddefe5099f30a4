/**
 * The backend stand-in's account endpoints: registration, OTP and guest log-in, tokens, profile,
 * consent, addresses and saved payments.
 */
package stubs.backend

import com.dalnotec.template.core.model.AuthMethod
import com.dalnotec.template.core.model.CardType
import com.dalnotec.template.core.model.PaymentGateway
import com.dalnotec.template.core.model.PaymentMethod
import com.dalnotec.template.core.network.request.AddAddressRequest
import com.dalnotec.template.core.network.request.CreateSavedPaymentRequest
import com.dalnotec.template.core.network.request.UpdateAddressRequest
import com.dalnotec.template.core.network.request.UpdateConsentRequest
import com.dalnotec.template.core.network.request.UpdateDefaultPaymentRequest
import com.dalnotec.template.core.network.request.UpdateUserProfileRequest
import com.dalnotec.template.core.network.request.auth.RegisterAsGuestRequest
import com.dalnotec.template.core.network.request.auth.RegisterWithEmailRequest
import com.dalnotec.template.core.network.request.auth.ResendOtpRequest
import com.dalnotec.template.core.network.response.AddressListResponse
import com.dalnotec.template.core.network.response.AddressResponse
import com.dalnotec.template.core.network.response.ConsentManagementChannelResponse
import com.dalnotec.template.core.network.response.CreateSavedPaymentResponse
import com.dalnotec.template.core.network.response.PaymentOptionsResponse
import com.dalnotec.template.core.network.response.SavedPaymentListResponse
import com.dalnotec.template.core.network.response.ScPwdImageResponse
import com.dalnotec.template.core.network.response.UserConsentResponse
import com.dalnotec.template.core.network.response.UserResponse
import com.dalnotec.template.core.network.response.auth.OAuthTokenResponse
import com.dalnotec.template.core.network.response.auth.RegistrationSubmissionResponse
import com.dalnotec.template.core.network.response.auth.ResendOtpResponse
import java.security.SecureRandom
import java.time.Instant

private val random = SecureRandom()

private fun Call.checkClient(secretNeeded: Boolean) {
    val seed = state.seed
    if (header("Client-Id") != seed.clientId || (secretNeeded && header("Client-Secret") != seed.clientSecret)) {
        throw HttpError(401, "invalid_client", "Unknown client")
    }
}

/** Makes a new one-time code for the email and "sends" it: printed to stdout. */
private fun Call.sendOtp(email: String): Otp {
    val otp = Otp(
        code = "%06d".format(random.nextInt(1_000_000)),
        reference = state.nextId("ref"),
        expiresAt = Instant.now().plusSeconds(state.seed.otpLifetimeSeconds),
    )
    state.otps[email.lowercase()] = otp
    println("OTP for $email: ${otp.code} (reference ${otp.reference})")
    return otp
}

private fun Call.tokens(user: User): OAuthTokenResponse {
    val session = state.openSession(user)
    return OAuthTokenResponse(session.accessToken, "Bearer", state.seed.tokenLifetimeSeconds, session.refreshToken, user.id)
}

fun Call.profile(user: User) = UserResponse(
    user = UserResponse.UserProfileResponse(
        birthDate = user.birthDate,
        consentManagementChannelList = user.consentList(),
        email = user.email,
        firstName = user.firstName,
        gender = user.gender,
        globalId = "global-${user.id}",
        id = user.id,
        isGuest = user.guest,
        lastName = user.lastName,
        nationality = null,
        phone = user.phone,
        purchaseCount = state.orders.values.count { it.userId == user.id && it.paidAt != null && it.canceledAt == null },
        metadata = UserResponse.UserProfileResponse.MetadataResponse(
            UserResponse.UserProfileResponse.MetadataResponse.CredentialsResponse("sessionm-${user.id}")
        ),
    ),
    loyalty = UserResponse.LoyaltyResponse(
        isCompletedProfile = listOf(user.firstName, user.lastName, user.birthDate, user.phone).none { it.isNullOrBlank() },
        tasteProfile = user.loyalty?.tasteProfile?.let { backend.convert(it, UserResponse.LoyaltyResponse.TasteProfileResponse::class.java) },
    ),
)

private fun User.consentList() = consent.map { (channel, optIn) -> ConsentManagementChannelResponse(channel, optIn) }

private fun User.update(request: UpdateUserProfileRequest) {
    request.firstName?.let { firstName = it }
    request.lastName?.let { lastName = it }
    request.birthDate?.let { birthDate = it }
    request.gender?.let { gender = it }
    request.email?.let { email = it }
    request.phone?.let { phone = it }
    request.metadata?.let { metadata = it }
    request.loyalty?.let { loyalty = it }
}

private fun Call.newUser(email: String, firstName: String, lastName: String, guest: Boolean): User {
    state.userByEmail(email)?.let { existing ->
        if (!existing.guest && existing.emailVerified) throw HttpError(409, "email_taken", "$email is already registered")
        state.users.remove(existing)
        state.revoke(existing)
    }
    return User(state.nextId(if (guest) "guest" else "user"), email.trim(), guest).also { user ->
        user.firstName = firstName
        user.lastName = lastName
        state.seed.consentChannels.forEach { user.consent[it] = false }
        state.users += user
    }
}

private fun Call.address(id: String, request: UpdateAddressRequest, old: AddressResponse?): AddressResponse {
    val street = request.streetAddress ?: old?.streetAddress
    val city = request.city ?: old?.city
    val state = request.state ?: old?.state
    val country = request.country ?: old?.country
    return AddressResponse(
        address = street,
        addressDetails = request.addressDetails ?: old?.addressDetails,
        city = city,
        country = country,
        fullAddress = listOfNotNull(request.addressDetails ?: old?.addressDetails, street, city, state, country).joinToString(", "),
        id = id,
        latitude = request.latitude?.toDoubleOrNull() ?: old?.latitude,
        longitude = request.longitude?.toDoubleOrNull() ?: old?.longitude,
        name = request.name ?: old?.name,
        placeName = request.placeName ?: old?.placeName,
        remark = request.remark ?: old?.remark,
        state = state,
        streetAddress = street,
        zipcode = request.zipcode ?: old?.zipcode,
    )
}

private fun User.savedPaymentList() = SavedPaymentListResponse(
    savedPayments.filter { it.bound }.groupBy { it.gateway to it.method }.map { (key, payments) ->
        SavedPaymentListResponse.SavedPaymentResponse(key.first, key.second, payments.map {
            SavedPaymentListResponse.SavedPaymentResponse.Option(
                cardLastDigits = it.lastDigits,
                cardType = it.lastDigits?.let { CardType.VISA },
                cardTokenId = it.tokenId,
                isDefault = it === defaultPayment,
                phoneNumber = it.phoneNumber,
                originalCardType = it.lastDigits?.let { "visa" },
            )
        })
    }
)

/** The multipart part's file bytes and content type. */
private fun Call.uploadedFile(): Pair<String, ByteArray> {
    val text = String(bytes, Charsets.ISO_8859_1)
    val boundary = "--" + (header("Content-Type")?.substringAfter("boundary=", "") ?: "")
    val part = text.split(boundary).firstOrNull { it.contains("filename=") }
        ?: throw HttpError(400, "invalid_request", "A file part is needed")
    val headers = part.substringBefore("\r\n\r\n")
    val type = Regex("Content-Type: *([^\r\n]+)", RegexOption.IGNORE_CASE).find(headers)?.groupValues?.get(1) ?: "application/octet-stream"
    return type to part.substringAfter("\r\n\r\n").removeSuffix("\r\n").toByteArray(Charsets.ISO_8859_1)
}

fun BackendServer.authRoutes() {
    api("POST v1/register") {
        checkClient(secretNeeded = false)
        val guest = query("guest") == "true"
        val method = enumQuery<AuthMethod>("authMethod") ?: AuthMethod.EMAIL_OTP
        val user = if (guest) {
            val request = body<RegisterAsGuestRequest>()
            newUser(request.email, request.firstName, request.lastName, guest = true).apply { password = request.password }
        } else {
            val request = body<RegisterWithEmailRequest>()
            newUser(request.email, request.firstName, request.lastName, guest = false).apply {
                birthDate = request.birthDate
                phone = request.phone
                password = request.password.takeIf { method == AuthMethod.EMAIL_PASSWORD }
            }
        }
        val otp = if (guest) null else sendOtp(user.email)
        RegistrationSubmissionResponse(
            RegistrationSubmissionResponse.User(user.email, user.emailVerified), otp?.let { "otp-${it.reference}" }, otp?.reference,
        )
    }
    api("POST v1/oauth/otp") {
        checkClient(secretNeeded = false)
        val user = state.userByEmail(body<ResendOtpRequest>().username)?.takeIf { !it.guest }
            ?: throw HttpError(204, "user_not_found", "No account for this email")
        val otp = sendOtp(user.email)
        ResendOtpResponse("otp-${otp.reference}", otp.reference)
    }
    api("POST v1/oauth/token") {
        checkClient(secretNeeded = true)
        val request = body<Any>() as? Map<*, *> ?: throw HttpError(400, "invalid_request", "A JSON object is needed")
        val username = request["username"] as? String
        when (request["grantType"]) {
            "passwordless" -> {
                val otp = username?.let { state.otps[it.lowercase()] }
                val user = username?.let { state.userByEmail(it) }
                if (user == null || otp == null || otp.code != request["otp"] || otp.expiresAt.isBefore(Instant.now())) {
                    throw HttpError(400, "invalid_otp", "The code is wrong or has expired")
                }
                state.otps.remove(username.lowercase())
                user.emailVerified = true
                tokens(user)
            }
            "password" -> {
                val user = username?.let { state.userByEmail(it) }?.takeIf { it.password != null && it.password == request["password"] }
                    ?: throw HttpError(400, "invalid_grant", "Wrong email or password")
                tokens(user)
            }
            "refresh_token" -> {
                val old = state.sessions.values.firstOrNull { it.refreshToken == request["refreshToken"] }
                    ?: throw HttpError(400, "invalid_grant", "Unknown refresh token")
                state.sessions.remove(old.accessToken)
                tokens(old.user)
            }
            else -> throw HttpError(400, "unsupported_grant_type", "Unknown grant type")
        }
    }
    api("DELETE v1/oauth/revoke") {
        checkClient(secretNeeded = true)
        session?.let { state.sessions.remove(it.accessToken) }
        Unit
    }
    api("POST v1/me/logout") { state.revoke(user); Unit }
    api("GET v1/me") { profile(user) }
    api("PATCH v1/me") { user.update(body()); profile(user) }
    api("DELETE v1/me") {
        val user = user
        state.revoke(user)
        state.users.remove(user)
        Unit
    }
    api("PATCH v1/me/consent") {
        val user = user
        body<UpdateConsentRequest>().consentManagementChannels.forEach { user.consent[it.channel] = it.optIn }
        user.consentSubmitted = true
        UserConsentResponse(false, user.consentList())
    }
    api("POST v1/me/sc-pwd") {
        user
        val id = state.nextId("upload")
        state.uploads[id] = uploadedFile()
        ScPwdImageResponse(localUrl("uploads/$id"))
    }
    local("GET local/uploads/{id}") {
        val (type, content) = state.uploads[path("id")] ?: throw HttpError(404, "not_found", "No such file")
        Page(type, content)
    }

    api("GET v1/addresses") { AddressListResponse(user.addresses.values.toList()) }
    api("POST v1/addresses") {
        val user = user
        val request = backend.convert(body<AddAddressRequest>(), UpdateAddressRequest::class.java)
        address(state.nextId("address"), request, null).also { user.addresses[it.id!!] = it }
    }
    api("PATCH v1/addresses/{addressId}") {
        val user = user
        val old = user.addresses[path("addressId")] ?: throw HttpError(404, "address_not_found", "No such address")
        address(old.id!!, body(), old).also { user.addresses[it.id!!] = it }
    }
    api("DELETE v1/addresses/{addressId}") {
        user.addresses.remove(path("addressId")) ?: throw HttpError(404, "address_not_found", "No such address")
        Unit
    }

    api("GET v1/payment-options") { PaymentOptionsResponse(state.seed.paymentOptions) }
    api("GET v1/me/saved-payments") { user.savedPaymentList() }
    api("POST v1/me/saved-payments") {
        val user = user
        val request = body<CreateSavedPaymentRequest>()
        val wallet = request.paymentMethod == PaymentMethod.WALLET || request.paymentMethod == PaymentMethod.WALLET_TOKEN
        val token = request.paymentTokenId ?: state.nextId("token")
        val payment = SavedPayment(
            request.paymentGateway, request.paymentMethod, token,
            lastDigits = if (wallet) null else "%04d".format(random.nextInt(10_000)),
            phoneNumber = if (wallet) user.phone else null,
            bound = false,
        )
        user.savedPayments += payment
        // A wallet is bound, a card verified, on its page; the method counts once that page is opened.
        val page = localUrl("bind/${user.id}/$token")
        if (wallet) CreateSavedPaymentResponse(page, null) else CreateSavedPaymentResponse(null, page)
    }
    local("GET local/bind/{userId}/{tokenId}") {
        val user = state.users.firstOrNull { it.id == path("userId") }
        val payment = user?.savedPayments?.firstOrNull { it.tokenId == path("tokenId") } ?: throw HttpError(404, "not_found", "No such payment method")
        payment.bound = true
        if (user.defaultPayment == null) user.defaultPayment = payment
        resultPage(if (payment.lastDigits == null) "Wallet linked" else "Card verified", "payment-success")
    }
    api("DELETE v1/me/saved-payments") {
        val user = user
        val gateway = enumQuery<PaymentGateway>("paymentGateway")
        val method = enumQuery<PaymentMethod>("paymentMethod")
        val id = query("id")
        val removed = user.savedPayments.filter { it.gateway == gateway && it.method == method && (id == null || it.tokenId == id) }
        if (removed.isEmpty()) throw HttpError(404, "payment_not_found", "No such saved payment")
        user.savedPayments.removeAll(removed)
        if (user.defaultPayment in removed) user.defaultPayment = user.savedPayments.firstOrNull { it.bound }
        Unit
    }
    api("PUT v1/me/default-payment") {
        val user = user
        val request = body<UpdateDefaultPaymentRequest>()
        user.defaultPayment = user.savedPayments.firstOrNull {
            it.bound && it.method == request.paymentMethod && (request.paymentGateway == null || it.gateway == request.paymentGateway) &&
                (request.options == null || it.tokenId == request.options.cardTokenId)
        } ?: SavedPayment(request.paymentGateway ?: PaymentGateway.CASH, request.paymentMethod, "default", null, null, bound = false)
        Unit
    }
}
