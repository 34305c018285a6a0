/*
 * Debounces changes to four consent preference keys. Each change cancels the pending LifecycleTask
 * on the session's main handler and posts a new one, built with code 10 and the preferences, to
 * run one second later. Changes arriving within a second of each other therefore lead to a single
 * run.
 */
package analytics2;

import app.daltalix.events.LifecycleTask;

import android.content.SharedPreferences;

public final class PreferenceListener implements SharedPreferences.OnSharedPreferenceChangeListener {

	public final Session dispatcher;

	public PreferenceListener(final Session sessionDispatcher) {
		this.dispatcher = sessionDispatcher;
	}

	@Override
	public final void onSharedPreferenceChanged(final SharedPreferences sharedPreferences, final String key) {
		if(key != null && (key.equals("IABTCF_TCString") || key.equals("IABTCF_PurposeConsents") || key.equals("IABTCF_VendorConsents") || key.equals("IABTCF_PolicyVersion"))) {
			if(this.dispatcher.fileSession != null) {
				this.dispatcher.mainHandler.removeCallbacks(this.dispatcher.fileSession);
			}
			this.dispatcher.mainHandler.postDelayed(this.dispatcher.fileSession = new LifecycleTask(10, this.dispatcher, sharedPreferences), 1000L);
		}
	}
}
