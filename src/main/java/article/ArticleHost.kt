package article

/**
 * Marks the activity that hosts article screens.
 */
interface ArticleHost
