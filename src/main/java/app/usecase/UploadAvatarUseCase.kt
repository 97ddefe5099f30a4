/*
 * Forwards an avatar's file name, raw image bytes and MIME type to the user repository's upload.
 */
package app.usecase

import javax.inject.Inject
import app.repository.UserRepository2

class UploadAvatarUseCase @Inject constructor(private val userRepository: UserRepository2) {

    operator fun invoke(fileName: String, image: ByteArray, mimeType: String) =
        userRepository.uploadAvatar(fileName, image, mimeType)
}
