/*
 * Enumerates the three visibility states Visible, Invisible and Gone.
 */
package app.view

enum class Visibility {
    Visible,
    Invisible,
    Gone
}
