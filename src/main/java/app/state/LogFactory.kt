package app.state

import advertising.ErrorReporter

/**
 * Hands out tagged loggers; every call builds a new one through Logger.createTag.
 */
object LogFactory {
    fun forTag(tag: String): ErrorReporter = Logger.createDefaultTag(tag)

    fun createTag(tag: String): ErrorReporter = Logger.createDefaultTag(tag)

    fun getLogger(tag: String): ErrorReporter = Logger.createDefaultTag(tag)

    fun forTags(tags: Array<out String>, add: Boolean): ErrorReporter = Logger.createTag(tags, add)

    fun getTagged(tags: Array<out String>, add: Boolean): ErrorReporter = Logger.createTag(tags, add)
}
