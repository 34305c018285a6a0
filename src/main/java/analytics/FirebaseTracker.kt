/*
 * Sends the app's analytics to Firebase Analytics as one TrackingBackend. init sets a
 * brand-product default parameter and starts the app instance id fetch. trackUserProperty turns
 * each property event into either the Firebase user id or a sanitized user property.
 * updateTrackingSetting turns consent settings into Firebase's collection switch and consent map.
 * sendEvent builds one Bundle per event from the event's attached Firebase tracking data plus
 * parameters for its type, logs it locally and passes it to logEvent; the default parameter
 * reaches only events logged after init has run.
 */
package analytics

import android.content.Context
import android.os.Bundle
import analytics.event.ActionCanceledEvent
import analytics.event.ActivePodcastEpisodesSwipeEvent
import analytics.event.ActivePodcastModuleViewedEvent
import analytics.event.AnalyticsEvent
import analytics.event.ArticleSavedEvent
import analytics.event.ArticleSharedEvent
import analytics.event.ArticleUnsavedEvent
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
import analytics.util.EventBundles
import analytics.util.ValueSanitizer
import app.config.BrandProductConfig
import app.logging.LoggerProvider
import app.tracking4.TrackingBackend
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.FirebaseAnalytics.ConsentStatus
import com.google.firebase.analytics.FirebaseAnalytics.ConsentType

/**
 * Keeps only its three constructor dependencies and no mutable state. applicationContext resolves
 * string resources for settings button names, firebaseAnalytics receives every call, and config
 * supplies the brand product used as a default parameter.
 */
