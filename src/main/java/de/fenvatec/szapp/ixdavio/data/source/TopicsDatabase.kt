/*
 * Abstract Room database whose declared access point is the topics DAO.
 */
package de.fenvatec.szapp.ixdavio.data.source

import androidx.room.RoomDatabase
import app.topics.TopicsDao

abstract class TopicsDatabase : RoomDatabase() {

    abstract fun topicDao(): TopicsDao

    companion object
}
