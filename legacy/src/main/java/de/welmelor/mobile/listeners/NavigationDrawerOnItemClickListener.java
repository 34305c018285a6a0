/*
 * Resolves the tapped drawer row to an app URL and hands it, with the row's title, to StateManager
 * to start the matching screen, closing the drawer first. Rows that yield no URL return early and
 * leave the drawer open.
 */
package de.welmelor.mobile.listeners;

import android.app.Activity;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.AdapterView;

import de.welmelor.mobile.R;
import de.welmelor.mobile.adapters.NavigationAdapter;
import de.welmelor.mobile.managers.StateManager;
import de.welmelor.mobile.model.configuration.NavigationListItem;

/**
 * A tap on a drawer row: the login row opens the login, a configured row opens its app URL; the drawer closes.
 * The search row handles its own input.
 */
public class NavigationDrawerOnItemClickListener implements AdapterView.OnItemClickListener {
    private final DrawerLayout drawerLayout;
    private final NavigationAdapter adapter;
    private final Activity activity;

    public NavigationDrawerOnItemClickListener(DrawerLayout drawerLayout, NavigationAdapter adapter, Activity activity) {
        this.drawerLayout = drawerLayout;
        this.adapter = adapter;
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        NavigationListItem item = adapter.getItem(position);
        String url;
        if (item == null || item.isSearchField) {
            return;
        } else if (item.isLoginField) {
            url = activity.getString(R.string.path_scheme) + "://" + activity.getString(R.string.path_host_login);
        } else if (item.getData() != null) {
            url = item.getData().getUrl();
        } else {
            // A row that is neither login nor search and carries no config data is ignored.
            return;
        }
        drawerLayout.closeDrawers();
        StateManager.startActivity(url, item.getTitle(), activity);
    }
}
