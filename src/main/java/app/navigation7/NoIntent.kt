/*
 * A field-less ExternalIntent singleton; it is a plain object with no generated toString.
 */
package app.navigation7

object NoIntent : ExternalIntent()
