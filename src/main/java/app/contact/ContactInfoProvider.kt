package app.contact

/**
 * The support contact the settings' contact entry opens a mail with (ContactInfoProviderImpl).
 */
interface ContactInfoProvider {
    suspend fun getEmail(): String
    fun getTitle(): String
    suspend fun getText(): String
}
