package feed

/**
 * A marker type: [share.DefaultShareTarget] is bound to it in app/di4/AppModule.kt.
 */
interface DataSource
