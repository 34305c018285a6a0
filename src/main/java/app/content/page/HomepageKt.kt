/*
 * Attaches response headers to a homepage in place.
 */
package app.content.page

import okhttp3.Headers

/**
 * Returns the receiver itself, so anything else holding it also sees the new headers.
 */
fun Homepage.withHeaders(headers: Headers): Homepage = apply { this.headers= headers }
