/*
 * Defines the OTP verification route, with email, reference code and a send flag as query
 * arguments. The navigation source is not put in the path; it is passed separately through
 * setPendingResult. Both builders return this instance, so they can be chained.
 */
package app.navigation.routes

import android.net.Uri
import androidx.navigation.NavType
import androidx.navigation.navArgument
import app.auth.VerifyOtpSource
import app.state3.NavRoute

class VerifyOtpRoute : NavRoute(
    route = "verify_otp?email={EmailKey}&referenceCode={ReferenceCodeKey}&shouldSendOtp={ShouldSendOtpKey}"
) {
    override val items = listOf(
        navArgument("EmailKey") {
            type = NavType.StringType
        },
        navArgument("ReferenceCodeKey") {
            type = NavType.StringType
        },
        navArgument("ShouldSendOtpKey") {
            type = NavType.BoolType
        }
    )

    /**
     * A null source is handed to setPendingResult as is.
     */
    fun withVerifySource(source: VerifyOtpSource?): VerifyOtpRoute {
        setPendingResult("VerifyOtpNavigationSourceParcelableKey" to source)
        return this
    }

    fun withEmailReferenceAndOtp(
        email: String,
        referenceCode: String = "",
        shouldSendOtp: Boolean = false
    ): VerifyOtpRoute {
        val newRoute = apply {
            route = "verify_otp?email=${Uri.encode(email)}&referenceCode=$referenceCode&shouldSendOtp=$shouldSendOtp"
        }
        return newRoute
    }
}
