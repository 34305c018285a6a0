/*
 * Turns string resource ids into text through the given Context.
 */
package app.android

import android.content.Context
import app.lifecycle.StringResourceProvider

class ResourceStrings(private val context: Context) : StringResourceProvider {
    override fun getString(resource: Int): String = context.getString(resource)
}
