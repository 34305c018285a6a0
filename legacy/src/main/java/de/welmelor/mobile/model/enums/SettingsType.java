/*
 * Two settings kinds, each holding a string resource id for its path host.
 */
package de.welmelor.mobile.model.enums;

import de.welmelor.mobile.R;
import de.welmelor.mobile.SZdeApplication;

public enum  SettingsType
{
    APP_SETTINGS(R.string.path_host_settings),
    PUSH_SETTINGS(R.string.path_host_push_settings);

    private int resourceId;

    SettingsType(int id)
    {
        this.resourceId = id;
    }

    /**
     * The string is resolved on every call, so the application context must exist before toString
     * is used.
     */
    @Override
    public String toString()
    {
        return SZdeApplication.getAppContext().getString(this.resourceId);
    }
}
