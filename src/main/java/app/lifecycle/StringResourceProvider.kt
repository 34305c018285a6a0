/*
 * Maps an integer string resource ID to its String text.
 */
package app.lifecycle

interface StringResourceProvider {
    fun getString(resource: Int): String
}
