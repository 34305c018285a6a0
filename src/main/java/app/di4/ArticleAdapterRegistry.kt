/*
 * Registers the article JSON model classes in a TypeRegistry. The public entry point is install,
 * which delegates to registerAdapters. registerAdapters makes one registerPolymorphic call per
 * model class, passing its type-name key, the supertypes it is filed under and a factory object
 * that builds its Moshi adapter. It then adds a keyless second ApiByline registration and a
 * JsonQualifier fallback. The JvmName annotation lets Java callers reach these top-level functions
 * through the class name ArticleAdapterRegistry. The calls run in source order against the
 * registry passed in, and these functions keep no state of their own.
 */
@file:JvmName("ArticleAdapterRegistry")

package app.di4

import de.fenvatec.szapp.news.article.impl.data.source.impl.model.ApiArticle
import de.fenvatec.szapp.news.article.impl.data.source.impl.model.ApiArticleRecommendation
import de.fenvatec.szapp.news.article.impl.data.source.impl.model.ApiArticleTopLineInfo
import de.fenvatec.szapp.news.article.impl.data.source.impl.model.ApiBody
import de.fenvatec.szapp.news.article.impl.data.source.impl.model.ApiByline
import de.fenvatec.szapp.news.article.impl.data.source.impl.model.ApiFooter
import de.fenvatec.szapp.news.article.impl.data.source.impl.model.ApiHeader
import de.fenvatec.szapp.news.article.impl.data.source.impl.model.ApiImageGallery
import de.fenvatec.szapp.news.article.impl.data.source.impl.model.ApiImageGalleryImage
import de.fenvatec.szapp.news.article.impl.data.source.impl.model.ApiParagraph
import de.fenvatec.szapp.news.article.impl.data.source.impl.model.ApiRecommendationPlaceholder
import de.fenvatec.szapp.news.article.impl.data.source.impl.model.ApiSummary
import app.content2.ApiFallback
import app.content2.JsonQualifier
import app.serialization.TypeRegistry
import kotlin.reflect.KClass

/**
 * Installs the article model adapter registrations into [registry].
 *
 * Model class → type name → adapter:
 * - [ApiArticle] → `"article"` → [ApiArticleJsonAdapter]
 * - [ApiBody] → `"body"` → [ApiBodyJsonAdapter]
 * - [ApiFooter] → `"footer"` → [ApiFooterJsonAdapter]
 * - [ApiParagraph] → `"paragraph"` → [ApiParagraphJsonAdapter]
 * - [ApiHeader] → `"header"` → [ApiHeaderJsonAdapter]
 * - [ApiByline] → `"byline"` → [ApiBylineJsonAdapter]
 * - [ApiSummary] → `"summary"` → [ApiSummaryJsonAdapter]
 * - [ApiArticleTopLineInfo] → `"articleTopLineInfo"` → [ApiArticleTopLineInfoJsonAdapter]
 * - [ApiImageGallery] → `"imageGallery"` → [ApiImageGalleryJsonAdapter]
 * - [ApiImageGalleryImage] → `"imageGalleryImage"` → [ApiImageGalleryImageJsonAdapter]
 * - [ApiArticleRecommendation] → `"articleRecommendation"` → [ApiArticleRecommendationJsonAdapter]
 * - [ApiRecommendationPlaceholder] → `"recommendationPlaceholder"` → [ApiRecommendationPlaceholderJsonAdapter]
 *
 * [ApiByline] is registered a second time without type names or qualifiers, and
 * [JsonQualifier] gets a fallback that builds an [app.content2.ApiAssetFallback] from a name.
 */
fun install(registry: TypeRegistry) {
    // The whole registration list stays in a private function, so install is the only function of
    // this file that other code can call.
    registerAdapters(registry)
}

/**
 * No factory is invoked here. Each registration only hands the registry a model's Java class, its
 * keys, its supertypes and a function object that needs a Moshi instance to build the adapter.
 */
