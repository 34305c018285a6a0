/*
 * Builds the settings screen as a list of grouped items and turns taps on those items into
 * navigation events, dialog messages, consent-module calls and tracking events. The list is
 * rebuilt whenever the login state or the active-subscription flag emits. Taps arrive through
 * handleButtonClick, which mostly hands off to launchSimpleEntryClick; results reach the screen
 * through the events and dialogEvents shared flows. Content links such as profile, privacy, help
 * and legal are read from the settings of the general config, which is fetched once into userState
 * at construction and re-read on each tap.
 */
package settingsmenu.presentation

import android.app.Activity
import android.content.Intent
import analytics.event.SettingsButtonClickedEvent
import androidx.lifecycle.viewModelScope
import app.account.LoginState
import app.base.viewmodel.PurchaseViewModel
import app.config.model.BuildMetadata
import app.config.model.Settings as Settings2
import app.consent.ConsentManager
import app.content3.successData
import app.contact.ContactInfoProvider
import app.login.AuthSession
import app.login.hasActiveSubscriptionsFlow
import app.login.loginStateFlow
import app.navigation7.BackNavigationTarget
import app.navigation7.DevSettingsNavigationTarget
import app.navigation7.DismissIntent
import app.navigation7.EventInfo
import app.navigation7.FontSizeNavigationTarget
import app.navigation7.NoIntent
import app.navigation7.OfferNavigationTarget
import app.navigation7.OpenSendEmailIntent
import app.navigation7.PushChannelsNavigationTarget
import app.navigation7.mapEntity
import app.settings3.SettingsItem
import app.settings3.UiMessage
import app.tracking4.TrackingManager
import de.fenvatec.szapp.core.shared.domain.entity.ContentReference
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import weltatra.WeltaTraModule

