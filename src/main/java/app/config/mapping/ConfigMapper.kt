/*
 * Converts configuration values between the Api* wire models and the app's config model types,
 * with one extension function for each direction. Each pair copies fields by name. Nested values
 * go through the other mappers in this file (offers, tabs, vendors, purposes) or through the
 * imported toContent, toApiReference, toTracking and toApiTracking. No state is shared, so the
 * functions can be called in any order. Only a few mappers do more than copy: cookie flags get
 * defaults, two references are narrowed by casts, and some vendor slots may be null.
 */
package app.config.mapping

import de.fenvatec.szapp.core.shared.data.model.ApiReference
import de.fenvatec.szapp.core.shared.data.model.toApiReference
import de.fenvatec.szapp.weltatra.data.model.auto.ApiAutoConfigAndroid
import de.fenvatec.szapp.weltatra.data.model.auto.ApiAutoConfigTab
import de.fenvatec.szapp.weltatra.data.model.general.ApiAd
import de.fenvatec.szapp.weltatra.data.model.general.ApiContractConsentLayer
import de.fenvatec.szapp.weltatra.data.model.general.ApiCookieSetting
import de.fenvatec.szapp.weltatra.data.model.general.ApiMinVersions
import de.fenvatec.szapp.weltatra.data.model.general.ApiOffers
import de.fenvatec.szapp.weltatra.data.model.general.ApiOverrideWebViewOffers
import de.fenvatec.szapp.weltatra.data.model.general.ApiSettings
import de.fenvatec.szapp.weltatra.data.model.general.ApiSourcePointPurposes
import de.fenvatec.szapp.weltatra.data.model.general.ApiSourcePointVendor
import de.fenvatec.szapp.weltatra.data.model.general.ApiSourcePointVendors
import de.fenvatec.szapp.weltatra.data.model.general.ApiStaticTracking
import de.fenvatec.szapp.weltatra.data.model.general.ApiStores
import unnamed.ApiMissedStories
import app.config.model.Ad
import app.config.model.ContractConsentLayer
import app.config.model.CookieSetting
import app.config.model.MissedStories
import app.config.model.Offers
import app.config.model.OverrideWebViewOffers
import app.config.model.Settings as Settings2
import app.config.model.SourcePointPurposeIds
import app.config.model.SourcePointVendor
import app.config.model.SourcePointVendors
import app.config.model.StaticTracking
import app.config.model.Stores
import app.content3.AppVersion
import app.mapping2.toApiTracking
import app.mapping2.toTracking
import autoconfig.AutoConfigAndroid
import autoconfig.AutoConfigTab

internal fun ApiSettings.toSettings() = Settings2(
    legal = legal.toContent(),
    help = help.toContent(),
    privacy = privacy.toContent(),
    contact = contact.toContent(),
    offers = offers.toOffers(),
    account = account.toContent()
)

/**
 * The contact reference must map back to an ApiReference.MailTo, because the cast throws a
 * ClassCastException for any other subtype. The other references keep whatever type toApiReference
 * returns.
 */
internal fun Settings2.toApiSettings() = ApiSettings(
    legal = legal.toApiReference(),
    help = help.toApiReference(),
    privacy = privacy.toApiReference(),
    contact = contact.toApiReference() as ApiReference.MailTo,
    offers = offers.toApiOffers(),
    account = account.toApiReference()
)

internal fun ApiOffers.toOffers() = Offers(
    text = text,
    reference = reference.toContent()
)

/**
 * The offers reference must come back as ApiReference.Generic, or the cast throws.
 */
internal fun Offers.toApiOffers() = ApiOffers(
    reference = reference.toApiReference() as ApiReference.Generic,
    text = text
)

internal fun ApiStaticTracking.toStaticTracking() = StaticTracking(
    consentLayer = consentLayer.toTracking(),
    bookmarks = bookmarks.toTracking(),
    readArticles = readArticles.toTracking()
)

internal fun StaticTracking.toApiStaticTracking() = ApiStaticTracking(
    consentLayer = consentLayer.toApiTracking(),
    bookmarks = bookmarks.toApiTracking(),
    readArticles = readArticles.toApiTracking()
)

internal fun ApiStores.toStores() = Stores(
    google = google.toContent()
)

internal fun Stores.toApiStores() = ApiStores(
    google = google.toApiReference()
)

/**
 * The map keeps the tab order and turns an empty list into an empty list. The reverse mapper below
 * works the same way.
 */
internal fun ApiAutoConfigAndroid.toAutoConfig() = AutoConfigAndroid(
    tabs = tabs.map { it.toAutoConfigTab() }
)

internal fun AutoConfigAndroid.toApiAutoConfigAndroid() = ApiAutoConfigAndroid(
    tabs = tabs.map { it.toApiAutoConfigTab() }
)

internal fun ApiAutoConfigTab.toAutoConfigTab() = AutoConfigTab(
    title = title,
    iconReference = iconReference,
    reference = reference.toContent(),
    layout = layout
)

