/*
 * Assigns the headers to this same instance and returns it, without making a copy.
 */
package app.content.page

import okhttp3.Headers

fun PaginatedTeasers.withHeaders(headers: Headers): PaginatedTeasers {
	this.headers = headers
	return this
}
