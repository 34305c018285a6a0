/*
 * Closed set of text content items, each holding one string.
 */
package app.content3

sealed class TextBlock : ContentItem {
    data class Headline(val text: String) : TextBlock()
    data class Subheading(val text: String) : TextBlock()
    data class Kicker(val text: String) : TextBlock()
}
