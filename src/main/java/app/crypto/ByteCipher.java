/*
 * Contract for a two-way byte array transform whose implementations may surface key store, key and
 * cipher failures as checked exceptions.
 */
package app.crypto;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableEntryException;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

public interface ByteCipher {

    /**
     * Callers must handle or declare all eight listed checked exceptions, including
     * KeyStoreException and UnrecoverableEntryException, which the platform raises for key store
     * access.
     */
    byte[] decrypt(byte[] data) throws InvalidAlgorithmParameterException, InvalidKeyException, KeyStoreException, NoSuchAlgorithmException, UnrecoverableEntryException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException;

    byte[] encrypt(byte[] data) throws InvalidAlgorithmParameterException, InvalidKeyException, KeyStoreException, NoSuchAlgorithmException, UnrecoverableEntryException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException;
}
