/*
 * Groups the content references for the settings entries, along with a mail-to contact and the
 * offers. The companion lazily builds one placeholder instance, using native references named
 * unknown and empty texts.
 */
package app.config.model

import de.fenvatec.szapp.core.shared.domain.entity.ContentReference

data class Settings(
    val legal: ContentReference,
    val help: ContentReference,
    val privacy: ContentReference,
    val contact: ContentReference.MailToReference,
    val offers: Offers,
    val account: ContentReference,
) {
    companion object {
        private fun createDefault() = Settings(
            legal = ContentReference.NativeReference("unknown", "", null),
            help = ContentReference.NativeReference("unknown", "", null),
            privacy = ContentReference.NativeReference("unknown", "", null),
            contact = ContentReference.MailToReference(""),
            offers = Offers("", ContentReference.GenericReference("offersReference", null, "")),
            account = ContentReference.NativeReference("unknown", "", null),
        )

        private val lazyDefault = lazy { createDefault() }

        /**
         * Each read of instance returns the same object, which createDefault builds on first use.
         */
        val instance get() = lazyDefault.value
    }
}
