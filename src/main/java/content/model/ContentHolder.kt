/*
 * Abstract ApiFallback that holds a private list of ApiFallback entries, any of which may be null.
 */
package content.model

import app.content2.ApiFallback

abstract class ContentHolder(
    private val content: List<ApiFallback?>,
) : ApiFallback
