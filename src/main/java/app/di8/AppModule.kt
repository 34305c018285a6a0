/*
 * Declares a Koin module that binds Logger to one shared LoggingModuleImpl instance.
 */
package app.di8

import app.logging.Logger2 as Logger
import de.fenvatec.szapp.logging.impl.LoggingModuleImpl
import org.koin.dsl.module

// region AppModule
object AppModule {
    val appModule = module {
        single<Logger> {
            LoggingModuleImpl()
        }
    }
}
// endregion
