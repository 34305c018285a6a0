/*
 * Models the rows of a settings list as a closed set of types: section headers, tappable action
 * rows and a version row. Because SettingsItem, ActionItem and the nested type classes are sealed,
 * a `when` over them can be exhaustive without an `else` branch. SimpleItem takes its title string
 * resource and optional icon from its SimpleType.
 */
package app.settings3

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import app.R
import app.config.model.Offers
import app.navigation7.EventInfo

sealed class SettingsItem {

    /**
     * As a data class, two headers of the same GroupType compare equal.
     */
    data class GroupHeader(val type: GroupType) : SettingsItem() {

        sealed class GroupType{
            data object AppearanceGroup: GroupType()
            data object SupportGroup: GroupType()
            data object LegalGroup: GroupType()
            data object AccountGroup: GroupType()
            data object DebugGroup: GroupType()
        }
    }
    sealed class ActionItem: SettingsItem() {
        data class GreetingItem(val userName: String?): ActionItem()
        /**
         * Unless given, the icon defaults to the house drawable and oneEvent to null; the nullable
         * icon parameter also allows a BuyItem with no icon.
         */
        data class BuyItem(val offers: Offers, val icon: Int? = R.drawable.house, val oneEvent: EventInfo? = null) : ActionItem()
        data class SimpleItem(val type: SimpleType) : ActionItem() {

            /**
             * The private constructor means only the objects declared below exist, so every title
             * and icon pair is fixed here; a null icon marks an entry with no drawable.
             */
            sealed class SimpleType private constructor(@StringRes val title: Int, @DrawableRes val icon: Int?) {
                data object ProfileType : SimpleType(R.string.profile, R.drawable.person)
                data object LoginType : SimpleType(R.string.login, R.drawable.log_in)
                data object LogoutType : SimpleType(R.string.logout, R.drawable.log_out)
                data object FontSizeType : SimpleType(R.string.display_font_size, R.drawable.text)
                data object DarkModeType : SimpleType(R.string.dark_mode, R.drawable.moon)
                data object PushNotificationsType : SimpleType(R.string.push_notifications, R.drawable.bell_ring)
                data object ContactType : SimpleType(R.string.contact_settings, R.drawable.mail)
                data object HelpType : SimpleType(R.string.help, R.drawable.help_circle)
                data object PrivacyPolicyType : SimpleType(R.string.privacy_policy, null)
                data object LicensesType : SimpleType(R.string.licenses, null)
                data object PrivacySettingsType : SimpleType(R.string.privacy_settings, null)
                data object RateAppType : SimpleType(R.string.rate_app, R.drawable.message_circle)
                data object LegalType: SimpleType(R.string.legal, null)

                data object DevSettingsType : SimpleType(R.string.dev_settings, R.drawable.code)
                data object ContractObjectionType: SimpleType(R.string.contract_objection_title, null)
            }
        }
    }
    data class VersionItem(val versionName: String) : SettingsItem()
}
