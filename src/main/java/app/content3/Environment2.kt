package app.content3

enum class Environment2 {
    INTEGRATION,
    STAGE,
    PROD,
    ;

    /**
     * apiVersion becomes a path segment, e.g. "v2" gives ".../v2/news"; only the host differs.
     */
    fun getBaseUrl(apiVersion: String): String = when (this) {
        INTEGRATION -> "https://app-backend.integration.news.example/${apiVersion}/news"
        STAGE -> "https://app-backend.stage.news.example/${apiVersion}/news"
        PROD -> "https://app-backend.prod.news.example/${apiVersion}/news"
    }
}
