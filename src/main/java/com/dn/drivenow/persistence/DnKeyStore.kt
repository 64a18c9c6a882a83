/*
 * Wraps the Android keystore to create and load AES keys that need user authentication, and runs
 * AES/GCM encryption and decryption through one shared Cipher. Construction resolves the keystore,
 * key generator and cipher. Every setup failure is reported to PinEntryTracking before it is
 * rethrown. Callers must call initCipher with an alias and a mode before encryptData or
 * decryptData, because both use the shared cipher in whatever state it was last initialised. Keys
 * are looked up by alias and generated on first use.
 */
package com.dn.drivenow.persistence

import android.os.Build
import android.os.Parcelable
import android.security.keystore.KeyGenParameterSpec
import android.security.keystore.KeyProperties
import androidx.annotation.RequiresApi

import com.dn.drivenow.tracking.PinEntryTracking

import java.io.IOException
import java.security.InvalidAlgorithmParameterException
import java.security.InvalidKeyException
import java.security.KeyStore
import java.security.KeyStoreException
import java.security.NoSuchAlgorithmException
import java.security.NoSuchProviderException
import java.security.UnrecoverableEntryException
import java.security.cert.CertificateException

import javax.crypto.BadPaddingException
import javax.crypto.Cipher
import javax.crypto.IllegalBlockSizeException
import javax.crypto.KeyGenerator
import javax.crypto.NoSuchPaddingException
import javax.crypto.SecretKey
import javax.crypto.spec.GCMParameterSpec

import kotlinx.android.parcel.Parcelize

@RequiresApi(Build.VERSION_CODES.M)
@Parcelize
class DnKeyStore() : Parcelable {

    private lateinit var keyStore: KeyStore
    private lateinit var keyGenerator: KeyGenerator
    lateinit var cipher: Cipher
        private set

    /**
     * Both setups run during construction, so creating an instance throws when the provider,
     * algorithm or padding is unavailable.
     */
    init {
        setupKeyStoreAndKeyGenerator()
        setupCipher()
    }

