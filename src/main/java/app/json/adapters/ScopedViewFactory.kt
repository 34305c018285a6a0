package app.json.adapters

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.app.AppCompatDelegate
import app.serialization.ViewFactory
import org.koin.core.parameter.parametersOf
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

/**
 * Inflates views that are registered in the given scope under their tag name,
 * and falls back to AppCompat's view inflation for everything else.
 */
class ScopedViewFactory(
    activity: Activity,
    private val scope: Scope
) : ViewFactory {

    /**
     * Created with a null callback; used only for its createView fallback.
     */
    private val fallbackFactory: AppCompatDelegate = AppCompatDelegate.create(activity, null)

    override fun onCreateView(
        name: String,
        context: Context,
        attrs: AttributeSet
    ): View? {
        return onCreateView(null, name, context, attrs)
    }

    override fun onCreateView(
        parent: View?,
        name: String,
        context: Context,
        attrs: AttributeSet
    ): View? {
        // The tag name is the qualifier, and context and attrs reach the definition as parameters.
        // Tags with no binding yield null and go to AppCompat.
        val view = scope.getOrNull<View>(named(name)) { parametersOf(context, attrs) }
        return view ?: fallbackFactory.createView(null, name, context, attrs)
    }
}
