/*
 * Content group with a header string above its content items.
 */
package app.content.page

import app.content3.ContentItem

data class InteractiveTutorial(val header: String, override val content: List<ContentItem>) :
    ContentGroup(content)
