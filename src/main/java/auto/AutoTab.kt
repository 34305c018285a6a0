/*
 * Holds a tab's title, optional icon, target reference and display layout.
 */
package auto

data class AutoTab(
	val title: String,
	val iconReference: AutoIcon?,
	val reference: AutoReference,
	val layout: AutoLayout
)