class SettingsViewModel(
    private val loginModule: AuthSession,
    private val trackingModule: TrackingManager,
    private val weltaTraModule: WeltaTraModule,
    private val consentModule: ConsentManager,
    private val contactInfoProvider: ContactInfoProvider,
    private val buildMetadata: BuildMetadata,
) : PurchaseViewModel() {

    /**
     * Lazy, so the config flow is only requested on first use, by the init fetch or a tap. It is
     * re-collected from the start on every read; it does not stay subscribed.
     */
    private val loginState by lazy {
        weltaTraModule.generalConfigFlowOverride().successData()
    }

    /**
     * Cold flow that recomputes the whole list on each emission of either source; combine waits
     * until both have emitted once before producing the first list.
     */
    override val items: Flow<List<SettingsItem>> =
        combine(
            loginModule.loginStateFlow(),
            loginModule.hasActiveSubscriptionsFlow()
        ) { loginState, hasActiveSubscription ->
            buildAllItems(loginState, hasActiveSubscription)
        }

    /**
     * Default MutableSharedFlow has no replay or buffer, so an emit while nothing collects is
     * dropped, and with collectors it suspends until each one has taken the value.
     */
    override val events = MutableSharedFlow<EventInfo>()
    val dialogEvents = MutableSharedFlow<UiMessage>()
    override val isLoading = MutableStateFlow(false)
    override val isVisible = MutableStateFlow(false)

    /**
     * Starts at the shared Settings2 instance and is replaced once fetchMetadata completes in
     * init; only buildLoginItems reads it, for the offers of the buy item.
     */
    private val userState = MutableStateFlow(Settings2.instance)

    init {
        viewModelScope.launch {
            userState.emit(fetchMetadata())
        }
    }

    override fun load() {
        viewModelScope.launch {
            isLoading.emit(false)
        }
    }

    override fun retry() {
        viewModelScope.launch {
            isVisible.emit(false)
        }
    }

    override fun close() {
        viewModelScope.launch {
            events.emit(BackNavigationTarget)
        }
    }

    /**
     * Returns the launched Job for buy and simple items and Unit for the no-op cases, hence the
     * Any type.
     */
    override fun handleButtonClick(item: SettingsItem, buttonName: String): Any =
        when (item) {
            is SettingsItem.ActionItem.BuyItem -> {
                // Only a GenericReference leads to an offer page, using its uri as the id; any
                // other reference type emits nothing.
                viewModelScope.launch {
                    (item.offers.reference as? ContentReference.GenericReference)?.let { ref ->
                        events.emit(
                            OfferNavigationTarget(
                                id = ref.uri,
                                fallback = null,
                                isStaticOfferPage = true
                            )
                        )
                    }
                }
            }
            is SettingsItem.GroupHeader -> {
                /* no-op */
            }
            is SettingsItem.ActionItem.GreetingItem -> {/* no-op */
            }
            is SettingsItem.ActionItem.SimpleItem -> launchSimpleEntryClick(
                item.type,
                buttonName
            )
            is SettingsItem.VersionItem -> {/* no-op */
            }
        }

    override fun startPurchase(activity: Activity) {
        consentModule.showDialog()
        // Restart the app from its launch activity in a fresh task
        val packageManager = activity.packageManager
        val intent = packageManager.getLaunchIntentForPackage(activity.packageName)
        // When the package has no launch intent, only the consent dialog is shown and the activity
        // keeps running.
        if (intent != null) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
            activity.startActivity(intent)
            activity.finish()
            Runtime.getRuntime().exit(0)
        }
    }

    /**
     * Takes the first success value of the config flow and suspends until one arrives;
     * ProfileType, PrivacyPolicyType, HelpType and LegalType call it again on each tap instead of
     * using userState.
     */
    private suspend fun fetchMetadata(): Settings2 =
        loginState.map { it.settings }.first()

    private suspend fun openReference(title: String, ref: ContentReference) {
        // mapEntity may yield null for the reference, in which case the tap produces no navigation
        // event.
        ref.mapEntity(title, false, false)?.let { events.emit(it) }
    }

    private fun launchSimpleEntryClick(
        type: SettingsItem.ActionItem.SimpleItem.SimpleType,
        buttonName: String,
    ): Job = viewModelScope.launch {
        // Each branch runs to completion before the tracking call below, so a suspending emit
        // delays tracking until collectors have taken the event.
        when (type) {
            is SettingsItem.ActionItem.SimpleItem.SimpleType.LoginType -> loginModule.isRefreshing()
            is SettingsItem.ActionItem.SimpleItem.SimpleType.LogoutType -> loginModule.hasActiveSubscription()
            is SettingsItem.ActionItem.SimpleItem.SimpleType.ProfileType -> openReference(
                buttonName,
                fetchMetadata().account
            )
            is SettingsItem.ActionItem.SimpleItem.SimpleType.FontSizeType -> events.emit(
                FontSizeNavigationTarget
            )
            is SettingsItem.ActionItem.SimpleItem.SimpleType.DarkModeType -> isLoading.emit(true)
            is SettingsItem.ActionItem.SimpleItem.SimpleType.PushNotificationsType -> events.emit(
                PushChannelsNavigationTarget
            )
            is SettingsItem.ActionItem.SimpleItem.SimpleType.RateAppType -> events.emit(
                DismissIntent
            )
            is SettingsItem.ActionItem.SimpleItem.SimpleType.ContactType -> {
                val email = contactInfoProvider.getEmail()
                // A blank address, including an empty one, shows the generic could-not-execute
                // message instead of opening the mail intent.
                if (email.isBlank()) {
                    dialogEvents.emit(UiMessage.ShowActionCouldNotBeExecutedMessage)
                } else {
                    val subject = contactInfoProvider.getTitle()
                    val text = contactInfoProvider.getText()
                    events.emit(OpenSendEmailIntent(email, subject, text))
                }
            }
            is SettingsItem.ActionItem.SimpleItem.SimpleType.PrivacySettingsType -> {
                // firstOrNull yields null both when the config flow completes without a value and
                // when its first value has no consent layer; either case shows the error message.
                if (loginState.map { it.contractConsentLayer }.firstOrNull() != null) {
                    consentModule.dismiss()
                } else {
                    dialogEvents.emit(UiMessage.ShowActionCouldNotBeExecutedMessage)
                }
            }
            is SettingsItem.ActionItem.SimpleItem.SimpleType.PrivacyPolicyType -> openReference(
                buttonName,
                fetchMetadata().privacy
            )
            is SettingsItem.ActionItem.SimpleItem.SimpleType.HelpType -> openReference(
                buttonName,
                fetchMetadata().help
            )
            is SettingsItem.ActionItem.SimpleItem.SimpleType.LegalType -> openReference(
                buttonName,
                fetchMetadata().legal
            )
            is SettingsItem.ActionItem.SimpleItem.SimpleType.ContractObjectionType -> isVisible.emit(
                true
            )
            is SettingsItem.ActionItem.SimpleItem.SimpleType.LicensesType -> {
                events.emit(NoIntent)
            }
            is SettingsItem.ActionItem.SimpleItem.SimpleType.DevSettingsType -> {
                events.emit(DevSettingsNavigationTarget)
            }
        }
        // Runs for every simple type, including the branches that only show an error message, and
        // uses the type's title as the tracked button name.
        trackingModule.trackEvent(SettingsButtonClickedEvent(type.title))
    }

    /**
     * Produces the optional greeting followed by the account section; the logged-in check decides
     * both the greeting and which account actions appear.
     */
    private fun buildLoginItems(
        loginState: LoginState,
        hasActiveSubscription: Boolean,
    ): List<SettingsItem> {
        val isLoggedIn = loginState is LoginState.LoggedIn
        val greetingItem =
            if (loginState is LoginState.LoggedIn) {
                SettingsItem.ActionItem.GreetingItem(loginState.username)
            } else null

        // Logged in gives Logout then Profile; any other login state gives just Login.
        val accountItems = buildList {
            if (isLoggedIn) {
                add(SettingsItem.ActionItem.SimpleItem(SettingsItem.ActionItem.SimpleItem.SimpleType.LogoutType))
                add(SettingsItem.ActionItem.SimpleItem(SettingsItem.ActionItem.SimpleItem.SimpleType.ProfileType))
            } else {
                add(SettingsItem.ActionItem.SimpleItem(SettingsItem.ActionItem.SimpleItem.SimpleType.LoginType))
            }
        }

        // The buy item goes after the account actions only without an active subscription, and
        // takes userState's offers as they are when this list is built; a later update of
        // userState does not trigger a rebuild by itself.
        return listOfNotNull(
            greetingItem,
        ) + buildSection(
            SettingsItem.GroupHeader.GroupType.AccountGroup,
            *(accountItems + if (!hasActiveSubscription) listOf(
                SettingsItem.ActionItem.BuyItem(userState.value.offers)
            ) else listOf()).toTypedArray()
        )

    }

    /**
     * The header always comes first, followed by the items in the order given, so callers control
     * the display order by argument order.
     */
    private fun buildSection(
        headerType: SettingsItem.GroupHeader.GroupType,
        vararg items: SettingsItem,
    ): List<SettingsItem> = listOf(SettingsItem.GroupHeader(headerType)) + items

    /**
     * Example: logged in, no subscription, non-debug build gives 20 items: greeting, account
     * header, Logout, Profile, Buy, four appearance items, six legal items with contract
     * objection, four support items and the version. Logged out with a subscription gives 16: no
     * greeting, header plus Login, four, five, four and the version.
     */
    private fun buildAllItems(
        loginState: LoginState,
        hasActiveSubscription: Boolean,
    ): List<SettingsItem> {
        val xLoginItems = buildLoginItems(loginState, hasActiveSubscription)
        val xAppearanceItems =
            buildSection(
                SettingsItem.GroupHeader.GroupType.AppearanceGroup,
                SettingsItem.ActionItem.SimpleItem(SettingsItem.ActionItem.SimpleItem.SimpleType.FontSizeType),
                SettingsItem.ActionItem.SimpleItem(SettingsItem.ActionItem.SimpleItem.SimpleType.DarkModeType),
                SettingsItem.ActionItem.SimpleItem(SettingsItem.ActionItem.SimpleItem.SimpleType.PushNotificationsType),
            )
        val xInformationItems =
            buildSection(
                SettingsItem.GroupHeader.GroupType.LegalGroup,
                SettingsItem.ActionItem.SimpleItem(SettingsItem.ActionItem.SimpleItem.SimpleType.PrivacyPolicyType),
                SettingsItem.ActionItem.SimpleItem(SettingsItem.ActionItem.SimpleItem.SimpleType.PrivacySettingsType),
                * (listOfNotNull(
                    if (!hasActiveSubscription) SettingsItem.ActionItem.SimpleItem(SettingsItem.ActionItem.SimpleItem.SimpleType.ContractObjectionType) else null,
                ).toTypedArray()),
                SettingsItem.ActionItem.SimpleItem(SettingsItem.ActionItem.SimpleItem.SimpleType.LegalType),
                SettingsItem.ActionItem.SimpleItem(SettingsItem.ActionItem.SimpleItem.SimpleType.LicensesType)
            )
        val xSupportItems =
            buildSection(
                SettingsItem.GroupHeader.GroupType.SupportGroup,
                SettingsItem.ActionItem.SimpleItem(SettingsItem.ActionItem.SimpleItem.SimpleType.HelpType),
                SettingsItem.ActionItem.SimpleItem(SettingsItem.ActionItem.SimpleItem.SimpleType.RateAppType),
                SettingsItem.ActionItem.SimpleItem(SettingsItem.ActionItem.SimpleItem.SimpleType.ContactType),
            )
        // Null in non-debug builds; listOfNotNull below drops it, so no debug header shows.
        val xDebugItems =
            if (buildMetadata.isDebugBuild)
                buildSection(
                    SettingsItem.GroupHeader.GroupType.DebugGroup,
                    SettingsItem.ActionItem.SimpleItem(SettingsItem.ActionItem.SimpleItem.SimpleType.DevSettingsType),
                )
            else null
        // The version row is always last.
        val xVersionItem = listOf(
            SettingsItem.VersionItem(
                buildMetadata.appVersion.toFullString()
            )
        )

        // flatten keeps section order: login, appearance, legal, support, optional debug, version.
        return listOfNotNull(
            xLoginItems,
            xAppearanceItems,
            xInformationItems,
            xSupportItems,
            xDebugItems,
            xVersionItem
        ).flatten()
    }
}