    @RequiresApi(23)
    fun setupKeyStoreAndKeyGenerator() {
        try {
            keyStore = KeyStore.getInstance("AndroidKeyStore")
        } catch (e: KeyStoreException) {
            PinEntryTracking.trackBiometricAuthenticationError(e)
            throw RuntimeException("Failed to get an instance of KeyStore", e)
        }

        try {
            keyGenerator = KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES, "AndroidKeyStore")
        } catch (e: Exception) {
            PinEntryTracking.trackBiometricAuthenticationError(e)
            // Known lookup failures are wrapped in RuntimeException, and any other exception is
            // rethrown unchanged. The failure is tracked in both cases.
            when (e) {
                is NoSuchAlgorithmException,
                is NoSuchProviderException
                -> {
                    throw RuntimeException("Failed to get an instance of KeyGenerator", e)
                }
                else -> throw e
            }
        }
    }

    fun setupCipher() {
        try {
            // Builds the transformation AES/GCM/NoPadding. Keys from createKey are restricted to
            // GCM with no padding to match it.
            cipher = Cipher.getInstance(KeyProperties.KEY_ALGORITHM_AES + "/"
                    + KeyProperties.BLOCK_MODE_GCM + "/"
                    + KeyProperties.ENCRYPTION_PADDING_NONE)
        } catch (e: Exception) {
            PinEntryTracking.trackBiometricAuthenticationError(e)
            when (e) {
                is NoSuchAlgorithmException,
                is NoSuchPaddingException
                -> {
                    throw RuntimeException("Failed to get an instance of Cipher", e)
                }
                else -> throw e
            }
        }
    }

    fun getOrCreateSecretKey(key: String?, newKeyNeeded: Boolean): SecretKey {

        // Returns the stored key for the alias if one exists, and otherwise generates and stores a
        // new key under that alias.
        val secretKey = getSecretKey(key)
        return secretKey ?: createKey(key)
    }

    @Throws(NoSuchAlgorithmException::class, UnrecoverableEntryException::class, KeyStoreException::class)
    fun getSecretKey(key: String?): SecretKey? {
        // The keystore must be loaded before any lookup. For this provider, loading with null
        // needs no stream or password.
        keyStore.load(null)

        // The as? cast gives null both when no entry exists and when the entry is not a SecretKey.
        // Either case makes getOrCreateSecretKey generate a key.
        return keyStore.getKey(key, null) as? SecretKey
    }

    //TODO: pass in parameters for production
    /**
     * Get the default GCM parameters for the cipher
     * @return GCMParameterSpec
     */
    fun getDefaultSpecs(): GCMParameterSpec {
        // Uses a 128-bit authentication tag and IV bytes taken from KEY_ALIAS. Encryption and
        // decryption therefore rebuild the same spec without storing an IV.
        return GCMParameterSpec(128, KEY_ALIAS.toByteArray())
    }

    fun initCipher(key: String, encryptMode: Boolean): Cipher {
        val cipherMode = if (encryptMode) {
            Cipher.ENCRYPT_MODE
        } else {
            Cipher.DECRYPT_MODE
        }

        // Keys require user authentication, so the keystore rejects doFinal on this cipher until
        // the user has authenticated for it. The returned object is the shared cipher field.
        cipher.init(cipherMode, getOrCreateSecretKey(key, encryptMode), getDefaultSpecs())

        return cipher
    }

    fun encryptData(alias: String, value: String): ByteArray {
        // Encodes value as UTF-8 and encrypts it with the cipher as last set up by initCipher,
        // which must have been called in encrypt mode.
        return cipher.doFinal(value.toByteArray())
    }

    @Throws(UnrecoverableEntryException::class, NoSuchAlgorithmException::class, KeyStoreException::class,
            NoSuchProviderException::class, NoSuchPaddingException::class, InvalidKeyException::class,
            IOException::class, BadPaddingException::class, IllegalBlockSizeException::class,
            InvalidAlgorithmParameterException::class)
    fun decryptData(alias: String, encryptedData: ByteArray): String {
        // Needs initCipher in decrypt mode with the same key. A failed GCM tag check throws
        // AEADBadTagException, a BadPaddingException. The plaintext is decoded as UTF-8.
        return String(cipher.doFinal(encryptedData))
    }

    //TODO: pass in the parameters for the key spec for flexibility
    fun createKey(keyName: String?): SecretKey {
        var secretKey: SecretKey? = null

        try {
            keyStore.load(null)
            // Each key allows encryption and decryption under GCM with no padding, matching the
            // cipher. User authentication is required for each use. Randomised encryption is
            // turned off so that the caller-supplied IV from getDefaultSpecs is accepted.
            val builder = KeyGenParameterSpec.Builder(keyName,
                    KeyProperties.PURPOSE_ENCRYPT or KeyProperties.PURPOSE_DECRYPT)
                    .setBlockModes(KeyProperties.BLOCK_MODE_GCM)
                    .setUserAuthenticationRequired(true)
                    .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_NONE)
                    .setRandomizedEncryptionRequired(false)
            keyGenerator.init(builder.build())
            secretKey = keyGenerator.generateKey()
        } catch (e: Exception) {
            PinEntryTracking.trackBiometricAuthenticationError(e)
            // Checked setup failures are wrapped in RuntimeException, and any other exception is
            // rethrown unchanged after tracking.
            when (e) {
                is NoSuchAlgorithmException,
                is InvalidAlgorithmParameterException,
                is CertificateException,
                is IOException
                -> {
                    throw RuntimeException(e)
                }
                else -> throw e
            }
        }
        // Non-null here, because every failure path above throws before reaching this line.
        return secretKey!!
    }

    fun deleteKey() {
        deleteKey(ANDROID_KEY_STORE)
    }

    @RequiresApi(23)
    fun deleteKey(alias: String?) {
        try {
            keyStore.load(null)
            keyStore.deleteEntry(alias)
        } catch (e: Exception) {
            PinEntryTracking.trackBiometricAuthenticationError(e)
            // Only KeyStoreException is wrapped. Other failures from loading propagate unchanged,
            // and each one is tracked first.
            when (e) {
                is KeyStoreException -> {
                    throw RuntimeException(e)
                }
                else -> throw e
            }
        }
    }

    companion object {
        private const val ANDROID_KEY_STORE = "AndroidKeyStore"
        private const val KEY_ALIAS = "com.drivenow"
    }
}
