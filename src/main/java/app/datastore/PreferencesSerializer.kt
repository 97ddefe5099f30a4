/*
 * Binds the encrypted serializer to GuestCredentials, parsing decrypted bytes with the generated
 * parseFrom and falling back to the empty default instance when nothing readable is stored.
 */
package app.datastore

import app.crypto.ByteCipher
import app.datastore.GuestCredentialsProto.GuestCredentials
import com.google.protobuf.InvalidProtocolBufferException

class PreferencesSerializer constructor(
    cipherManager: ByteCipher
) : EncryptedSerializer<GuestCredentials>(cipherManager) {

    @Throws(InvalidProtocolBufferException::class)
    override fun parse(data:ByteArray )= GuestCredentials.parseFrom(data)

    override val defaultValue: GuestCredentials = GuestCredentials.getDefaultInstance()

}
