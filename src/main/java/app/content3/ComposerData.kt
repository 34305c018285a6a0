package app.content3

/**
 * @param tags Tags of content
 * @param keywords Keywords of content
 * @param customVariables Custom variables of content
 * @param url Content url
 * @param title Content title
 */
data class ComposerData(
    val tags: Set<String>,
    val keywords: Set<String>,
    val customVariables: Map<String, List<String>>?,
    val url: String?,
    val title: String?,
    val description: String?,
    val contentId: String?,
    val contentType: String?,
    val contentCreated: String?,
    val contentAuthor: String?,
    val contentSection: String?
)
