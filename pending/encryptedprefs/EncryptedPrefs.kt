package encryptedprefs

import android.content.Context
import android.content.SharedPreferences
import java.io.IOException
import java.security.GeneralSecurityException
import m8.r_2
import n8.f_2
import n8.h_2
import q.f1_2
import r8.c_2
import u4.i_2
import y8.W_2

/**
 * Any Throwable raised while creating the preferences, including IOException and
 * GeneralSecurityException, yields null instead of propagating.
 */
fun Context.createOrNull(fileName: String, masterKey: i_2): SharedPreferences? =
  runCatching {
    create(fileName, masterKey)
  }.getOrNull()

@Throws(IOException::class, GeneralSecurityException::class)
fun Context.create(fileName: String, masterKey: i_2): SharedPreferences {
  // reads a static field so that its class gets initialised
  r8.a_2.a
  r_2.h(c_2.b)
  if (!q8.d_2.b.get()) {
    val primitives =
      arrayOf(
        f_2(
          m8.d_2::class.java,
          9,
        ),
      )
    r_2.f(
      h_2(
        W_2::class.java,
        primitives,
        8,
      ),
      true,
    )
  }
  n8.a_2.a()
  val appContext: Context? = applicationContext

  // AES256_SIV is deterministic, so the same preference name always encrypts to the same stored
  // key and can be looked up again.
  val keyKeysetManagerBuilder = f1_2()
  keyKeysetManagerBuilder.t = m8.c_2.a("AES256_SIV")
  // A null application context fails here with IllegalArgumentException, before anything is stored
  // on the builder.
  if (appContext == null) {
    throw IllegalArgumentException("need an Android context")
  }
  keyKeysetManagerBuilder.a = appContext
  // Both keysets use fileName, and these distinct names keep the key and value keysets apart.
  keyKeysetManagerBuilder.b = "__androidx_security_crypto_encrypted_prefs_key_keyset__"
  keyKeysetManagerBuilder.c = fileName
  val masterKeyAlias = masterKey.a
  // Both keysets are wrapped by the same Android Keystore alias taken from masterKey.
  val keyMasterKeyUri = "android-keystore://$masterKeyAlias"
  if (!keyMasterKeyUri.startsWith("android-keystore://")) {
    throw IllegalArgumentException("key URI must start with android-keystore://")
  }
  keyKeysetManagerBuilder.d = keyMasterKeyUri
  val keyKeysetManager = keyKeysetManagerBuilder.a()
  val keyKeysetHandle = synchronized(keyKeysetManager) { keyKeysetManager.a.c() }

  val valueKeysetManagerBuilder = f1_2()
  valueKeysetManagerBuilder.t = m8.c_2.a("AES256_GCM")
  valueKeysetManagerBuilder.a = appContext
  valueKeysetManagerBuilder.b = "__androidx_security_crypto_encrypted_prefs_value_keyset__"
  valueKeysetManagerBuilder.c = fileName
  val valueMasterKeyUri = "android-keystore://$masterKeyAlias"
  if (!valueMasterKeyUri.startsWith("android-keystore://")) {
    throw IllegalArgumentException("key URI must start with android-keystore://")
  }
  valueKeysetManagerBuilder.d = valueMasterKeyUri
  val valueKeysetManager = valueKeysetManagerBuilder.a()
  val valueKeysetHandle = synchronized(valueKeysetManager) { valueKeysetManager.a.c() }

  val deterministicAead = keyKeysetHandle.M(m8.d_2::class.java)
  val aead = valueKeysetHandle.M(m8.a_2::class.java)
  // Mode 0 is Context.MODE_PRIVATE.
  val keyStorePref = appContext.getSharedPreferences(fileName, 0)
  return u4.f_2(fileName, keyStorePref, aead, deterministicAead)
}
