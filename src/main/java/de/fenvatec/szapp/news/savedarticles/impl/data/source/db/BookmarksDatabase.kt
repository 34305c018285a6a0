/*
 * Room database base type that exposes the two bookmark access objects; a concrete subclass
 * supplies their implementations.
 */
package de.fenvatec.szapp.news.savedarticles.impl.data.source.db

import app.bookmarks.data.BookmarksDao
import app.bookmarks.data.BookmarksPagingSource
import androidx.room.RoomDatabase

abstract class BookmarksDatabase : RoomDatabase() {
    abstract fun savedArticleDao(): BookmarksPagingSource
    abstract fun bookmarkDao(): BookmarksDao

    companion object
}
