package app.settings3

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import app.R
import app.config.model.Offers
import app.navigation7.EventInfo

/**
 * Because this is sealed, every subtype is known, so each exhaustive when over items must be
 * updated whenever a new item type is added.
 */
sealed class SettingsItem {

    data class GroupHeader(val type: GroupType) : SettingsItem() {

        /**
         * Each group type is a stateless data object, so it compares by identity and its toString
         * is its name.
         */
        sealed class GroupType{
            data object AppearanceAndNotification: GroupType()
            data object Support: GroupType()
            data object Legal: GroupType()
            data object Account: GroupType()
            data object Debug: GroupType()
        }
    }
    sealed class ActionItem: SettingsItem() {
        data class UserGreeting(val userName: String?): ActionItem()
        /**
         * The icon defaults to the house drawable and may be set to null. oneEvent stays null
         * unless a single event is passed.
         */
        data class AccountBuy(val offers: Offers, val icon: Int? = R.drawable.house, val oneEvent: EventInfo? = null) : ActionItem()
        data class Simple(val type: SimpleType) : ActionItem() {

            /**
             * The private constructor means only the objects listed here can exist, so every title
             * and icon pairing is fixed at compile time. A null icon, as on the legal entries,
             * means the item has no drawable.
             */
            sealed class SimpleType private constructor(@StringRes val title: Int, @DrawableRes val icon: Int?) {
                data object Profile : SimpleType(R.string.profile, R.drawable.person)
                data object Login : SimpleType(R.string.login, R.drawable.log_in)
                data object Logout : SimpleType(R.string.logout, R.drawable.log_out)
                data object FontSize : SimpleType(R.string.display_font_size, R.drawable.text)
                data object DarkMode : SimpleType(R.string.dark_mode, R.drawable.moon)
                data object PushNotifications : SimpleType(R.string.push_notifications, R.drawable.bell_ring)
                data object Contact : SimpleType(R.string.contact_settings, R.drawable.mail)
                data object Help : SimpleType(R.string.help, R.drawable.help_circle)
                data object PrivacyPolicy : SimpleType(R.string.privacy_policy, null)
                data object Licenses : SimpleType(R.string.licenses, null)
                data object PrivacySettings : SimpleType(R.string.privacy_settings, null)
                data object RateApp : SimpleType(R.string.rate_app, R.drawable.message_circle)
                data object Legal: SimpleType(R.string.legal, null)

                data object DevSettings : SimpleType(R.string.dev_settings, R.drawable.code)
                data object ContractObjection: SimpleType(R.string.contract_objection_title, null)
            }
        }
    }
    data class Version(val versionName: String) : SettingsItem()
}
