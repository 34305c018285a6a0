package app.navigation5

import androidx.navigation.NavType
import android.os.Bundle

abstract class BundleArgParser<T : Any>: NavType<T?>(true) {
    /**
     * Returns null for a null bundle without calling get; otherwise it returns the result of get for
     * that key.
     */
    fun getFromBundle(bundle: Bundle?,key: String): T? {
        return bundle?.let {
            this.get(it,key)
        }
    }
}
