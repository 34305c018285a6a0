/*
 * Builds one content item, told whether it sits inside a focus topic.
 */
package app.content3

interface BlockFactory {
    fun createBlock(isNestedInFocusTopic: Boolean): ContentItem
}
