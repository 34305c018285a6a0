/*
 * A marker interface that adds nothing to LayoutInflater.Factory2, so any implementation is a
 * view-creation hook for layout inflation.
 */
package app.serialization

import android.view.LayoutInflater

interface ViewFactory : LayoutInflater.Factory2
