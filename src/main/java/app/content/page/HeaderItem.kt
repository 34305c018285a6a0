/*
 * Stateless header row; being a data object, all references compare equal.
 */
package app.content.page

data object HeaderItem : FeedItem {
    override fun toString(): String = "Header"
}
