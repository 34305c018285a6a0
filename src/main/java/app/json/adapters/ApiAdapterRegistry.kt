/*
 * Registers with a TypeRegistry the JSON types of the API content model. Each text, reference,
 * tag, heading and image model is tied to one or more type id strings, a parent type, and a
 * factory that builds its Moshi adapter from a Moshi instance. configure is the only public
 * function; it runs registerApiTypes, which calls the private short-named helpers, and each helper
 * forwards its arguments unchanged to the matching registry method. Reference subtypes name
 * ApiReference as their parent, and the other models name ApiFallback. Those two parents are also
 * the types that receive fallback factories at the end.
 */
@file:JvmName("ApiAdapterRegistry")

package app.json.adapters

import app.content2.ApiContentType
import app.content2.ApiFallback
import app.serialization.TypeRegistry
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import java.lang.reflect.Type
import kotlin.reflect.KClass
import de.fenvatec.szapp.core.shared.data.model.ApiHeadingText
import de.fenvatec.szapp.core.shared.data.model.ApiImage
import de.fenvatec.szapp.core.shared.data.model.ApiReference
import de.fenvatec.szapp.core.shared.data.model.ApiTagList
import de.fenvatec.szapp.core.shared.data.model.ApiText
import de.fenvatec.szapp.core.shared.data.model.ApiTextBulletPoints
import de.fenvatec.szapp.core.shared.data.model.ApiTextEmphasis
import de.fenvatec.szapp.core.shared.data.model.ApiTextInline
import de.fenvatec.szapp.core.shared.data.model.ApiTextPhone
import de.fenvatec.szapp.core.shared.data.model.ApiTextStrong

/**
 * Because of the file's JvmName, Java code calls this as the static
 * ApiAdapterRegistry.configure(registry).
 */
fun configure(registry: TypeRegistry) {
    registry.registerApiTypes()
}

/**
 * Silences the long-method check, since the body is one flat list of registrations.
 */
@Suppress("LongMethod")
private fun TypeRegistry.registerApiTypes() {
    // Native takes fifteen ids, one of them the literal "unknown". Each other ApiReference subtype
    // below takes exactly one id.
    polymorphic(
        ApiReference.Native::class.java,
        listOf(
            "homepageReference", "topicReference", "magazineReference",
            "articleReference", "authorReference", "departmentReference",
            "plusPageReference", "podcastReference", "podcastOverviewReference",
            "subNavigationHomepageReference", "newsTickerReference",
            "brandPlusReference", "myBrandReference", "contentMenuReference",
            "unknown",
        ),
        listOf(ApiReference::class),
        ApiReferenceNativeAdapterFactory,
    )
    polymorphic(
        ApiReference.Generic::class.java,
        listOf("offersReference"),
        listOf(ApiReference::class),
        ApiReferenceGenericAdapterFactory,
    )
    polymorphic(
        ApiReference.Web::class.java,
        listOf("webReference"),
        listOf(ApiReference::class),
        ApiReferenceWebAdapterFactory,
    )
    polymorphic(
        ApiReference.MailTo::class.java,
        listOf("mailtoReference"),
        listOf(ApiReference::class),
        ApiReferenceMailToAdapterFactory,
    )
    polymorphic(
        ApiReference.Browsable::class.java,
        listOf("browsableReference"),
        listOf(ApiReference::class),
        ApiReferenceBrowsableAdapterFactory,
    )
    polymorphic(
        ApiReference.Playable::class.java,
        listOf("playableReference"),
        listOf(ApiReference::class),
        ApiReferencePlayableAdapterFactory,
    )
    polymorphic(
        ApiReference.Media::class.java,
        listOf("mediaReference"),
        listOf(ApiReference::class),
        ApiReferenceMediaAdapterFactory,
    )

    // From here on the text-like models name ApiFallback as their parent, which is the type paired
    // with TextTypeFallbackFactory below.
    polymorphic(
        ApiText::class.java,
        listOf("text"),
        listOf(ApiFallback::class),
        ApiTextAdapterFactory,
    )
    polymorphic(
        ApiTextInline::class.java,
        listOf("inlineText"),
        listOf(ApiFallback::class),
        ApiTextInlineAdapterFactory,
    )
    polymorphic(
        ApiTextPhone::class.java,
        listOf("phone"),
        listOf(ApiFallback::class),
        ApiTextPhoneAdapterFactory,
    )
    polymorphic(
        ApiTextEmphasis::class.java,
        listOf("emphasis"),
        listOf(ApiFallback::class),
        ApiTextEmphasisAdapterFactory,
    )
    polymorphic(
        ApiTextStrong::class.java,
        listOf("strong"),
        listOf(ApiFallback::class),
        ApiTextStrongAdapterFactory,
    )
    polymorphic(
        ApiTagList::class.java,
        listOf("tagList"),
        listOf(ApiFallback::class),
        ApiTagListAdapterFactory,
    )
    // Makes one registration per id in bulletPointTypes, each with a one-element list and the same
    // factory. An empty collection registers nothing. The heading and image loops below follow the
    // same pattern.
    ApiTextBulletPoints.bulletPointTypes.forEach { bulletType ->
        polymorphic(
            ApiTextBulletPoints::class.java,
            listOf(bulletType),
            listOf(ApiFallback::class),
            ApiTextBulletPointsAdapterFactory,
        )
    }
    ApiHeadingText.VALID_TYPES.forEach { headingType ->
        polymorphic(
            ApiHeadingText::class.java,
            listOf(headingType),
            listOf(ApiFallback::class),
            ApiHeadingTextAdapterFactory,
        )
    }
    ApiImage.IMAGE_TYPES.forEach { imageType ->
        polymorphic(
            ApiImage::class.java,
            listOf(imageType),
            listOf(ApiFallback::class),
            ApiImageAdapterFactory,
        )
    }

    // Registers ApiContentType and passes UNKNOWN as its fallback constant.
    enum(ApiContentType::class, ApiContentType.UNKNOWN)

    // Each fallback factory wraps the type string it receives. ApiFallback gets an
    // ApiContentFallback, and ApiReference gets an ApiReferenceFallback.
    fallback(ApiFallback::class.java, TextTypeFallbackFactory)
    fallback(ApiReference::class.java, ReferenceTypeFallbackFactory)
}

// The registrations above use these short names for the registry's calls.
private fun <T : X, P : KClass<out X>, X : Any> TypeRegistry.polymorphic(
    type: Type,
    typeIds: List<String>,
    parents: List<P>,
    factory: (Moshi) -> JsonAdapter<*>,
) = registerPolymorphic<T, P, X>(type, typeIds, parents, factory)

private fun <E : Enum<E>> TypeRegistry.enum(enum: KClass<E>, fallback: E) = registerEnum(enum, fallback)

/**
 * The registry accepts a nullable result here, but both factories passed in by this file always
 * construct a new object.
 */
private fun <T> TypeRegistry.fallback(type: Type, fallback: (String) -> T?) = registerFallback(type, fallback)
