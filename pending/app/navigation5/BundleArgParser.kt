package app.navigation5

import Z3.B_2
import android.os.Bundle

abstract class BundleArgParser<T : Any>: B_2<T>(true) {
    /**
     * Returns null for a null bundle without calling a; otherwise it returns the result of a for
     * that key.
     */
    fun getFromBundle(bundle: Bundle?,key: String): T? {
        return bundle?.let {
            this.a(it,key)
        }
    }
}
