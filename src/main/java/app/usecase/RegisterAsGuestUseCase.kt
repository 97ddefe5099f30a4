/*
 * Supplies guest credentials, either stored ones or ones from a new registration. The stored
 * credentials are read once. When both fields are non-empty they are emitted paired with false.
 * Otherwise a form with a generated email and password is sent to registerAsGuest, and each
 * emission becomes those new credentials paired with true. The Boolean therefore tells the
 * collector whether a registration call was made.
 */
package app.usecase

import app.repository.AuthRepository
import app.repository.GuestAuthRepository
import com.dalnotec.template.core.model.auth.GuestCredentialsModel
import com.dalnotec.template.core.model.auth.RegisterAsGuestFormModel
import java.security.SecureRandom
import kotlin.random.Random
import kotlin.random.asKotlinRandom
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flatMapConcat
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.take

class RegisterAsGuestUseCase(
    private val authenticationRepository: AuthRepository,
    private val guestExperienceRepository: GuestAuthRepository,
) {

    fun registerAsGuest(
        input: Input,
    ): Flow<Pair<GuestCredentialsModel, Boolean>> =
        guestExperienceRepository.credentials
            .take(1)
            .flatMapConcat { prefs ->
                // Stored guest credentials are reused when both username and password are present
                val reuseCreds = !prefs.username.isNullOrEmpty() && !prefs.password.isNullOrEmpty()
                if (reuseCreds) {
                    flowOf(
                        GuestCredentialsModel(
                            username = prefs.username,
                            password = prefs.password
                        ) to false
                    )
                } else {
                    // The form is built only on this branch, so the email and password are
                    // generated only when a registration is needed.
                    val formModel = toRegisterAsGuestFormModel(input)
                    // The value emitted by registerAsGuest is ignored. Any error from it reaches
                    // the collector unchanged.
                    authenticationRepository
                        .registerAsGuest(formModel)
                        .map {
                            GuestCredentialsModel(
                                username = formModel.email,
                                password = formModel.password
                            ) to true
                        }
                }
            }

    private fun toRegisterAsGuestFormModel(input: Input): RegisterAsGuestFormModel {
        return RegisterAsGuestFormModel(
            firstName = input.firstName,
            lastName = input.lastName,
            email = generateEmailFromPattern(input.emailPattern),
            password = generatePassword(input.passwordMinimumLength)
        )
    }

    /**
     * The pattern's format specifier gets a random int and the epoch millis. For example, pattern
     * "%s" with values -42 and 1000 gives "-42_1000". A pattern without a specifier comes back
     * unchanged.
     */
    private fun generateEmailFromPattern(emailPattern: String): String =
        String.format(emailPattern, "${Random.nextInt()}_${System.currentTimeMillis()}")

    /**
     * The result always has at least four characters. Minimum 10 gives four guaranteed characters
     * plus six fill characters. Any minimum below 4 still gives length 4, because repeat does
     * nothing with a negative count.
     */
    private fun generatePassword(passwordMinimumLength: Int): String {
        val upper = ('A'..'Z').toList()
        val lower = ('a'..'z').toList()
        val digits = ('0'..'9').toList()
        val special = "!@#\$%^&*()_-+=<>?/[]{}|".toList()
        // The full pool is 85 characters: 26 lowercase, 26 uppercase, 10 digits and 23 specials.
        val chars = (lower + upper + digits + special)
        // This SecureRandom-backed source drives every pick and the final shuffle.
        val random = SecureRandom().asKotlinRandom()
        val sb = StringBuilder(passwordMinimumLength)
        // Ensure at least one from each category
        sb.append(lower.random(random))
        sb.append(upper.random(random))
        sb.append(digits.random(random))
        sb.append(special.random(random))
        // Fill the remainder with random characters from entire set
        repeat(passwordMinimumLength - sb.length) { sb.append(chars.random(random)) }
        // Shuffle so the guaranteed characters are not always at the start
        return sb.toString().toList().shuffled(random).joinToString("")
    }

    /**
     * The names are copied into the form as given. The pattern and length only control the
     * generated email and password.
     */
    data class Input(
        val firstName: String,
        val lastName: String,
        val emailPattern: String,
        val passwordMinimumLength: Int,
    )
}
