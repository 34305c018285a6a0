/*
 * Stateless content item with no data, and every use shares the one instance.
 */
package app.content3

object EmptyMark : ContentItem
