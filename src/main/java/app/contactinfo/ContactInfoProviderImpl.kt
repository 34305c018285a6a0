/*
 * Builds the text, title and email address for a support-contact message. getText fills a string
 * template with the logged-in user's name, the app version, a subscription-token block, the OS
 * release, and the manufacturer and model with a capitalized first letter. getEmail takes the
 * first emitted general-config settings and derives the address from the contact link.
 */
package app.contactinfo

import android.content.Context
import app.account.LoginState
import app.content3.AppVersion
import app.content3.successData
import app.login.AuthSession
import app.contact.ContactInfoProvider
import weltatra.WeltaTraModule
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import java.util.Locale

class ContactInfoProviderImpl(
    private val context: Context,
    private val loginModule: AuthSession,
    private val weltaTraModule: WeltaTraModule,
    private val appVersion: AppVersion.Companion = AppVersion.Companion,
    private val buildInfoProvider: BuildInfoProvider = BuildInfoProvider(),
) : ContactInfoProvider {

    private suspend fun firstAndLastName(): String {
        val userState = loginModule.stateFlow().first()
        // A null state, or any state other than LoggedIn, leaves this null, so the name checks
        // below return "".
        val loginState = userState?.loginState as? LoginState.LoggedIn
        // Returns "" unless both names are non-blank; for example, first "A" and last "B" give "B,
        // A".
        return when {
            loginState?.firstName.isNullOrBlank() -> ""
            loginState?.lastName.isNullOrBlank() -> ""
            else -> "${loginState?.lastName}, ${loginState?.firstName}"
        }
    }

    private suspend fun subscriptionToken(): String {
        val token = loginModule.getSubscriptionToken()
        // With a token the block ends in two newlines; without one, an empty string fills that
        // template slot.
        return if (token == null) "" else "App-ID: ${token.token} (${token.type})\n\n"
    }

    override suspend fun getText(): String {
        return context.getString(
            R.string.support_contact_info_template,
            firstAndLastName(),
            appVersion.readVersionName(context),
            subscriptionToken(),
            buildInfoProvider.versionRelease,
            buildInfoProvider.manufacturer.replaceFirstChar {
                // Only a lowercase first character is titlecased in the default locale, so "abc"
                // becomes "Abc" and "Abc" stays unchanged.
                if (it.isLowerCase()) it.titlecase(Locale.getDefault()) else it.toString()
            },
            buildInfoProvider.model.replaceFirstChar {
                if (it.isLowerCase()) it.titlecase(Locale.getDefault()) else it.toString()
            },
        )
    }

    override fun getTitle(): String {
        return context.getString(R.string.support_title)
    }

    override suspend fun getEmail(): String {
        val response = weltaTraModule.generalConfigFlowOverride().successData()
            .map { it.settings }.first()
        // Missing settings, contact or href give ""; a leading "mailto:" is removed if present,
        // and any other href is returned unchanged.
        return response?.contact?.href?.removePrefix("mailto:") ?: ""
    }

    companion object
}