private fun registerAdapters(registry: TypeRegistry) {
    // Every keyed registration lists ApiFallback among its supertypes. Its single key string is
    // the model's type name, so "article" maps to ApiArticle and its adapter.
    registry.registerPolymorphic(
        type = ApiArticle::class.java,
        keys = listOf("article"),
        existingSuperTypes = listOf(ApiFallback::class),
        factory = ArticleAdapterFactory,
    )

    registry.registerPolymorphic(
        type = ApiBody::class.java,
        keys = listOf("body"),
        existingSuperTypes = listOf(ApiFallback::class),
        factory = BodyAdapterFactory,
    )

    registry.registerPolymorphic(
        type = ApiFooter::class.java,
        keys = listOf("footer"),
        existingSuperTypes = listOf(ApiFallback::class),
        factory = FooterAdapterFactory,
    )

    registry.registerPolymorphic(
        type = ApiParagraph::class.java,
        keys = listOf("paragraph"),
        existingSuperTypes = listOf(ApiFallback::class),
        factory = ParagraphAdapterFactory,
    )

    // ApiHeader, like ApiImageGallery, is also filed under JsonQualifier, the type that receives
    // the TypeNameFactory fallback at the end of this function.
    registry.registerPolymorphic(
        type = ApiHeader::class.java,
        keys = listOf("header"),
        existingSuperTypes = listOf(ApiFallback::class, JsonQualifier::class),
        factory = HeaderAdapterFactory,
    )

    // The keyed byline registration uses BylineAdapterFactoryPrimary. BylineAdapterFactory, which
    // builds the same ApiBylineJsonAdapter type, goes to the keyless ApiByline registration near
    // the end.
    registry.registerPolymorphic(
        type = ApiByline::class.java,
        keys = listOf("byline"),
        existingSuperTypes = listOf(ApiFallback::class),
        factory = BylineAdapterFactoryPrimary,
    )

    registry.registerPolymorphic(
        type = ApiSummary::class.java,
        keys = listOf("summary"),
        existingSuperTypes = listOf(ApiFallback::class),
        factory = SummaryAdapterFactory,
    )

    registry.registerPolymorphic(
        type = ApiArticleTopLineInfo::class.java,
        keys = listOf("articleTopLineInfo"),
        existingSuperTypes = listOf(ApiFallback::class),
        factory = ArticleTopLineInfoAdapterFactory,
    )

    // This is the second of the two registrations that add JsonQualifier to the supertype list.
    registry.registerPolymorphic(
        type = ApiImageGallery::class.java,
        keys = listOf("imageGallery"),
        existingSuperTypes = listOf(ApiFallback::class, JsonQualifier::class),
        factory = ImageGalleryAdapterFactory,
    )

    registry.registerPolymorphic(
        type = ApiImageGalleryImage::class.java,
        keys = listOf("imageGalleryImage"),
        existingSuperTypes = listOf(ApiFallback::class),
        factory = ImageGalleryImageAdapterFactory,
    )

    registry.registerPolymorphic(
        type = ApiArticleRecommendation::class.java,
        keys = listOf("articleRecommendation"),
        existingSuperTypes = listOf(ApiFallback::class),
        factory = ArticleRecommendationAdapterFactory,
    )

    // This is the last keyed registration. After it come one call with empty keys and supertypes
    // and one that registers a fallback instead of an adapter factory.
    registry.registerPolymorphic(
        type = ApiRecommendationPlaceholder::class.java,
        keys = listOf("recommendationPlaceholder"),
        existingSuperTypes = listOf(ApiFallback::class),
        factory = RecommendationPlaceholderAdapterFactory,
    )

    // ApiByline again, without type names or qualifiers.
    registry.registerPolymorphic(
        type = ApiByline::class.java,
        keys = emptyList(),
        existingSuperTypes = emptyList<KClass<ApiFallback>>(),
        factory = BylineAdapterFactory,
    )

    // Fallback for JsonQualifier: builds an ApiAssetFallback from a name.
    registry.registerFallback(
        type = JsonQualifier::class.java,
        fallback = TypeNameFactory,
    )
}
