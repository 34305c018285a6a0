/*
 * Declares a Room database whose single abstract accessor returns a PlaybackRepository DAO.
 */
package de.fenvatec.szapp.media.lanlerio.data.source.db

import app.playback3.PlaybackRepository
import androidx.room.RoomDatabase

internal abstract class LanleRioDatabase
    : RoomDatabase() {

    abstract fun playbackDao(): PlaybackRepository

    companion object
}
