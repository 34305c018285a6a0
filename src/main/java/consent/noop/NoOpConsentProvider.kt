/*
 * Declares an AuthorApi implementation whose class body adds no members.
 */
package consent.noop

import author.AuthorApi

class NoOpConsentProvider : AuthorApi
