package app.koin

import android.app.Application
import android.content.Context
import org.koin.core.scope.Scope
import org.koin.core.error.NoDefinitionFoundException
import org.koin.android.error.MissingAndroidContextException

/**
 * Resolves Android [Application] from current Koin Scope.
 * Requires androidContext() in the KoinApplication configuration.
 */
fun Scope.resolveApplication(): Application {
    try {
        // Null qualifier and parameters select the default, unqualified Application definition.
        return get(Application::class, null, null) as Application
    } catch (e: NoDefinitionFoundException) {
        // Replaces the lookup failure with an error that names the missing androidContext() setup.
        throw MissingAndroidContextException("Can't resolve Application instance. Please use androidContext() function in your KoinApplication configuration.")
    }
}

/**
 * Resolves Android [Context] from current Koin Scope.
 * Requires androidContext() in the KoinApplication configuration.
 */
fun Scope.resolveContext(): Context {
    try {
        // Resolves Context the same way as Application, with the same error when no definition
        // exists.
        return get(Context::class, null, null) as Context
    } catch (e: NoDefinitionFoundException) {
        throw MissingAndroidContextException("Can't resolve Context instance. Please use androidContext() function in your KoinApplication configuration.")
    }
}
