/*
 * Picks what the top app bar's title slot shows for the current navigation destination.
 * TopAppBarTitle matches the destination in order. The start destination shows a logo icon or the
 * passed title. Most other listed destinations show a fixed string resource. Department, topic,
 * podcast, web and games destinations show the passed title and draw nothing when it is empty.
 * Every text path runs through CenteredStartTitleBox, which chooses the start padding from
 * centerStartTitleBox, and then through Title, which draws one ellipsized line.
 */
package app.topbar

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextOverflow
import app.R
import app.destinations.BookmarkedFeedBottomBarDestination
import app.destinations.BookmarkedFeedDestination
import app.destinations.BrandPlusBottomBarDestination
import app.destinations.BrandPlusDestination
import app.destinations.ContentMenuBottomBarDestination
import app.destinations.ContentMenuDestination
import app.destinations.DepartmentPageDestination
import app.destinations.FollowedTopicsDestination
import app.destinations.FollowedTopicsEditorScreenDestination
import app.destinations.FontSizeDestination
import app.destinations.GamesBottomBarDestination
import app.destinations.MagazineBottomBarDestination
import app.destinations.MagazineDestination
import app.destinations.MyPersonalizedFeedDestination
import app.destinations.NewsTickerBottomBarDestination
import app.destinations.NewsTickerDestination
import app.destinations.PodcastDetailsDestination
import app.destinations.PodcastOverviewBottomBarDestination
import app.destinations.PodcastOverviewDestination
import app.destinations.PushChannelsDestination
import app.destinations.ReadFeedDestination
import app.destinations.SettingsDestination
import app.destinations.StartBottomBarDestination
import app.destinations.TopicPageDestination
import app.destinations.TypedDestination
import app.destinations.WebDestination
import app.theme.OneTheme
import app.ui.compose.oneText
import app.ui.compose.renderIcon

/**
 * The title argument is read only by the start, department, topic, podcast, web and games
 * branches. Every other branch ignores it and shows its own resource string, even when a non-empty
 * title is passed.
 */
@Composable
fun TopAppBarTitle(
    destination: TypedDestination<*>,
    title: String,
    showOneLogo: Boolean,
    centerStartTitleBox: Boolean,
) {
    // Start destination: the logo, or its title when the logo is not shown
    if (destination is StartBottomBarDestination && showOneLogo) {
        // This Box has no width modifier, so it wraps the icon instead of spanning the bar as the
        // text titles do.
        Box(
            contentAlignment = Alignment.Center
        ) {
            renderIcon(
                icon = painterResource(R.drawable.ic_logo_one),
                contentDescription = stringResource(R.string.nav_start),
                tint = OneTheme.colors.iconTint,
            )
        }
    } else if (destination is StartBottomBarDestination && title.isNotEmpty()) {
        // Example: a StartBottomBarDestination with showOneLogo false and an empty title skips
        // both start branches. It then reaches the when, where no case matches, so the slot stays
        // empty.
        CenteredStartTitleBox(centerStartTitleBox, title)
    } else {
        // The when is a statement with no else branch, so any destination not listed below leaves
        // the title slot empty and raises no error.
        when (destination) {
            NewsTickerBottomBarDestination, NewsTickerDestination -> {
                CenteredStartTitleBox(centerStartTitleBox, stringResource(R.string.nav_news_ticker))
            }

            BrandPlusBottomBarDestination, BrandPlusDestination -> {
                CenteredStartTitleBox(centerStartTitleBox, stringResource(R.string.brand_plus))
            }

            // Five destinations share the one my-feed title string, so changing that resource
            // renames all of them together.
            BookmarkedFeedBottomBarDestination,
            MyPersonalizedFeedDestination,
            FollowedTopicsDestination,
            BookmarkedFeedDestination,
            ReadFeedDestination,
                -> {
                CenteredStartTitleBox(centerStartTitleBox, stringResource(R.string.my_feed_title))
            }

            ContentMenuBottomBarDestination, ContentMenuDestination -> {
                CenteredStartTitleBox(centerStartTitleBox, stringResource(R.string.navigation_header))
            }

            SettingsDestination -> {
                CenteredStartTitleBox(centerStartTitleBox, stringResource(R.string.settings_title))
            }

            FontSizeDestination -> {
                CenteredStartTitleBox(centerStartTitleBox, stringResource(R.string.font_size))
            }

            PushChannelsDestination -> {
                CenteredStartTitleBox(centerStartTitleBox, stringResource(R.string.settings_push_title))
            }

            FollowedTopicsEditorScreenDestination -> {
                CenteredStartTitleBox(
                    centerStartTitleBox = centerStartTitleBox,
                    title = stringResource(R.string.followed_topics_feed_edit_title)
                )
            }

            // Only these two destinations use the pageTitle style. Every other text title takes
            // the default title style from CenteredStartTitleBox.
            DepartmentPageDestination, TopicPageDestination -> {
                if (title.isNotEmpty()) {
                    CenteredStartTitleBox(centerStartTitleBox, title, style = OneTheme.typography.pageTitle)
                }
            }

            MagazineBottomBarDestination, MagazineDestination -> {
                CenteredStartTitleBox(
                    centerStartTitleBox = centerStartTitleBox,
                    title = stringResource(R.string.nav_magazine)
                )
            }

            // These destinations show whatever title the caller passes. An empty title draws
            // nothing here, rather than falling back to a resource string.
            PodcastOverviewBottomBarDestination,
            PodcastOverviewDestination,
            PodcastDetailsDestination,
            WebDestination,
            GamesBottomBarDestination,
                -> {
                if (title.isNotEmpty()) CenteredStartTitleBox(centerStartTitleBox, title)
            }
        }
    }
}

@Composable
private fun CenteredStartTitleBox(
    centerStartTitleBox: Boolean,
    title: String,
    style: TextStyle = OneTheme.typography.title,
) {
    // The flag changes only the start padding. The Box below keeps CenterStart alignment in both
    // cases.
    val titleHorizontalPadding = if (centerStartTitleBox) {
        OneTheme.dimensions.centeredTitlePadding
    } else {
        OneTheme.dimensions.startTitlePadding
    }
    // Padding comes before fillMaxWidth, so the Box still spans the full available width while the
    // text starts inset by the chosen padding.
    Box(
        contentAlignment = Alignment.CenterStart,
        modifier = Modifier
            .padding(start = titleHorizontalPadding)
            .fillMaxWidth()
    ) {
        Title(title, style)
    }
}

@Composable
private fun Title(title: String, style: TextStyle = OneTheme.typography.title) {
    // maxLines 1 with Ellipsis keeps every title on a single line, so a long title is cut off with
    // an ellipsis instead of wrapping onto a second line.
    oneText(
        text = title,
        color = OneTheme.colors.titleText,
        style = style,
		overflow = TextOverflow.Ellipsis,
		maxLines = 1,
	)
}
