package app.article.ui

import androidx.activity.ComponentActivity

/**
 * The activity that shows an article; a feed checks for it when the reader comes back from one.
 */
open class ArticleActivity : ComponentActivity()
