/*
 * Bundles title, description and an icon that defaults to null.
 */
package app.content3

data class EmptyStateModel(
    val titleText: String,
    val descriptionText: String,
    val icon: Int? = null
)
