/*
 * Declares the navigation destination for the podcast overview screen, which has one Boolean
 * argument, isSelected, that defaults to true. The route pattern, the argument declaration and
 * argsFrom all use the same "isSelected" key. Callers build a Direction through invoke. Content
 * reads the parsed argument and passes it, along with the navigator, to the screen composable.
 */
package app.destinations

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.navigation.NamedNavArgument
import androidx.navigation.NavArgumentBuilder
import androidx.navigation.navArgument
import app.feeds.screens.PodcastOverview as PodcastOverviewContent
import com.ramcosta.composedestinations.navargs.primitives.DestinationsBooleanNavType
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.Direction

object PodcastOverviewDestination : TypedDestination<PodcastOverviewDestination.NavArgs> {
  private const val podcastOverviewRoute = "podcast_overview"

  override val baseRoute: String
    get() = podcastOverviewRoute

  /**
   * The {isSelected} placeholder must match the name given to navArgument below and the key read
   * in argsFrom, or the value will not reach NavArgs.
   */
  private val routeWithArgs: String = "${baseRoute}?isSelected={isSelected}"

  override val route: String
    get() = routeWithArgs

  override val arguments: List<NamedNavArgument>
    get() = listOf(
      navArgument(name = "isSelected") {
        val builder: NavArgumentBuilder = this
        isSelectedArgument(builder = builder)
      },
    )

  @Composable
  public override fun DestinationScope<NavArgs>.Content() {
    val isSelected = navArgs.isSelected
    PodcastOverviewContent(destinationsNavigator, isSelected)
  }

  public override fun argsFrom(bundle: Bundle?): NavArgs {
    // safeGet returns null when the bundle or the key is absent, and this turns that into an
    // exception.
    val _isSelected = DestinationsBooleanNavType.safeGet(bundle, "isSelected") ?: run {
      throw RuntimeException("'isSelected' argument is not mandatory and not nullable but was not present!")
    }
    return NavArgs(isSelected = _isSelected)
  }

  private fun isSelectedArgument(builder: NavArgumentBuilder) = configureIsSelectedArgument(builder)

  private fun configureIsSelectedArgument(builder: NavArgumentBuilder): Unit {
    builder.type = DestinationsBooleanNavType
    // This default applies when the route is opened without the query parameter, so plain
    // "podcast_overview" resolves to isSelected = true.
    builder.defaultValue = true
  }

  /**
   * This delegates to the operator below, so building from NavArgs and from a raw Boolean produce
   * the same route string.
   */
  override fun invoke(navArgs: NavArgs): Direction = invoke(navArgs.isSelected)

  /**
   * For example, invoke(false) yields "podcast_overview?isSelected=" followed by the serialized
   * false value, and invoke() uses true.
   */
  operator fun invoke(isSelected: Boolean = true): Direction =
      Direction(baseRoute + "?isSelected=" + DestinationsBooleanNavType.serializeValue(isSelected))

  data class NavArgs(
    val isSelected: Boolean,
  )
}
