package encryptedprefs

import android.content.Context
import android.content.SharedPreferences
import androidx.security.crypto.EncryptedSharedPreferences
import androidx.security.crypto.MasterKey

/**
 * The app's encrypted preferences file: keys are encrypted with AES256_SIV, values with
 * AES256_GCM, both keysets wrapped by an Android Keystore master key.
 */
class EncryptedPrefs(private val context: Context) {

    /**
     * Any Throwable raised while creating the encrypted file (no Android Keystore, a damaged
     * keyset) yields a plain private file of its own instead of propagating.
     */
    fun sharedPreferences(): SharedPreferences =
        runCatching {
            EncryptedSharedPreferences.create(
                context,
                FILE_NAME,
                MasterKey.Builder(context).setKeyScheme(MasterKey.KeyScheme.AES256_GCM).build(),
                EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
                EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM,
            )
        }.getOrNull() ?: context.getSharedPreferences(FALLBACK_FILE_NAME, Context.MODE_PRIVATE)

    private companion object {
        const val FILE_NAME = "oneapp-encrypted-preferences"
        // Kept apart from FILE_NAME, whose keysets and encrypted entries a plain store would mix with.
        const val FALLBACK_FILE_NAME = "oneapp-encrypted-preferences-fallback"
    }
}