class FirebaseTracker(
    private val applicationContext: Context,
    private val firebaseAnalytics: FirebaseAnalytics,
    private val config: BrandProductConfig,
) : TrackingBackend {

    /**
     * A UserIdentityEvent only sets the Firebase user id. Every other subtype becomes a user
     * property named by property.propertyName. The when below has no else branch but is used as a
     * value, so the compiler requires every PropertyTrackingEvent subtype to be listed there; a
     * new subtype will not compile until it gets a branch.
     */
    override fun <T> trackUserProperty(userPropertyEvent: PropertyTrackingEvent<T>) {
        if (userPropertyEvent is UserIdentityEvent) {
            // No user property is written for identity events; only the user id changes.
            firebaseAnalytics.setUserId(userPropertyEvent.userId)
        } else {
            // Each property is turned into text. ContentProperty, ScreenProperty, SectionProperty,
            // TrafficSource and SetUserPropertyEvent pass their value through unchanged.
            // BooleanProperty, OptInUserProperty and OptOutUserProperty are converted with
            // toString(). A null from this step reaches setUserProperty as null.
            val value: String? = when (userPropertyEvent) {
                is ContentProperty -> userPropertyEvent.value
                is BooleanProperty -> userPropertyEvent.value.toString()
                is OptInUserProperty -> userPropertyEvent.propertyValue.toString()
                is OptOutUserProperty -> userPropertyEvent.propertyValue.toString()
                is ScreenProperty -> userPropertyEvent.value
                is SectionProperty -> userPropertyEvent.value
                is TrafficSource -> userPropertyEvent.propertyValue
                is UserIdentityEvent -> null // set as the user id above
                is SetUserPropertyEvent -> userPropertyEvent.propertyValue
            }

            // The sanitizer runs only on a non-null value, with allowUrlName = true. A null value
            // skips sanitizing and goes straight to Firebase, which clears that user property.
            firebaseAnalytics.setUserProperty(
                userPropertyEvent.property.propertyName,
                value?.let { ValueSanitizer.sanitize(it, allowUrlName = true) })
        }
    }

    /**
     * Only the Settings2 variant of TrackingConfig changes anything. Any other variant leaves
     * Firebase collection and consent as they were.
     */
    override fun updateTrackingSetting(trackingSetting: TrackingConfig) {
        if (trackingSetting is TrackingConfig.Settings2) {
            // The same firebaseEnabled flag also decides analytics storage consent below, so the
            // collection switch and ANALYTICS_STORAGE always agree.
            firebaseAnalytics.setAnalyticsCollectionEnabled(trackingSetting.firebaseEnabled)

            val analyticsStorage = if (trackingSetting.firebaseEnabled) ConsentStatus.GRANTED
            else ConsentStatus.DENIED
            // One flag covers advertising consent. AD_STORAGE, AD_USER_DATA and AD_PERSONALIZATION
            // all share this status, so they can never differ from one another.
            val googleAdStatus =
                if (trackingSetting.googleAdvertisingProductsEnabled) ConsentStatus.GRANTED
                else ConsentStatus.DENIED
            // Example: firebaseEnabled = true with googleAdvertisingProductsEnabled = false gives
            // ANALYTICS_STORAGE GRANTED and the three ad types DENIED. With both flags false, all
            // four types are DENIED.
            val consentMap = mapOf(
                ConsentType.ANALYTICS_STORAGE to analyticsStorage,
                ConsentType.AD_STORAGE to googleAdStatus,
                ConsentType.AD_USER_DATA to googleAdStatus,
                ConsentType.AD_PERSONALIZATION to googleAdStatus
            )

            // All four consent types are sent together on every update. Each Settings2 update
            // therefore sets every one of them again, rather than changing only the one that
            // moved.
            firebaseAnalytics.setConsent(consentMap)
        }
    }

    /**
     * Should run before events are sent. Firebase attaches the default parameters set here only to
     * events logged after this call.
     */
    override fun init() {
        // init default event parameters
        val bundle = Bundle()
        // The brand product from config becomes a parameter of every later event, so sendEvent
        // never adds it per event.
        EventBundles.putString(bundle, EventParam.BrandProduct, config.brandProduct)
        firebaseAnalytics.setDefaultEventParameters(bundle)
        // The returned Task is discarded. init does not wait for the id and never sees a failure
        // of that fetch.
        firebaseAnalytics.appInstanceId // starts fetching the app instance id (FirebaseUserIdProvider reads it)
    }

    /**
     * Builds and logs one Firebase event per call. A ConsentDisplayedEvent is skipped entirely: it
     * is neither logged locally nor sent to Firebase. For every other event the bundle is filled
     * in two steps, first the tracking data attached to a TrackedEvent, then the fields specific
     * to the event's type. The name sent to Firebase comes from event.eventType.eventName.
     */
    override suspend fun sendEvent(trackingEvent: AnalyticsEvent) {
        var event = trackingEvent
        if (event !is ConsentDisplayedEvent) {

            // A fresh Bundle for each event keeps the parameters of one event out of the next.
            val bundle = Bundle()

            // Firebase tracking data attached to the event
            (event as? AnalyticsEvent.TrackedEvent)?.tracking?.firebase?.let { trackingData ->
                EventBundles.addTracking(bundle, trackingData)
            }

            // Reading .exhaustive from the result makes this when an expression, so it must cover
            // every AnalyticsEvent subtype. Adding a subtype fails to compile until it gets a
            // branch here. Types in the first group send only the tracking data added above; the
            // types after the marker add fields of their own.
            when (event) {
                is AssetRecommendationClickedEvent -> {
                    // nothing else to track
                }
                is AssetRecommendationViewedEvent -> {
                    // nothing else to track
                }
                is BrandPlusRecommendationClickedEvent -> {
                    // nothing else to track
                }
                is BrandPlusRecommendationsViewedEvent -> {
                    // nothing else to track
                }
                is ForMeRecommendationsViewedEvent -> {
                    // nothing else to track
                }
                is ContentListClickedEvent -> {
                    // nothing else to track
                }
                is ContentViewEvent -> {
                    // nothing else to track
                }
                is ContentViewTopicPageEvent -> {
                    // nothing else to track
                }
                is ConsentDisplayedEvent -> {
                    // not tracked in firebase
                }
                is ForMeRecommendationClickedEvent -> {
                    // nothing else to track
                }
                is PictureZoomedEvent -> {
                    // nothing else to track
                }
                is PurchaseCompletedEvent -> {
                    // nothing else to track
                }
                is PurchaseEntryPointClickedEvent -> {
                    // nothing else to track
                }
                is PurchaseEntryPointDisplayedEvent -> {
                    // nothing else to track
                }
                is PurchaseEntryPointLoginClickedEvent -> {
                    // nothing else to track
                }
                is PushOpenedEvent -> {
                    // nothing else to track
                }
                is PushReceivedEvent -> {
                    // nothing else to track
                }
                is TextLinkListClickedEvent -> {
                    // nothing else to track
                }
                is GroupReferenceClickedEvent -> {
                    // nothing else to track
                }
                is FocusGroupButtonClickedEvent -> {
                    // nothing else to track
                }
                is FirebaseInAppMessageActionEvent -> {
                    // nothing else to track
                }
                is FirebaseInAppMessageDismissEvent -> {
                    // nothing else to track
                }
                is FirebaseInAppMessageImpressionEvent -> {
                    // nothing else to track
                }
                is LatestPodcastModuleViewedEvent -> {
                    // nothing else to track
                }
                /*
                        ---------------------
                        add properties:
                        ---------------------
                         */

                is ActionCanceledEvent -> {
                    // Enum-like fields are sent as their value text, not as the object. The same
                    // holds for every .value read below.
                    EventBundles.putString(bundle, EventParam.ActionCanceled, event.action.value)
                }
                is ArticleSavedEvent -> {
                    // clickDocType is nullable, so an article without a document type passes null
                    // for ClickDocType. Unsaved articles and clicked teasers use the same pattern.
                    EventBundles.putString(bundle, EventParam.ClickDocType, event.clickDocType?.value)
                }
                is ArticleUnsavedEvent -> {
                    EventBundles.putString(bundle, EventParam.ClickDocType, event.clickDocType?.value)
                }
                is ArticleSharedEvent -> {
                    // The sharing service string is sent as given, with no mapping.
                    EventBundles.putString(bundle, EventParam.SharingService, event.sharingService)
                }
                is AuthorProfileExpandedEvent -> {
                    EventBundles.putString(bundle, EventParam.Action, event.action.value)
                }
                is AuthorProfileIconClickedEvent -> {
                    EventBundles.putString(bundle, EventParam.Icon, event.icon)
                }
                is DialogActionEvent -> {
                    // One dialog decision becomes three parameters: the headline text, the
                    // outcome's value and an optional document type.
                    EventBundles.putString(bundle, EventParam.DialogHeadline, event.dialogHeadline)
                    EventBundles.putString(bundle, EventParam.Outcome, event.outcome.value)
                    EventBundles.putString(bundle, EventParam.DocType, event.docType?.value)
                }
                is FoldOutEvent -> {
                    // FoldOutEvent and FoldUpEvent send the same three keys, so both directions
                    // for one group carry matching DocType, Group and GroupTitle values.
                    EventBundles.putString(bundle, EventParam.DocType, event.docType?.value)
                    EventBundles.putString(bundle, EventParam.Group, event.group)
                    EventBundles.putString(bundle, EventParam.GroupTitle, event.groupTitle)
                }
                is FoldUpEvent -> {
                    EventBundles.putString(bundle, EventParam.DocType, event.docType?.value)
                    EventBundles.putString(bundle, EventParam.Group, event.group)
                    EventBundles.putString(bundle, EventParam.GroupTitle, event.groupTitle)
                }
                is ForMeListDeleteEvent -> {
                    // docType here is already a string and is sent as is, unlike the events that
                    // read docType.value. The number of deleted items goes under Quantity.
                    EventBundles.putString(bundle, EventParam.DocType, event.docType)
                    EventBundles.putNumber(bundle, EventParam.Quantity, event.deletedQuantity)
                }

                is ForMeNavigationEvent -> {
                    // The sub tab name and the navigation type's value describe one move inside
                    // the ForMe area.
                    EventBundles.putString(bundle, EventParam.SubTab, event.subTab)
                    EventBundles.putString(
                        bundle,
                        EventParam.NavigationType,
                        event.navigationType.value
                    )
                }
                is GalleryExpandedEvent -> {
                    // The button name goes in as text, while the image count is written with
                    // putCount instead of putNumber.
                    EventBundles.putString(bundle, EventParam.ButtonName, event.buttonName)
                    EventBundles.putCount(bundle, EventParam.Count, event.count)
                }
                is InterestedInClickedEvent -> {
                    EventBundles.putString(bundle, EventParam.ButtonName, event.buttonName)
                }
                is LoginEvent -> {
                    // Login and logout share the Method and Action keys, so both events are
                    // reported under the same parameter names.
                    EventBundles.putString(bundle, EventParam.Method, event.method)
                    EventBundles.putString(bundle, EventParam.Action, event.action)
                }
                is LogoutEvent -> {
                    EventBundles.putString(bundle, EventParam.Method, event.method)
                    EventBundles.putString(bundle, EventParam.Action, event.action)
                }
                is NavbarClickedEvent -> {
                    EventBundles.putString(bundle, EventParam.ButtonName, event.buttonName)
                }
                is SearchKeywordEvent -> {
                    EventBundles.putString(bundle, EventParam.Keyword, event.keyword)
                }
                is SettingsButtonClickedEvent -> {
                    // buttonName is a string resource id, resolved through
                    // applicationContext.getString. The text sent therefore follows the device's
                    // current language. A null id leaves the ButtonName value null.
                    EventBundles.putString(
                        bundle,
                        EventParam.ButtonName,
                        event.buttonName?.let { applicationContext.getString(it) }
                    )
                }
                is SettingsDarkModeChangedEvent -> {
                    EventBundles.putString(bundle, EventParam.DarkMode, event.darkMode)
                }
                is SettingsFontSizeChangedEvent -> {
                    EventBundles.putString(bundle, EventParam.FontSize, event.fontSize)
                }
                is SettingsPushChangedEvent -> {
                    // The activated boolean becomes text: true sends "activated" and false sends
                    // "deactivated".
                    EventBundles.putString(
                        bundle,
                        EventParam.Action,
                        if (event.activated) "activated" else "deactivated"
                    )
                    // The push channel is sent next to the action, so each change can be tied to
                    // one channel.
                    EventBundles.putString(bundle, EventParam.PushChannel, event.pushChannel)
                }
                is TabBarClickedEvent -> {
                    // Tab bar clicks record the button, the user's position and the tab bar
                    // action's value.
                    EventBundles.putString(bundle, EventParam.ButtonName, event.buttonName)
                    EventBundles.putString(bundle, EventParam.UserPosition, event.userPosition)
                    EventBundles.putString(bundle, EventParam.TabbarAction, event.tabBarAction.value)
                }
                is TeaserClickedEvent -> {
                    EventBundles.putString(bundle, EventParam.ClickDocType, event.clickDocType?.value)
                }
                is TextLinkListButtonClickedEvent -> {
                    EventBundles.putString(bundle, EventParam.ButtonName, event.buttonName)
                }
                is TrustedWebEmbedClickedEvent -> {
                    EventBundles.putString(bundle, EventParam.ButtonName, event.buttonName)
                }

                is PlayerStartedEvent -> {
                    // The player events share the PlayerTimestamp, PlayerControl and AutoConnected
                    // keys, but each sends a different subset. The started event sends the most,
                    // adding restart, mode, list position, module, item count and the item list.
                    EventBundles.putString(
                        bundle,
                        EventParam.PlayerTimestamp,
                        event.playerTimestamp
                    )
                    // Booleans such as the restart and auto-connected flags go through putFlag
                    // rather than putString.
                    EventBundles.putFlag(bundle, EventParam.PlayerRestart, event.playerRestart)
                    EventBundles.putString(bundle, EventParam.PlayerMode, event.playerMode?.value)
                    EventBundles.putString(bundle, EventParam.PlayerControl, event.playerControl.value)
                    EventBundles.putFlag(bundle, EventParam.AutoConnected, event.autoConnected)
                    EventBundles.putNumber(bundle, EventParam.Position, event.position)
                    EventBundles.putString(bundle, EventParam.Module, event.module)
                    EventBundles.putNumber(bundle, EventParam.ItemCount, event.itemCount)
                    EventBundles.putString(bundle, EventParam.ItemList, event.itemList)
                }
                is PlayerPausedEvent -> {
                    EventBundles.putString(
                        bundle,
                        EventParam.PlayerTimestamp,
                        event.playerTimestamp
                    )
                    // playerMode is nullable for paused and started events, so the mode value may
                    // be null here.
                    EventBundles.putString(bundle, EventParam.PlayerMode, event.playerMode?.value)
                    EventBundles.putString(bundle, EventParam.PlayerControl, event.playerControl.value)
                    EventBundles.putFlag(bundle, EventParam.AutoConnected, event.autoConnected)

                }
                is PlayerCompletedEvent -> {
                    // A completed event sends no PlayerControl; it records only timestamp, mode
                    // and auto connection.
                    EventBundles.putString(
                        bundle,
                        EventParam.PlayerTimestamp,
                        event.playerTimestamp
                    )
                    // Unlike the started and paused events, playerMode is read here without a null
                    // check.
                    EventBundles.putString(bundle, EventParam.PlayerMode, event.playerMode.value)
                    EventBundles.putFlag(bundle, EventParam.AutoConnected, event.autoConnected)
                }
                is PlayerClosedEvent -> {
                    // A closed event records the control used but no player mode.
                    EventBundles.putString(
                        bundle,
                        EventParam.PlayerTimestamp,
                        event.playerTimestamp
                    )
                    EventBundles.putString(bundle, EventParam.PlayerControl, event.playerControl.value)
                    EventBundles.putFlag(bundle, EventParam.AutoConnected, event.autoConnected)
                }
                is PlayerSkippedTimeEvent -> {
                    // A skip records the direction's value and the control used. The skip range is
                    // written as a number, not text.
                    EventBundles.putString(
                        bundle,
                        EventParam.PlayerSkipDirection,
                        event.playerSkipDirection.value
                    )
                    EventBundles.putString(bundle, EventParam.PlayerControl, event.playerControl.value)
                    EventBundles.putNumber(bundle, EventParam.PlayerSkipRange, event.skipRange)
                    EventBundles.putFlag(bundle, EventParam.AutoConnected, event.autoConnected)
                }
                is PlayerSpeedEvent -> {
                    // Speed changes record only the control and the speed string.
                    EventBundles.putString(bundle, EventParam.PlayerControl, event.playerControl.value)
                    EventBundles.putString(bundle, EventParam.PlayerSpeed, event.speed)
                }
                is PlayerIconClickedEvent -> {
                    // Icon clicks in the player share the Icon key with author profile icon
                    // clicks.
                    EventBundles.putString(bundle, EventParam.PlayerControl, event.playerControl.value)
                    EventBundles.putString(bundle, EventParam.Icon, event.icon)
                }
                is RefreshButtonClickedEvent -> {
                    EventBundles.putString(bundle, EventParam.ButtonName, event.buttonName)
                }

                is HorizontalNavigationClickedEvent -> {
                    // Horizontal navigation adds the clicked item's position and the navigation
                    // type's value to the button name.
                    EventBundles.putString(bundle, EventParam.ButtonName, event.buttonName)
                    EventBundles.putNumber(bundle, EventParam.Position, event.position)
                    EventBundles.putString(
                        bundle,
                        EventParam.NavigationType,
                        event.navigationType.value
                    )
                }

                is TopicFollowedEvent -> {
                    // Followed, unfollowed and edit-page topic events all send the topic under
                    // MainTopic.
                    EventBundles.putString(bundle, EventParam.MainTopic, event.mainTopic)
                }

                is TopicUnfollowedEvent -> {
                    EventBundles.putString(bundle, EventParam.MainTopic, event.mainTopic)
                }

                is TopicEditPageEvent -> {
                    EventBundles.putString(bundle, EventParam.MainTopic, event.mainTopic)
                    // Only the edit page event adds an action's value to the topic.
                    EventBundles.putString(bundle, EventParam.Action, event.action.value)
                }

                is TopicEditClickedEvent -> {
                    EventBundles.putString(bundle, EventParam.ButtonName, event.buttonName)
                }

                is OnboardingPushNotificationSelectionEvent -> {
                    // The event's action field is stored under the ButtonName key, not under
                    // Action. The push status goes under SystemPushes.
                    EventBundles.putString(bundle, EventParam.Selection, event.selection)
                    EventBundles.putString(bundle, EventParam.ButtonName, event.action)
                    EventBundles.putString(bundle, EventParam.SystemPushes, event.pushStatus)
                }

                is OnboardingMarketingScreenDisplayedEvent -> {
                    // Marketing screen events build on each other. Displayed sends only the item
                    // count, swipe adds the URL and position, and selection also adds the button
                    // name.
                    EventBundles.putNumber(bundle, EventParam.ItemCount, event.itemCount)
                }

                is OnboardingMarketingScreenSwipeEvent -> {
                    EventBundles.putNumber(bundle, EventParam.ItemCount, event.itemCount)
                    EventBundles.putString(bundle, EventParam.EventUrl, event.eventUrl)
                    EventBundles.putNumber(bundle, EventParam.Position, event.position)
                }

                is OnboardingMarketingScreenSelectionEvent -> {
                    EventBundles.putString(bundle, EventParam.EventUrl, event.eventUrl)
                    EventBundles.putNumber(bundle, EventParam.Position, event.position)
                    EventBundles.putNumber(bundle, EventParam.ItemCount, event.itemCount)
                    EventBundles.putString(bundle, EventParam.ButtonName, event.buttonName)
                }

                is OnboardingPurchaseEvent -> {
                    // An onboarding purchase ties the chosen product and offer ids to the button
                    // and its place in the list.
                    EventBundles.putString(bundle, EventParam.ButtonName, event.buttonName)
                    EventBundles.putString(bundle, EventParam.ProductId, event.productId)
                    EventBundles.putString(bundle, EventParam.OfferId, event.offerId)
                    EventBundles.putNumber(bundle, EventParam.Position, event.position)
                    EventBundles.putNumber(bundle, EventParam.ItemCount, event.itemCount)
                }

                is WidgetInstallEvent -> {
                    // Widget installs send only the widget type. Other widget events also add the
                    // object id and the action's value.
                    EventBundles.putString(bundle, EventParam.WidgetType, event.widgetType)
                }

                is WidgetEvent -> {
                    EventBundles.putString(bundle, EventParam.WidgetType, event.widgetType)
                    EventBundles.putString(bundle, EventParam.ObjectId, event.objectId)
                    EventBundles.putString(bundle, EventParam.Action, event.action.value)
                }

                is AutoEvent -> {
                    // AutoEvent pairs the action's value with the autoInApp flag.
                    EventBundles.putString(bundle, EventParam.Action, event.action.value)
                    EventBundles.putFlag(bundle, EventParam.AutoInApp, event.autoInApp)
                }

                is ActivePodcastEpisodesSwipeEvent -> {
                    // A swipe through active podcast episodes records the list position and
                    // contents together with the player's timestamp and status.
                    EventBundles.putNumber(bundle, EventParam.Position, event.position)
                    EventBundles.putNumber(bundle, EventParam.ItemCount, event.itemCount)
                    EventBundles.putString(bundle, EventParam.ItemList, event.itemList)
                    EventBundles.putString(
                        bundle,
                        EventParam.PlayerTimestamp,
                        event.playerTimestamp
                    )
                    EventBundles.putString(bundle, EventParam.PlayerStatus, event.playerStatus)

                }

                is LatestPodcastEpisodesSwipeEvent -> {

                    // A swipe through the latest podcast episodes sends only timestamp and player
                    // status, with no position or item list.
                    EventBundles.putString(
                        bundle,
                        EventParam.PlayerTimestamp,
                        event.playerTimestamp
                    )
                    EventBundles.putString(bundle, EventParam.PlayerStatus, event.playerStatus)

                }
                is ActivePodcastModuleViewedEvent -> {

                    // Viewing the active podcast module records an optional document type with the
                    // item count and list.
                    EventBundles.putString(bundle, EventParam.DocType, event.docType?.value)
                    EventBundles.putNumber(bundle, EventParam.ItemCount, event.itemCount)
                    EventBundles.putString(bundle, EventParam.ItemList, event.itemList)
                }
            }.exhaustive

            // The log text relies on the event's toString, so its content depends on how each
            // event class prints itself.
            val message = "FIREBASE tracking: $event"
            // tag: event class name plus the method name of the first stack frame
            val tag = "${AnalyticsEvent::class.simpleName}.${
                Throwable().stackTrace.getOrNull(0)?.methodName
            }"
            LoggerProvider.get().d(message, null, tag)
            // The Firebase event name comes from the event's type, not from its class name.
            val eventName = event.eventType.eventName
            // An empty bundle is passed as null. An event with no tracking data and no fields of
            // its own is then logged with only the default parameters set in init.
            firebaseAnalytics.logEvent(
                eventName,
                if (bundle.isEmpty) null else bundle
            )
        }
    }

}
