/*
 * Wraps a single ExtraHeaders instance, exposed read-only through its extraHeaders property.
 */
package app.network.headers

import network.ExtraHeaders

class ExtraHeadersHolder(val extraHeaders: ExtraHeaders)
