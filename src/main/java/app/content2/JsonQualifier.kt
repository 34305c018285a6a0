package app.content2

/**
 * The supertype the article header and image gallery are registered under in
 * `app/di4/ArticleAdapterRegistry.kt`; an unknown label read as it becomes an [ApiAssetFallback]
 * (`app/di4/TypeNameFactory.kt`).
 */
interface JsonQualifier
