/*
 * Sets headers on the same page in place and returns it, not a copy.
 */
package app.content.page

import okhttp3.Headers

fun TopicPage.withHeaders(headers: Headers): TopicPage = apply {
  this.headers = headers
}
