package app.navigation4

/**
 * Hosts symbolic icon identifiers that will be mapped to drawable resources by exact match of Enum name value.
 */
enum class IconType {
    /**
     * Drawables are matched by exact enum name, so renaming an entry breaks its icon lookup.
     */
    chat_bubble,
    facebook,
    games,
    instagram,
    jetzt,
    mail,
    mic,
    newspaper,
    picture,
    projekte,
    rss,
    stars,
    sz_logo_dark,
    sz_logo_light,
    tv_screen,
    twitter,
    recipe,
}
