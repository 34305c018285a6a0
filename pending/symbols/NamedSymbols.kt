package symbols

import identifiers.Identifiers

/**
 * Shorthand for building an identifier from a plain name.
 */
fun named(name: String) =
    Identifiers.identifier(name)
