package app.analytics.piano

import io.piano.android.consents.PianoConsents
import io.piano.android.consents.models.ConsentMode
import io.piano.android.consents.models.ConsentConfiguration
import app.tracking.ComposeTraceGuard
import app.analytics.piano.util.PianoEventHelper
import android.content.Context
import analytics.Config as AnalyticsConfig
import analytics.event.AnalyticsEvent
import analytics.event.ActionCanceledEvent
import analytics.event.ActivePodcastEpisodesSwipeEvent
import analytics.event.ActivePodcastModuleViewedEvent
import analytics.event.ArticleSavedEvent
import analytics.event.ArticleUnsavedEvent
import analytics.event.ArticleSharedEvent
import analytics.event.AssetRecommendationClickedEvent
import analytics.event.AssetRecommendationViewedEvent
import analytics.event.AuthorProfileExpandedEvent
import analytics.event.AuthorProfileIconClickedEvent
import analytics.event.AutoEvent
import analytics.event.BooleanProperty
import analytics.event.BrandPlusRecommendationClickedEvent
import analytics.event.BrandPlusRecommendationsViewedEvent
import analytics.event.ConsentDisplayedEvent
import analytics.event.ContentListClickedEvent
import analytics.event.ContentProperty
import analytics.event.ContentViewEvent
import analytics.event.ContentViewTopicPageEvent
import analytics.event.DialogActionEvent
import analytics.event.EventParam
import analytics.event.FirebaseInAppMessageActionEvent
import analytics.event.FirebaseInAppMessageDismissEvent
import analytics.event.FirebaseInAppMessageImpressionEvent
import analytics.event.FocusGroupButtonClickedEvent
import analytics.event.ForMeListDeleteEvent
import analytics.event.ForMeNavigationEvent
import analytics.event.ForMeRecommendationClickedEvent
import analytics.event.ForMeRecommendationsViewedEvent
import analytics.event.FoldOutEvent
import analytics.event.FoldUpEvent
import analytics.event.GalleryExpandedEvent
import analytics.event.GroupReferenceClickedEvent
import analytics.event.HorizontalNavigationClickedEvent
import analytics.event.InterestedInClickedEvent
import analytics.event.LatestPodcastEpisodesSwipeEvent
import analytics.event.LatestPodcastModuleViewedEvent
import analytics.event.LoginEvent
import analytics.event.LogoutEvent
import analytics.event.NavbarClickedEvent
import analytics.event.OnboardingMarketingScreenDisplayedEvent
import analytics.event.OnboardingMarketingScreenSelectionEvent
import analytics.event.OnboardingMarketingScreenSwipeEvent
import analytics.event.OnboardingPurchaseEvent
import analytics.event.OnboardingPushNotificationSelectionEvent
import analytics.event.OptInUserProperty
import analytics.event.OptOutUserProperty
import analytics.event.PictureZoomedEvent
import analytics.event.PlayerClosedEvent
import analytics.event.PlayerCompletedEvent
import analytics.event.PlayerIconClickedEvent
import analytics.event.PlayerPausedEvent
import analytics.event.PlayerSkippedTimeEvent
import analytics.event.PlayerSpeedEvent
import analytics.event.PlayerStartedEvent
import analytics.event.PropertyTrackingEvent
import analytics.event.PurchaseCompletedEvent
import analytics.event.PurchaseEntryPointClickedEvent
import analytics.event.PurchaseEntryPointDisplayedEvent
import analytics.event.PurchaseEntryPointLoginClickedEvent
import analytics.event.PushOpenedEvent
import analytics.event.PushReceivedEvent
import analytics.event.RefreshButtonClickedEvent
import analytics.event.ScreenProperty
import analytics.event.SearchKeywordEvent
import analytics.event.SectionProperty
import analytics.event.SetUserPropertyEvent
import analytics.event.SettingsButtonClickedEvent
import analytics.event.SettingsDarkModeChangedEvent
import analytics.event.SettingsFontSizeChangedEvent
import analytics.event.SettingsPushChangedEvent
import analytics.event.TabBarClickedEvent
import analytics.event.TeaserClickedEvent
import analytics.event.TextLinkListButtonClickedEvent
import analytics.event.TextLinkListClickedEvent
import analytics.event.TopicEditClickedEvent
import analytics.event.TopicEditPageEvent
import analytics.event.TopicFollowedEvent
import analytics.event.TopicUnfollowedEvent
import analytics.event.TrackingConfig
import analytics.event.TrafficSource
import analytics.event.TrustedWebEmbedClickedEvent
import analytics.event.UserIdentityEvent
import analytics.event.WidgetEvent
import analytics.event.WidgetInstallEvent
import analytics.event2.AnalyticsParam
import app.logging.LoggerProvider
import app.remoteconfig.FetchSource
import app.tracking4.TrackingBackend
import io.piano.android.analytics.model.User
import java.util.concurrent.ConcurrentHashMap
import io.piano.android.analytics.PianoAnalytics
import io.piano.android.analytics.Configuration
import io.piano.android.analytics.model.Event
import io.piano.android.analytics.model.Property

