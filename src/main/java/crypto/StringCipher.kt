package crypto

import android.util.Base64
import javax.crypto.Cipher
import javax.crypto.SecretKeyFactory
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.PBEKeySpec
import javax.crypto.spec.SecretKeySpec

/** Encrypts text with AES/CBC/PKCS5Padding under a key derived (PBKDF2) from a password and salt; cipher text is Base64. */
class StringCipher private constructor(private val key: SecretKeySpec, private val iv: ByteArray) {

    fun encrypt(text: String): String =
        Base64.encodeToString(cipher(Cipher.ENCRYPT_MODE).doFinal(text.toByteArray()), Base64.NO_WRAP)

    fun decrypt(text: String): String =
        cipher(Cipher.DECRYPT_MODE).doFinal(Base64.decode(text, Base64.DEFAULT)).decodeToString()

    private fun cipher(mode: Int): Cipher {
        val cipher = Cipher.getInstance("AES/CBC/PKCS5Padding")
        cipher.init(mode, key, IvParameterSpec(iv))
        return cipher
    }

    companion object {
        fun getDefault(key: String, salt: String, iv: ByteArray): StringCipher {
            val spec = PBEKeySpec(key.toCharArray(), salt.toByteArray(), 10000, 256)
            val secret = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1").generateSecret(spec)
            return StringCipher(SecretKeySpec(secret.encoded, "AES"), iv)
        }
    }
}
