/*
 * Attaches response headers to a department page in place.
 */
package app.content.page

import okhttp3.Headers

/**
 * apply changes the receiver and returns that same instance, so no copy is made.
 */
fun DepartmentPage.withHeaders(headers: Headers): DepartmentPage = apply { this.headers= headers }
