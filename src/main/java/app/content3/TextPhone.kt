/*
 * Content item that holds a phone number as a plain string, with no format checks.
 */
package app.content3

data class TextPhone(
    val number: String,
) : ContentItem