internal fun AutoConfigTab.toApiAutoConfigTab() = ApiAutoConfigTab(
    title = title,
    iconReference = iconReference,
    reference = reference.toApiReference(),
    layout = layout
)

/**
 * The URL is passed by position, so it fills the first constructor parameter of Ad. toApiAd does
 * the same for ApiAd.
 */
internal fun ApiAd.toAdSettings() = Ad(
    videoAdTagTemplateUrl
)

internal fun Ad.toApiAd() = ApiAd(
    videoAdTagTemplateUrl
)

internal fun ApiContractConsentLayer.toContractConsentLayer() = ContractConsentLayer(
    privacyManagerId = privacyManagerId,
    privacyManagerIdPurModel = privacyManagerIdPurModel,
    accountId = accountId,
    siteId = siteId,
    propertyName = propertyName,
    vendors = vendors.toVendors(),
    purposes = purposes.toPurposes(),
    productIds = productIds
)

internal fun ContractConsentLayer.toApiContractConsentLayer() = ApiContractConsentLayer(
    privacyManagerId = privacyManagerId,
    privacyManagerIdPurModel = privacyManagerIdPurModel,
    accountId = accountId,
    siteId = siteId,
    propertyName = propertyName,
    vendors = vendors.toApiVendors(),
    purposes = purposes.toApiSourcePointPurposes(),
    productIds = productIds
)

/**
 * A null secure or httpOnly flag becomes false. For example, isSecure = null, isHttpOnly = true
 * gives isSecure false and isHttpOnly true. The reverse mapper always writes non-null flags, so a
 * null flag does not survive a round trip.
 */
internal fun ApiCookieSetting.toCookieSetting() = CookieSetting(
    type = cookieType,
    name = name,
    domains = domains,
    isSecure = isSecure ?: false,
    isHttpOnly = isHttpOnly ?: false,
    sameSite = sameSite
)

/**
 * The cookie type is written back through its value property, while the forward mapper takes
 * cookieType as it stands.
 */
internal fun CookieSetting.toApiCookieSetting() = ApiCookieSetting(
    type = type.value,
    name = name,
    domains = domains,
    isSecure = isSecure,
    isHttpOnly = isHttpOnly,
    sameSite = sameSite
)

/**
 * The receiver is nullable. A null version still yields an ApiMinVersions, with the android field
 * filled by orEmpty instead of toCoreString.
 */
internal fun AppVersion?.toApiMinVersions() = ApiMinVersions(
    android = this?.toCoreString().orEmpty()
)

internal fun ApiSourcePointPurposes.toPurposes() = SourcePointPurposeIds(
    personalization = personalization
)

internal fun SourcePointPurposeIds.toApiSourcePointPurposes() = ApiSourcePointPurposes(
    personalization = personalization
)

/**
 * adjust is mapped without a null check, so it must be present. Every other vendor stays null when
 * it is missing.
 */
internal fun ApiSourcePointVendors.toVendors() = SourcePointVendors(
    firebase = firebase?.toVendor(),
    adjust = adjust.toVendor(),
    googleAnalytics = googleAnalytics?.toVendor(),
    piano = piano?.toVendor(),
    ivw = ivw?.toVendor(),
    googleAdvertisingProducts = googleAdvertisingProducts?.toVendor(),
    taboola = taboola?.toVendor()
)

/**
 * Named arguments make the ivw and piano order here irrelevant. Null vendors stay null, and adjust
 * is again required.
 */
internal fun SourcePointVendors.toApiVendors() = ApiSourcePointVendors(
    firebase = firebase?.toApiSourcePointVendor(),
    adjust = adjust.toApiSourcePointVendor(),
    googleAnalytics = googleAnalytics?.toApiSourcePointVendor(),
    ivw = ivw?.toApiSourcePointVendor(),
    piano = piano?.toApiSourcePointVendor(),
    googleAdvertisingProducts = googleAdvertisingProducts?.toApiSourcePointVendor(),
    taboola = taboola?.toApiSourcePointVendor()
)

internal fun ApiSourcePointVendor.toVendor() = SourcePointVendor(
    id = id,
    restartRequired = restartRequired
)

internal fun SourcePointVendor.toApiSourcePointVendor() = ApiSourcePointVendor(
    id = id,
    restartRequired = restartRequired
)

internal fun ApiMissedStories.toMissedStories() = MissedStories(
    minSecondsMissed = minSecondsMissed
)

internal fun MissedStories.toApiMissedStories() = ApiMissedStories(
    minSecondsMissed = minSecondsMissed
)

internal fun ApiOverrideWebViewOffers.toOverrideWebViewOffers() = OverrideWebViewOffers(
    enabled = enabled,
    hosts = hosts,
    redirect = redirect.toContent()
)

internal fun OverrideWebViewOffers.toApiOverrideWebViewOffers() = ApiOverrideWebViewOffers(
    enabled = enabled,
    hosts = hosts,
    redirect = redirect.toApiReference()
)
