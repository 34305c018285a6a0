/*
 * Turns content references into navigation events. mapReference switches on a type string, and
 * mapEntity dispatches on the reference subtype, sending native and generic references through
 * mapReference. mapFirstLink picks the first link-like mark of a text inline and maps it with
 * mapEntity's defaults. The object and toNavigationTarget only forward to these functions.
 */
package app.navigation7

import app.content3.TextInline
import app.content3.TextPhone
import de.fenvatec.szapp.core.shared.domain.entity.ContentReference

/**
 * Types that carry an id return null when id is null, while types mapped to singletons ignore id.
 * For example, ("homepageReference", null, null) gives HomeNavigationTarget, and
 * ("offersReference", null, null) gives null. "offersReference" and "articleReference" build the
 * same class, but only the offers case passes true as the third argument.
 */
fun mapReference(type: String, id: String?, fallback: ContentReference.WebReference?): NavigationTarget? {
    when (type) {
        "departmentReference" -> if (id != null) return ContentNavigationTarget(id, fallback)
        "podcastReference" -> if (id != null) return ArticleNavigationTarget(id, fallback)
        "topicReference" -> if (id != null) return PodcastNavigationTarget(id, fallback)
        "authorReference" -> if (id != null) return BookmarkedItemNavigationTarget(id, fallback)
        "articleReference" -> if (id != null) return OfferNavigationTarget(id, fallback)
        "homepageReference" -> return HomeNavigationTarget
        "offersReference" -> if (id != null) return OfferNavigationTarget(id, fallback, true)
        "magazineReference" -> return MagazineNavigationTarget
        "subNavigationHomepageReference" -> return StartBottomNavigationTarget
        "newsTickerReference" -> return NewsTickerNavigationTarget
        "myBrandReference" -> return BookmarkedFeedNavigationTarget
        "brandPlusReference" -> return BrandPlusNavigationTarget
        "podcastOverviewReference" -> return PodcastOverviewNavigationTarget
        "contentMenuReference" -> return ContentMenuNavigationTarget
        else -> return null
    }
    // Reached when a type that needs an id gets a null id, because that branch does not return.
    return null
}

/**
 * GenericReference passes its uri as the id with no fallback. External links become an
 * OpenExternalWebIntent with no title, and only internal web links use the title, web-view and
 * icon arguments. The when has no else, so a new ContentReference subtype must be handled here
 * before this compiles.
 */
fun ContentReference.mapEntity(title: String? = null, enableWebViewNavigation: Boolean = true, showTopBarActionIcons: Boolean = true): EventInfo? {
    return when (this) {
        is ContentReference.GenericReference -> mapReference(type, uri, null)
        is ContentReference.NativeReference -> mapReference(type, id, fallback)
        is ContentReference.WebReference.ExternalReference -> OpenExternalWebIntent(href = href)
        is ContentReference.MailToReference -> OpenMailToIntent(href)
        is ContentReference.WebReference.InternalReference -> {
            WebNavigationTarget(
                href = href,
                title = title,
                enableWebViewNavigation = enableWebViewNavigation,
                iapTracking = iapTracking,
                showTopBarActionIcons = showTopBarActionIcons
            )
        }

        is ContentReference.BrowsableReference,
        is ContentReference.PlayableReference, 
        is ContentReference.MediaReference,
        ContentReference.UnknownReference -> null
    }
}

/**
 * Each TextPhone mark becomes an external "tel:" link, ContentReference marks are kept, and other
 * marks are dropped. Only the first survivor is mapped. For marks [another mark,
 * TextPhone(number="123"), a ContentReference] the result is OpenExternalWebIntent("tel:123"). If
 * the first survivor maps to null, the result is null even when later marks would map.
 */
fun TextInline.mapFirstLink(): EventInfo? {
    return marks
        .mapNotNull {
            when (it) {
                is TextPhone -> {
                    ContentReference.WebReference.ExternalReference("tel:${it.number}")
                }
                is ContentReference -> it
                else -> null
            }
        }
        .firstOrNull()?.let {
            it.mapEntity()
        }
}

/**
 * The functions above under the names some callers use.
 */
object NavigationTargetMapper {
    /**
     * mapEntity and get behave identically, using the default arguments: no title, web-view
     * navigation on, top-bar icons shown.
     */
    fun mapEntity(reference: ContentReference): EventInfo? = reference.mapEntity()
    fun get(reference: ContentReference): EventInfo? = reference.mapEntity()
    fun mapFirstLink(text: TextInline): EventInfo? = text.mapFirstLink()
    fun map(text: TextInline): EventInfo? = text.mapFirstLink()
}

/**
 * The same default-argument mapping as mapEntity.
 */
fun ContentReference.toNavigationTarget(): EventInfo? = mapEntity()
