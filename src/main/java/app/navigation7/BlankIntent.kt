/*
 * A field-less ExternalIntent singleton; it is a plain object, so its toString is not generated.
 */
package app.navigation7

object BlankIntent : ExternalIntent()
