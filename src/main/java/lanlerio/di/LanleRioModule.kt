/*
 * Wires playback storage into Koin as one chain: a shared Room database yields its playback DAO,
 * which backs a shared LanleRioRepository, which backs the PlaybackRepositoryImpl bound as the
 * evrelia PlaybackRepository. Koin looks up each get() when a definition is created, so the order
 * of declarations here does not matter.
 */
package lanlerio.di

import android.content.Context
import androidx.room.Room
import de.fenvatec.szapp.media.lanlerio.data.source.db.LanleRioDatabase
import org.koin.android.ext.koin.androidContext
import org.koin.core.module.Module
import org.koin.dsl.module
import app.playback3.PlaybackRepository
import evrelia.PlaybackRepositoryImpl
import evrelia.PlaybackRepository as PlaybackStore
import bellario.LanleRioRepository

object LanleRioModule {

    val lanleRioModule = module {
        declareDependencies(this)
    }

    private fun declareDependencies(module: Module) {
        with(module) {
            single { createRepository(get()) }
            single { createDatabase(androidContext()) }
            // A factory asks the database again on each injection, but the database behind it
            // stays one shared instance.
            factory { createDao(get()) }
            single { createUseCase(get()) }
        }
    }

    private fun createRepository(lanleRioRepository: LanleRioRepository): PlaybackStore {
        return PlaybackRepositoryImpl(lanleRioRepository)
    }

    private fun createDatabase(context: Context): LanleRioDatabase {
        // With no migration defined, a schema version change drops and recreates the tables,
        // losing stored playbacks.
        return Room.databaseBuilder(context, LanleRioDatabase::class.java, "saved-playbacks-database")
            .fallbackToDestructiveMigration()
            .build()
    }

    private fun createDao(lanleRioDatabase: LanleRioDatabase): PlaybackRepository {
        return lanleRioDatabase.playbackDao()
    }

    private fun createUseCase(playbackRepository: PlaybackRepository): LanleRioRepository {
        return LanleRioRepository(playbackRepository)
    }
}
