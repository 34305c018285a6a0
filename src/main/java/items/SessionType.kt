package items

import app.content3.ContentItem

/**
 * The missed-stories placeholder of a feed, mapped from ApiMissedStoriesPlaceholder; it carries no
 * data of its own.
 */
object SessionType : ContentItem
