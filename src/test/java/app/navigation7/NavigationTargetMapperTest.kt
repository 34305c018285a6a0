/*
 * Checks mapEntity on content references. Each known native reference type yields its navigation
 * target: id-based types give an instance of the expected class, and the other types give one
 * shared object. Unknown types, a missing id and UnknownReference all yield null.
 */
package app.navigation7

import de.fenvatec.szapp.core.shared.domain.entity.ContentReference
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Test

/** The reference table of the launch-intent routing (deep link, push, widget). */
class NavigationTargetMapperTest {
    /**
     * An ExternalReference fallback. targetCarriesIdAndFallback expects this very instance back,
     * not an equal one.
     */
    private val fallback = ContentReference.WebReference.ExternalReference("http://127.0.0.1/fallback")

    /**
     * Builds a native reference with the id "42" by default and maps it. Passing a null id tests
     * the missing-id case.
     */
    private fun native(type: String, id: String? = "42") = ContentReference.NativeReference(type, id, fallback).mapEntity()

    @Test
    fun eachReferenceTypeReachesItsTarget() {
        // Id-based targets are named apart from their screens; NavActionsKt routes them on.
        mapOf(
            "departmentReference" to ContentNavigationTarget::class,
            "podcastReference" to ArticleNavigationTarget::class,
            "topicReference" to PodcastNavigationTarget::class,
            "authorReference" to BookmarkedItemNavigationTarget::class,
            "articleReference" to OfferNavigationTarget::class,
            "offersReference" to OfferNavigationTarget::class,
        ).forEach { (type, target) -> assertEquals(type, target, native(type)!!::class) }
        // assertSame requires these types to map to the very object named, for example
        // homepageReference to HomeNavigationTarget, and not to an equal instance.
        mapOf(
            "homepageReference" to HomeNavigationTarget,
            "magazineReference" to MagazineNavigationTarget,
            "subNavigationHomepageReference" to StartBottomNavigationTarget,
            "newsTickerReference" to NewsTickerNavigationTarget,
            "myBrandReference" to BookmarkedFeedNavigationTarget,
            "brandPlusReference" to BrandPlusNavigationTarget,
            "podcastOverviewReference" to PodcastOverviewNavigationTarget,
            "contentMenuReference" to ContentMenuNavigationTarget,
        ).forEach { (type, target) -> assertSame(type, target, native(type)) }
    }

    @Test
    fun targetCarriesIdAndFallback() {
        val target = native("offersReference") as OfferNavigationTarget
        assertEquals("42", target.id)
        assertSame(fallback, target.fallback)
        // A target mapped from offersReference must be flagged as a static offer page.
        assertEquals(true, target.isStaticOfferPage)
    }

    @Test
    fun unknownTypeOrMissingIdGivesNoTarget() {
        assertNull(native("unknownReference"))
        assertNull(native("articleReference", id = null))
        assertNull(ContentReference.UnknownReference.mapEntity())
    }
}
