package de.fenvatec.szapp.media.lanlerio.data.source.db

import app.playback3.PlaybackRepository
import o4.RoomDatabase

internal abstract class LanleRioDatabase
    : RoomDatabase() {

    // Abstract, so the database implementation supplies the PlaybackRepository instance.
    abstract fun getPlaybackDao(): PlaybackRepository

    companion object
}
