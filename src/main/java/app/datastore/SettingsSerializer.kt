/*
 * Binds the encrypted serializer to TokenData, parsing decrypted bytes with parseFrom and using
 * the empty default instance when stored bytes cannot be read.
 */
package app.datastore

import app.crypto.ByteCipher
import app.datastore.AuthTokenProto.TokenData
import com.google.protobuf.InvalidProtocolBufferException

class SettingsSerializer constructor(
    cipherManager: ByteCipher
) : EncryptedSerializer<TokenData>(cipherManager) {

    override val defaultValue: TokenData = TokenData.getDefaultInstance()

    @Throws(InvalidProtocolBufferException::class)
    override fun parse(data: ByteArray) = TokenData.parseFrom(data)

}
