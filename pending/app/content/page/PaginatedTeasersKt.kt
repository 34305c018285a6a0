package app.content.page

import network.CallContext

/**
 * Sets headers on this instance and returns it. No copy is made.
 */
fun PaginatedTeasers.withHeaders(headers: CallContext): PaginatedTeasers {
	this.headers = headers
	return this
}
