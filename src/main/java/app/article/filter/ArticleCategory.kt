/*
 * Lists the article categories, each with a string resource id for its label, and maps a numeric
 * position back to its category.
 */
package app.article.filter

enum class ArticleCategory(val label: Int) {
    BookmarkedArticles(R.string.category_bookmarked_articles),
    MyPersonalizedArticles(R.string.category_my_personalized_articles),
    FollowedTopics(R.string.category_followed_topics),
    ReadArticles(R.string.category_read_articles),
    ;

    companion object {
        /**
         * The match is by declaration order, so index 0 gives BookmarkedArticles and any index
         * outside 0..3 gives null.
         */
        fun findByIndex(index: Int): ArticleCategory? =
            ArticleCategory.entries.find {
                it.ordinal == index
            }
    }
}
