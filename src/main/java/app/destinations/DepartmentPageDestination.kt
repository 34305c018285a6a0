/*
 * Registers the department page as a destination whose route carries a required department id, an
 * optional fallback web reference and a selection flag. The route template, the argument builders,
 * argsFrom and invoke share the same three keys and must change together. Navigation parses a
 * route into a bundle, argsFrom turns it into NavArgs, and Content passes those values to
 * DepartmentPage.
 */
package app.destinations

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.navigation.NamedNavArgument
import androidx.navigation.NavArgumentBuilder
import androidx.navigation.navArgument
import app.bundle.WebRefBundles
import app.feeds.screens.DepartmentPage
import de.fenvatec.szapp.core.shared.domain.entity.ContentReference
import fensaro.BooleanNavType
import fensaro.StringNavType
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.Direction

object DepartmentPageDestination : TypedDestination<DepartmentPageDestination.NavArgs> {
    override val baseRoute: String get() = "department_page"
    /**
     * departmentId is a path segment and so is always required, while fallback and isSelected are
     * optional query parameters.
     */
    private val FULL_ROUTE = "$baseRoute/{departmentId}?fallback={fallback}&isSelected={isSelected}"
    override val route: String get() = FULL_ROUTE
    override val arguments: List<NamedNavArgument> get() = listOf(
            navArgument("departmentId", builder = ::departmentIdArgument),
            navArgument("fallback", builder = ::fallbackArgument),
            navArgument("isSelected", builder = ::isSelectedArgument),
    )
    override fun argsFrom(bundle: Bundle?): NavArgs {
        // A missing id throws instead of opening a page with no department.
        val departmentId = StringNavType.getFromBundle(bundle, "departmentId") ?: throw RuntimeException("'departmentId' argument is mandatory, but was not present!")
        val fallback = WebRefBundles.adapter.getFromBundle(bundle, "fallback")
        // isSelectedArgument declares a default of true, so an omitted query value is filled in,
        // and only a bundle lacking the key entirely reaches this throw.
        val isSelected = BooleanNavType.getFromBundle(bundle, "isSelected") ?: throw RuntimeException("'isSelected' argument is not mandatory and not nullable but was not present!")
        
        return NavArgs(departmentId, fallback, isSelected)
    }
    @Composable
    override fun DestinationScope<NavArgs>.Content() {
        // Reads the scope's navArgs once, so all three values passed below come from the same
        // object.
        val navArgs = navArgs
        DepartmentPage(destinationsNavigator, navArgs.departmentId, navArgs.fallback, navArgs.isSelected)
    }
    
    data class NavArgs(
        val departmentId: String, val fallback: ContentReference.WebReference?, val isSelected: Boolean
    )
    
    /**
     * Delegates to the operator below, so both overloads build identical route strings.
     */
    override fun invoke(navArgs: NavArgs): Direction = with(navArgs) { invoke(departmentId, fallback, isSelected) }

    operator fun invoke(
        departmentId: String, fallback: ContentReference.WebReference?, isSelected: Boolean = true
    ): Direction = Direction("$baseRoute/${StringNavType.encodeDefaultArgument("departmentId", departmentId)}?fallback=${
        WebRefBundles.adapter.encodeValue(fallback)
    }&isSelected=${BooleanNavType.serializeValue(isSelected)}")
    
    private fun fallbackArgument(builder: NavArgumentBuilder) {
        builder.type = WebRefBundles.adapter
        // Nullable, so a null fallback encoded by invoke is accepted again when the route is
        // parsed.
        builder.nullable = true
    }
    
    private fun departmentIdArgument(builder: NavArgumentBuilder) {
        builder.type = StringNavType
    }
    
    private fun isSelectedArgument(builder: NavArgumentBuilder) {
        builder.type = BooleanNavType
        builder.defaultValue = true
    }
}
