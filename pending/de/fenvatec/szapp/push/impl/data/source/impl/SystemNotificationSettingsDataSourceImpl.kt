/*
 * On every resume of its owner, the observer calls a, which ignores the owner and passes q_2.a to
 * f on the settings source's refreshTrigger. Nothing is sent on start or pause.
 */
package de.fenvatec.szapp.push.impl.data.source.impl

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

import notificationsettings.NotificationSettingsSource

import oy.q_2

class SystemNotificationSettingsDataSourceImpl {
    class MyLifecycleObserver(private val settingsDataSource: NotificationSettingsSource) : DefaultLifecycleObserver {
        fun a(owner: LifecycleOwner) {
            // Sends a signal to the data source.
            settingsDataSource.refreshTrigger.f(q_2.a)
        }

        override fun onResume(owner: LifecycleOwner) {
            a(owner)
        }
    }
}
