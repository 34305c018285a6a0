package app.activity

import android.app.Activity
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

/**
 * Null when there is no activity.
 */
@Composable
fun rememberIsTaskRoot(activity: Activity?): Boolean? = remember(activity) { activity?.isTaskRoot }
