package de.welmelor.mobile.interfaces;

/** An activity that reloads its layout when its content is refreshed. */
public interface RefreshableActivity {
    void onRefreshActivityLayout();
}
