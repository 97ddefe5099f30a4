/*
 * Stores protobuf messages for DataStore encrypted with a ByteCipher: writes serialize the message
 * and encrypt it, and reads decrypt the bytes and hand them to the subclass's parse. If decryption
 * or parsing throws, reading parses the same bytes again as plain data, and it returns the
 * subclass's defaultValue if that also fails; each failure is logged.
 */
package app.datastore

import androidx.datastore.core.Serializer
import app.crypto.ByteCipher
import logging.AppLogger
import com.google.protobuf.InvalidProtocolBufferException
import com.google.protobuf.MessageLite
import java.io.InputStream
import java.io.OutputStream

abstract class EncryptedSerializer<T : MessageLite>(
    private val cipherManager: ByteCipher
) : Serializer<T> {

    override suspend fun writeTo(t: T, output: OutputStream) = writeMessage(t, output)

    override suspend fun readFrom(input: InputStream): T {
        // The stream can be read only once, so the raw bytes are kept for the unencrypted fallback
        var rawBytes: ByteArray? = null
        val decryptedData = runCatching {
            val encryptedBytes = input.readBytes().also { rawBytes = it }
            parse(cipherManager.decrypt(encryptedBytes))
        }
            .onFailure { AppLogger.d(it) }
            .getOrElse {
                // Reached after decrypt or parse throws; rawBytes is null only when readBytes
                // itself failed, and only then is the stream read again.
                runCatching {
                    val normalBytes = rawBytes ?: input.readBytes()
                    parse(normalBytes)
                }.onFailure { AppLogger.d(it) }.getOrElse { defaultValue }
            }

        return decryptedData
    }

    @Throws(InvalidProtocolBufferException::class)
    abstract fun parse(data: ByteArray): T


    /**
     * Errors are logged and rethrown, so DataStore does not commit a failed write.
     */
    suspend fun writeMessage(message: MessageLite, stream: OutputStream) {
        runCatching {
            val data = message.toByteArray()
            stream.write((cipherManager.encrypt(data)))
        }.onFailure {
            AppLogger.d(it)
            throw it
        }
    }


}
