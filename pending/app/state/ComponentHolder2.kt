/*
 * Holds the ComponentFactory given at construction for later lookup.
 */
package app.state

internal class ComponentHolder2(
    val iombComponentFactory: ComponentFactory,
)
