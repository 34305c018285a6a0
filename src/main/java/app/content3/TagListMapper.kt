package app.content3

import de.fenvatec.szapp.core.shared.data.model.ApiTagList

/**
 * Converts module-layer [TagList] to API-layer [ApiTagList].
 */
fun TagList.toApi(): ApiTagList =
    ApiTagList(tags = tags.map { it.toApiTextLink() })