/**
 * Sends app analytics events to Piano. init() must run before any other call.
 */
class PianoTracker(
    private val context: Context,
    private val config: AnalyticsConfig,
    private val firebaseRemoteConfigModule: FetchSource
) : TrackingBackend {
    /**
     * Assigned only in init(). identifyUser, updateTrackingSetting and sendEvent all read it, so
     * calling any of them before init() throws UninitializedPropertyAccessException.
     */
    private lateinit var pianoAnalytics: PianoAnalytics
    /**
     * Stays false until a Settings2 update arrives. Until then sendEvent never attaches
     * experiments.
     */
    private var trackingEnabled = false
    /**
     * Written by trackUserProperty and copied into every event by the suspend sendEvent, which may
     * run on another thread; hence the concurrent map. ConcurrentHashMap throws on null keys or
     * values.
     */
    private val userProperties: MutableMap<String, Property> = ConcurrentHashMap()

    /**
     * Builds the Piano instance from collectDomain and siteId, with a consent object that starts
     * opted out.
     */
    override fun init() {
        // create and configure Piano Analytics
        val consent = PianoConsents.init(context, ConsentConfiguration(true))
        // Consent starts as OPT_OUT. Only updateTrackingSetting with a Settings2 whose
        // pianoEnabled is true moves it to OPT_IN, so events sent before that run under the
        // opted-out state.
        consent.setAll(ConsentMode.OPT_OUT)
        val configPians = Configuration.Builder(
            config.collectDomain,
            config.siteId
        ).build()
        // The same consent object passed here is the one read back through c() when tracking
        // settings change.
        pianoAnalytics = PianoAnalytics.init(context, configPians, consent)
    }

    /**
     * Both values may be null and are passed through unchanged.
     */
    private fun identifyUser(userId: String?, userCategory: String?) {
        pianoAnalytics.userStorage.currentUser = User(userId, userCategory)
    }

    /**
     * UserIdentityEvent sets the Piano user and is not kept in userProperties. Every other
     * property kind is stored and then attached to each later event.
     */
    override fun <T> trackUserProperty(userPropertyEvent: PropertyTrackingEvent<T>) {
        when (userPropertyEvent) {
            is UserIdentityEvent -> identifyUser(
                userPropertyEvent.userId,
                userPropertyEvent.userCategory
            )

            else -> {
                // The when has no else, so a new property kind needs a branch here. Boolean and
                // opt-in/opt-out values are sent as text, e.g. true becomes "true".
                val value = when (userPropertyEvent) {
                    is ContentProperty -> userPropertyEvent.value
                    is BooleanProperty -> userPropertyEvent.value.toString()
                    is OptInUserProperty -> userPropertyEvent.propertyValue.toString()
                    is OptOutUserProperty -> userPropertyEvent.propertyValue.toString()
                    is ScreenProperty -> userPropertyEvent.value
                    is SectionProperty -> userPropertyEvent.value
                    is TrafficSource -> userPropertyEvent.propertyValue
                    is UserIdentityEvent -> null // set as the Piano user above
                    is SetUserPropertyEvent -> userPropertyEvent.propertyValue
                }
                // Stored under the event type's key. Events sent afterwards pick it up through
                // putAll in sendEvent.
                PianoEventHelper.setUserProperty(
                    userProperties,
                    key = userPropertyEvent.property.pianoPropertyName,
                    value = value
                )
            }
        }
    }

    override fun updateTrackingSetting(trackingSetting: TrackingConfig) {
        if (trackingSetting is TrackingConfig.Settings2) {
            // The safe call means a null from c() leaves consent unchanged, while trackingEnabled
            // below is still updated. Any TrackingConfig other than Settings2 changes neither.
            pianoAnalytics.pianoConsents?.setAll(
                if (trackingSetting.pianoEnabled) {
                    ConsentMode.OPT_IN
                } else {
                    ConsentMode.OPT_OUT
                }
            )
            // This flag follows pianoEnabled. It only decides whether
            // remote-config experiments are attached in sendEvent. Piano consent is set separately
            // above.
            trackingEnabled = trackingSetting.pianoEnabled
        }
    }


    /**
     * with(trackingEvent) lets the branches below read event fields unqualified. Inside apply,
     * `this` is the parameter map and `this@with` is the event.
     */
    override suspend fun sendEvent(trackingEvent: AnalyticsEvent) = with(trackingEvent) {
        // This event is never built or sent to Piano, so no user properties or experiments go out
        // with it.
        if (trackingEvent is ConsentDisplayedEvent) return@with
        // Entries go in a fixed order: brand product, user properties, Piano tracking block,
        // experiments, then the event-specific values.
        val eventParams = HashMap<String, Property>().apply {
            PianoEventHelper.put(this, EventParam.BrandProduct, config.brandProduct)
            // Copies the current user properties into this event. ConcurrentHashMap iteration is
            // weakly consistent, so a property written while this runs may or may not be included.
            // putAll replaces any entry with the same key, so a user property stored under the
            // brand product's key would win over the line above.
            putAll(userProperties)
            (trackingEvent as? AnalyticsEvent.TrackedEvent)?.tracking?.piano?.let { tracking ->
                PianoEventHelper.putTracking(this, tracking)
            }
            // Experiments are attached only when trackingEnabled is true and the remote-config
            // list is non-empty. Each is flattened to "name:variant", e.g. name "onboarding" with
            // variant "B" gives "onboarding:B".
            if (trackingEnabled) {
                firebaseRemoteConfigModule.parameters.takeIf { it.isNotEmpty() }?.let { experiments ->
                    PianoEventHelper.putExperiments(this,
                        EventParam.Experiments,
                        experiments.map { "${it.name}:${it.variant}" }.toTypedArray())
                }
            }
            when (this@with) {
                is ConsentDisplayedEvent -> Unit
                is BrandPlusRecommendationClickedEvent, is BrandPlusRecommendationsViewedEvent,
                is ForMeRecommendationClickedEvent, is ForMeRecommendationsViewedEvent,
                is AssetRecommendationViewedEvent, is AssetRecommendationClickedEvent -> {
                    // Recommendation events are tracked with RecommenderAction instead of Click
                    // and add no event-specific values.
                    ComposeTraceGuard.track(
                        trackingEvent,
                        this,
                        AnalyticsParam.RecommenderAction
                    )
                }

                is ActionCanceledEvent -> {
                    PianoEventHelper.put(
                        this,
                        EventParam.ActionCanceled,
                        action.value
                    )
                    ComposeTraceGuard.track(trackingEvent, this, AnalyticsParam.Click)
                }

                is ArticleSavedEvent -> {
                    PianoEventHelper.put(this, EventParam.ClickDocType, clickDocType?.value)
                    ComposeTraceGuard.track(trackingEvent, this, AnalyticsParam.Click)
                }

                is ArticleUnsavedEvent -> {
                    PianoEventHelper.put(this, EventParam.ClickDocType, clickDocType?.value)
                    ComposeTraceGuard.track(trackingEvent, this, AnalyticsParam.Click)
                }

                is ArticleSharedEvent -> {
                    PianoEventHelper.put(this, EventParam.SharingService, sharingService)
                    ComposeTraceGuard.track(trackingEvent, this, AnalyticsParam.Click)
                }

                is AuthorProfileExpandedEvent -> {
                    PianoEventHelper.put(this, EventParam.Action, action.value)
                    ComposeTraceGuard.track(trackingEvent, this, AnalyticsParam.Click)
                }

                is AuthorProfileIconClickedEvent -> {
                    PianoEventHelper.put(this, EventParam.Icon, icon)
                    ComposeTraceGuard.track(trackingEvent, this, AnalyticsParam.Click)
                }

                is ActivePodcastEpisodesSwipeEvent -> {
                    // Here track runs before position and the later values are put, unlike most
                    // branches where it runs last. Keep that order in mind if track depends on the
                    // map's contents.
                    ComposeTraceGuard.track(trackingEvent, this, AnalyticsParam.Click)
                    PianoEventHelper.put(this, EventParam.Position, position)
                    PianoEventHelper.put(this, EventParam.ItemCount, itemCount)
                    PianoEventHelper.put(this, EventParam.ItemList, itemList)
                    PianoEventHelper.put(this, EventParam.PlayerTimestamp, playerTimestamp)
                    PianoEventHelper.put(this, EventParam.PlayerStatus, playerStatus)
                }

                is LatestPodcastEpisodesSwipeEvent -> {
                    // track runs before the player values are put.
                    ComposeTraceGuard.track(trackingEvent, this, AnalyticsParam.Click)
                    PianoEventHelper.put(this, EventParam.PlayerTimestamp, playerTimestamp)
                    PianoEventHelper.put(this, EventParam.PlayerStatus, playerStatus)
                }

                is ActivePodcastModuleViewedEvent -> {
                    PianoEventHelper.put(this, EventParam.Module, module)
                    PianoEventHelper.put(this, EventParam.DocType, docType?.value)
                    PianoEventHelper.put(this, EventParam.ItemCount, itemCount)
                    PianoEventHelper.put(this, EventParam.ItemList, itemList)
                }

                is LatestPodcastModuleViewedEvent -> {
                    PianoEventHelper.put(this, EventParam.Module, module)
                }

                is ContentListClickedEvent -> {
                    ComposeTraceGuard.track(trackingEvent, this, AnalyticsParam.Click)
                }

                is DialogActionEvent -> {
                    PianoEventHelper.put(this, EventParam.DialogHeadline, dialogHeadline)
                    PianoEventHelper.put(this, EventParam.Outcome, outcome.value)
                    // track runs before DocType is put.
                    ComposeTraceGuard.track(trackingEvent, this, AnalyticsParam.Click)
                    PianoEventHelper.put(this, EventParam.DocType, docType?.value)
                }

                is FirebaseInAppMessageActionEvent -> {
                    ComposeTraceGuard.track(trackingEvent, this, AnalyticsParam.Click)
                }

                is FirebaseInAppMessageDismissEvent -> {
                    ComposeTraceGuard.track(trackingEvent, this, AnalyticsParam.Click)
                }

                is FirebaseInAppMessageImpressionEvent -> {
                    // Impressions send a fixed modal type and no click tracking.
                    PianoEventHelper.putParam(this, AnalyticsParam.ModalType, "firebase_in_app_message")
                }

                is FocusGroupButtonClickedEvent -> {
                    ComposeTraceGuard.track(trackingEvent, this, AnalyticsParam.Click)
                }

                is FoldOutEvent -> {
                    PianoEventHelper.put(this, EventParam.DocType, docType?.value)
                    PianoEventHelper.put(this, EventParam.Group, group)
                    PianoEventHelper.put(this, EventParam.GroupTitle, groupTitle)
                    ComposeTraceGuard.track(trackingEvent, this, AnalyticsParam.Click)
                }

                is FoldUpEvent -> {
                    PianoEventHelper.put(this, EventParam.DocType, docType?.value)
                    PianoEventHelper.put(this, EventParam.Group, group)
                    PianoEventHelper.put(this, EventParam.GroupTitle, groupTitle)
                    ComposeTraceGuard.track(trackingEvent, this, AnalyticsParam.Click)
                }

                is ForMeListDeleteEvent -> {
                    PianoEventHelper.put(this, EventParam.DocType, docType)
                    PianoEventHelper.put(this, EventParam.Quantity, deletedQuantity)
                }

                is ForMeNavigationEvent -> {
                    PianoEventHelper.put(this, EventParam.SubTab, subTab)
                    PianoEventHelper.put(this, EventParam.NavigationType, navigationType.value)
                    ComposeTraceGuard.track(trackingEvent, this, AnalyticsParam.Click)
                }

                is GalleryExpandedEvent -> {
                    PianoEventHelper.put(this, EventParam.ButtonName, buttonName)
                    PianoEventHelper.put(this, EventParam.Count, count)
                    ComposeTraceGuard.track(trackingEvent, this, AnalyticsParam.Click)
                }

                is GroupReferenceClickedEvent -> {
                    ComposeTraceGuard.track(trackingEvent, this, AnalyticsParam.Click)
                }

                is HorizontalNavigationClickedEvent -> {
                    PianoEventHelper.put(this, EventParam.ButtonName, buttonName)
                    PianoEventHelper.put(this, EventParam.Position, position)
                    PianoEventHelper.put(this, EventParam.NavigationType, navigationType.value)
                    ComposeTraceGuard.track(trackingEvent, this, AnalyticsParam.Click)
                }

                is InterestedInClickedEvent -> {
                    PianoEventHelper.put(this, EventParam.ButtonName, buttonName)
                    ComposeTraceGuard.track(trackingEvent, this, AnalyticsParam.Click)
                }

                is LoginEvent -> {
                    PianoEventHelper.put(this, EventParam.Method, method)
                    PianoEventHelper.put(this, EventParam.Action, action)
                }

                is LogoutEvent -> {
                    PianoEventHelper.put(this, EventParam.Method, method)
                    PianoEventHelper.put(this, EventParam.Action, action)
                }

                is NavbarClickedEvent -> {
                    PianoEventHelper.put(this, EventParam.ButtonName, buttonName)
                    ComposeTraceGuard.track(trackingEvent, this, AnalyticsParam.Click)
                }

                is PictureZoomedEvent -> {
                    ComposeTraceGuard.track(trackingEvent, this, AnalyticsParam.Click)
                }

                is PlayerStartedEvent -> {
                    PianoEventHelper.put(this, EventParam.PlayerTimestamp, playerTimestamp)
                    PianoEventHelper.put(this, EventParam.PlayerRestart, playerRestart)
                    PianoEventHelper.put(this, EventParam.PlayerMode, playerMode?.value)
                    PianoEventHelper.put(
                        this, EventParam.PlayerControl,
                        playerControl.value
                    )
                    // track runs after the player values but before AutoConnected, item count,
                    // module, position and item list are put.
                    ComposeTraceGuard.track(trackingEvent, this, AnalyticsParam.Click)
                    PianoEventHelper.put(this, EventParam.AutoConnected, autoConnected)
                    PianoEventHelper.put(this, EventParam.ItemCount, itemCount)
                    PianoEventHelper.put(this, EventParam.Module, module)
                    PianoEventHelper.put(this, EventParam.Position, position)
                    // ItemList is added only when present. Other nullable values in this method,
                    // such as docType?.value, are passed to put even when null.
                    itemList?.let {
                        PianoEventHelper.put(this, EventParam.ItemList, it)
                    }
                }

                is PlayerPausedEvent -> {
                    PianoEventHelper.put(this, EventParam.PlayerTimestamp, playerTimestamp)
                    PianoEventHelper.put(this, EventParam.PlayerMode, playerMode?.value)
                    PianoEventHelper.put(
                        this, EventParam.PlayerControl,
                        playerControl.value
                    )
                    ComposeTraceGuard.track(trackingEvent, this, AnalyticsParam.Click)
                    PianoEventHelper.put(this, EventParam.AutoConnected, autoConnected)
                }

                is PlayerCompletedEvent -> {
                    PianoEventHelper.put(this, EventParam.PlayerTimestamp, playerTimestamp)
                    PianoEventHelper.put(this, EventParam.PlayerMode, playerMode.value)
                    ComposeTraceGuard.track(trackingEvent, this, AnalyticsParam.Click)
                    PianoEventHelper.put(this, EventParam.AutoConnected, autoConnected)
                }

                is PlayerClosedEvent -> {
                    PianoEventHelper.put(this, EventParam.PlayerTimestamp, playerTimestamp)
                    PianoEventHelper.put(
                        this, EventParam.PlayerControl,
                        playerControl.value
                    )
                    ComposeTraceGuard.track(trackingEvent, this, AnalyticsParam.Click)
                    PianoEventHelper.put(this, EventParam.AutoConnected, autoConnected)
                }

                is PlayerSkippedTimeEvent -> {
                    PianoEventHelper.put(
                        this,
                        EventParam.PlayerSkipDirection,
                        playerSkipDirection.value
                    )
                    PianoEventHelper.put(
                        this, EventParam.PlayerControl,
                        playerControl.value
                    )
                    PianoEventHelper.put(this, EventParam.PlayerSkipRange, skipRange)
                    ComposeTraceGuard.track(trackingEvent, this, AnalyticsParam.Click)
                    PianoEventHelper.put(this, EventParam.AutoConnected, autoConnected)
                }

                is PlayerSpeedEvent -> {
                    PianoEventHelper.put(
                        this, EventParam.PlayerControl,
                        playerControl.value
                    )
                    PianoEventHelper.put(this, EventParam.PlayerSpeed, speed)
                    ComposeTraceGuard.track(trackingEvent, this, AnalyticsParam.Click)
                }

                is PlayerIconClickedEvent -> {
                    PianoEventHelper.put(
                        this, EventParam.PlayerControl,
                        playerControl.value
                    )
                    PianoEventHelper.put(this, EventParam.Icon, icon)
                    ComposeTraceGuard.track(trackingEvent, this, AnalyticsParam.Click)
                }

                is PurchaseCompletedEvent -> PianoEventHelper.putParam(this, AnalyticsParam.PurchaseAction, action)
                is PurchaseEntryPointClickedEvent -> PianoEventHelper.putParam(this, AnalyticsParam.PurchaseAction, action)
                is PurchaseEntryPointDisplayedEvent -> PianoEventHelper.putParam(this, AnalyticsParam.PurchaseAction, action)
                is PurchaseEntryPointLoginClickedEvent -> PianoEventHelper.putParam(this, AnalyticsParam.PurchaseAction, action)
                is SearchKeywordEvent -> {
                    // The keyword is written twice, once under EventParam.Keyword and once under
                    // AnalyticsParam.IseKeyword.
                    PianoEventHelper.put(this, EventParam.Keyword, keyword)
                    PianoEventHelper.putParam(this, AnalyticsParam.IseKeyword, keyword)
                }

                is SettingsButtonClickedEvent -> {
                    PianoEventHelper.put(
                        this, EventParam.ButtonName, buttonName?.toInt()?.let { stringResource ->
                            context.getString(stringResource)
                        }
                    )
                    ComposeTraceGuard.track(trackingEvent, this, AnalyticsParam.Click)
                }

                is SettingsDarkModeChangedEvent -> {
                    PianoEventHelper.put(this, EventParam.DarkMode, darkMode)
                    ComposeTraceGuard.track(trackingEvent, this, AnalyticsParam.Click)
                }

                is SettingsFontSizeChangedEvent -> {
                    PianoEventHelper.put(this, EventParam.FontSize, fontSize)
                    ComposeTraceGuard.track(trackingEvent, this, AnalyticsParam.Click)
                }

                is SettingsPushChangedEvent -> {

                    // The boolean is sent as the text "activated" or "deactivated" under Action.
                    PianoEventHelper.put(
                        this,
                        EventParam.Action,
                        if (activated) "activated" else "deactivated"
                    )
                    PianoEventHelper.put(this, EventParam.PushChannel, pushChannel)
                    ComposeTraceGuard.track(trackingEvent, this, AnalyticsParam.Click)
                }

                is TabBarClickedEvent -> {
                    PianoEventHelper.put(this, EventParam.ButtonName, buttonName)
                    PianoEventHelper.put(this, EventParam.UserPosition, userPosition)
                    PianoEventHelper.put(this, EventParam.TabbarAction, tabBarAction.value)
                    ComposeTraceGuard.track(trackingEvent, this, AnalyticsParam.Click)
                }

                is TeaserClickedEvent -> {
                    PianoEventHelper.put(this, EventParam.ClickDocType, clickDocType?.value)
                    ComposeTraceGuard.track(trackingEvent, this, AnalyticsParam.Click)
                }

                is TextLinkListButtonClickedEvent -> {
                    PianoEventHelper.put(this, EventParam.ButtonName, buttonName)
                    ComposeTraceGuard.track(trackingEvent, this, AnalyticsParam.Click)
                }

                is TextLinkListClickedEvent -> Unit

                is TrustedWebEmbedClickedEvent -> {
                    PianoEventHelper.put(this, EventParam.ButtonName, buttonName)
                    ComposeTraceGuard.track(trackingEvent, this, AnalyticsParam.Click)
                }

                is RefreshButtonClickedEvent -> {
                    PianoEventHelper.put(this, EventParam.ButtonName, buttonName)
                    ComposeTraceGuard.track(trackingEvent, this, AnalyticsParam.Click)
                }

                is TopicFollowedEvent -> {
                    PianoEventHelper.put(this, EventParam.MainTopic, mainTopic)
                    ComposeTraceGuard.track(trackingEvent, this, AnalyticsParam.Click)
                }

                is TopicUnfollowedEvent -> {
                    PianoEventHelper.put(this, EventParam.MainTopic, mainTopic)
                    ComposeTraceGuard.track(trackingEvent, this, AnalyticsParam.Click)
                }

                is TopicEditPageEvent -> {
                    PianoEventHelper.put(this, EventParam.MainTopic, mainTopic)
                    PianoEventHelper.put(this, EventParam.Action, action.value)
                    ComposeTraceGuard.track(trackingEvent, this, AnalyticsParam.Click)
                }

                is TopicEditClickedEvent -> {
                    PianoEventHelper.put(this, EventParam.ButtonName, buttonName)
                    ComposeTraceGuard.track(trackingEvent, this, AnalyticsParam.Click)
                }

                is OnboardingPushNotificationSelectionEvent -> {
                    // track runs before the selection, push status and button values are put.
                    ComposeTraceGuard.track(trackingEvent, this, AnalyticsParam.Click)
                    PianoEventHelper.put(this, EventParam.Selection, selection)
                    PianoEventHelper.put(this, EventParam.SystemPushes, pushStatus)
                    PianoEventHelper.put(this, EventParam.ButtonName, action)
                }

                is OnboardingMarketingScreenDisplayedEvent -> {
                    PianoEventHelper.put(this, EventParam.ItemCount, itemCount)
                }

                is OnboardingMarketingScreenSwipeEvent -> {
                    // track runs before position, URL and item count are put.
                    ComposeTraceGuard.track(trackingEvent, this, AnalyticsParam.Click)
                    PianoEventHelper.put(this, EventParam.Position, position)
                    PianoEventHelper.put(this, EventParam.EventUrl, eventUrl)
                    PianoEventHelper.put(this, EventParam.ItemCount, itemCount)
                }

                is OnboardingMarketingScreenSelectionEvent -> {
                    // track runs before position, URL, item count and button name are put.
                    ComposeTraceGuard.track(trackingEvent, this, AnalyticsParam.Click)
                    PianoEventHelper.put(this, EventParam.Position, position)
                    PianoEventHelper.put(this, EventParam.EventUrl, eventUrl)
                    PianoEventHelper.put(this, EventParam.ItemCount, itemCount)
                    PianoEventHelper.put(this, EventParam.ButtonName, buttonName)
                }

                is OnboardingPurchaseEvent -> {
                    // Onboarding purchases use PurchaseAction like the other purchase events, plus
                    // offer details, and are not click-tracked.
                    PianoEventHelper.putParam(this, AnalyticsParam.PurchaseAction, action)
                    PianoEventHelper.put(this, EventParam.Position, position)
                    PianoEventHelper.put(this, EventParam.ItemCount, itemCount)
                    PianoEventHelper.put(this, EventParam.ButtonName, buttonName)
                    PianoEventHelper.put(this, EventParam.ProductId, productId)
                    PianoEventHelper.put(this, EventParam.OfferId, offerId)
                }

                is WidgetInstallEvent -> {
                    // The install type's value is reported under Action, the same key WidgetEvent
                    // uses for its action.
                    PianoEventHelper.put(this, EventParam.Action, type.value)
                    PianoEventHelper.put(this, EventParam.WidgetType, widgetType)
                }

                is WidgetEvent -> {
                    PianoEventHelper.put(this, EventParam.Action, action.value)
                    PianoEventHelper.put(this, EventParam.WidgetType, widgetType)
                    PianoEventHelper.put(this, EventParam.ObjectId, objectId)
                }

                is AutoEvent -> {
                    PianoEventHelper.put(this, EventParam.Action, action.value)
                    PianoEventHelper.put(this, EventParam.AutoInApp, autoInApp)
                }

                is ContentViewEvent -> Unit
                is ContentViewTopicPageEvent -> Unit
                is PushOpenedEvent -> Unit
                is PushReceivedEvent -> Unit
            }
        }

        // getOrNull(0) keeps an empty stack trace from throwing. The method name part of the tag
        // then reads "null". The whole event's toString is logged on every send.
        LoggerProvider.logger.d(
            "Piano tracking: $trackingEvent",
            null,
            "${AnalyticsEvent::class.simpleName}.${Throwable().stackTrace.getOrNull(0)?.methodName}"
        )

        val builder =
            Event.Builder(trackingEvent.eventType.pianoEventName)
        val event =
            builder.properties(eventParams.values)
                .build()
        pianoAnalytics.sendEvents(event)
    }
}
