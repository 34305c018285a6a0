package app.content.page

import app.network.CallContext

/**
 * Sets headers on the receiver itself and returns it; no copy is made.
 */
fun Homepage.withHeaders(headers: CallContext): Homepage = apply { this.headers= headers }
