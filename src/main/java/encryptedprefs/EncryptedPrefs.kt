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

    fun sharedPreferences(): SharedPreferences =
        EncryptedSharedPreferences.create(
            context,
            FILE_NAME,
            MasterKey.Builder(context).setKeyScheme(MasterKey.KeyScheme.AES256_GCM).build(),
            EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
            EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM,
        )

    private companion object {
        const val FILE_NAME = "oneapp-encrypted-preferences"
    }
}
