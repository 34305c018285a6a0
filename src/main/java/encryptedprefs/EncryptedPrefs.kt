package encryptedprefs

import android.content.Context
import android.content.SharedPreferences
import java.io.IOException
import java.security.GeneralSecurityException
import androidx.security.crypto.EncryptedSharedPreferences
import androidx.security.crypto.MasterKey

/**
 * Any Throwable raised while creating the preferences, including IOException and
 * GeneralSecurityException, yields null instead of propagating.
 */
fun Context.createOrNull(fileName: String, masterKey: MasterKey): SharedPreferences? =
  runCatching {
    create(fileName, masterKey)
  }.getOrNull()

@Throws(IOException::class, GeneralSecurityException::class)
fun Context.create(fileName: String, masterKey: MasterKey): SharedPreferences =
  // security-crypto's own create (it was written out here with Tink's internals): keys are encrypted with
  // AES256_SIV, values with AES256_GCM, both keysets wrapped by the master key's Android Keystore alias.
  EncryptedSharedPreferences.create(
    this,
    fileName,
    masterKey,
    EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
    EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM,
  )

/**
 * The app's encrypted preferences file, wrapped by an Android Keystore master key (AES256_GCM).
 */
class EncryptedPrefs(private val context: Context) {

    /**
     * When the master key or the encrypted file cannot be created (no Android Keystore, a damaged
     * keyset), a plain private file of its own is used instead.
     */
    fun sharedPreferences(): SharedPreferences =
        runCatching { MasterKey.Builder(context).setKeyScheme(MasterKey.KeyScheme.AES256_GCM).build() }.getOrNull()
            ?.let { masterKey -> context.createOrNull(FILE_NAME, masterKey) }
            ?: context.getSharedPreferences(FALLBACK_FILE_NAME, Context.MODE_PRIVATE)

    private companion object {
        const val FILE_NAME = "oneapp-encrypted-preferences"
        // Kept apart from FILE_NAME, whose keysets and encrypted entries a plain store would mix with.
        const val FALLBACK_FILE_NAME = "oneapp-encrypted-preferences-fallback"
    }
}
