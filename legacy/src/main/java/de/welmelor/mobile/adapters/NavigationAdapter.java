/*
 * Supplies the rows of a navigation drawer list from one shared adapter instance: a search row at
 * index 0, a login or profile row at index 1, and the configured navigation entries after them.
 * setNavigationItemList installs the entries and prepends the two special rows. getView builds
 * each row from the item's flags and configuration data. setSelection translates a stage name
 * through the configuration's highlight mappings and stores the matching row index in
 * currentPosition, which getView then uses to tint that one row.
 */
package de.welmelor.mobile.adapters;

import android.app.Activity;
import android.app.SearchManager;
import android.app.SearchableInfo;
import android.content.ComponentName;
import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.SearchView;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.common.base.Function;
import com.google.common.base.Optional;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import de.welmelor.mobile.R;
import de.welmelor.mobile.SZdeApplication;
import de.welmelor.mobile.activities.AbstractActivity;
import de.welmelor.mobile.activities.SearchActivity;
import de.welmelor.mobile.constants.Fonts;
import de.welmelor.mobile.model.configuration.ConfigData;
import de.welmelor.mobile.model.configuration.Configuration;
import de.welmelor.mobile.model.configuration.HighlightMapping;
import de.welmelor.mobile.model.configuration.NavigationListItem;
import de.welmelor.mobile.model.user.SZUser;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class NavigationAdapter extends ArrayAdapter<NavigationListItem> {

    /**
     * Backing list for getCount, getItem, getItemId and getView; once setNavigationItemList runs
     * it is a different list from the one passed to the ArrayAdapter constructor.
     */
    private ArrayList<NavigationListItem> navItemList;
    /**
     * Used for inflation, resources, fonts, stored app data and the Activity and AbstractActivity
     * casts in getView.
     */
    private Context context;
    private static NavigationAdapter sharedNavigationAdatper;
    /**
     * Row index that getView paints light grey. 2 is the first configured entry, after the search
     * row (0) and login row (1) that setNavigationItemList inserts. setSelection sets -1 when
     * nothing matches, which highlights no row because positions start at 0.
     */
    private int currentPosition = 2;

    /**
     * Private so that callers go through sharedNavigationAdapter.
     */
    private NavigationAdapter(Context context, ArrayList<NavigationListItem> navigationItems) {
        super(context, android.R.layout.simple_list_item_1, navigationItems);
        this.navItemList = navigationItems;
        this.context = context;
    }

    /**
     * Shared instance. The first caller's context is kept until a later AbstractActivity caller
     * replaces it; other later contexts are ignored.
     * getView casts that context to Activity and AbstractActivity, so the first caller has to be
     * one.
     */
    @NonNull
    public static NavigationAdapter sharedNavigationAdapter(@NonNull Context context) {
        if (sharedNavigationAdatper == null) {
            sharedNavigationAdatper = new NavigationAdapter(context, new ArrayList<NavigationListItem>());
        } else if (context instanceof AbstractActivity) {
            sharedNavigationAdatper.context = context;
        }
        return sharedNavigationAdatper;
    }

    /**
     * Null-safe; with the list created by sharedNavigationAdapter this is 0 until
     * setNavigationItemList runs, and afterwards it is the entry count plus two.
     */
    public int getCount() {
        return navItemList != null ? navItemList.size() : 0;
    }


    public NavigationListItem getItem(int position) {
        return navItemList != null ? navItemList.get(position) : null;
    }

    public long getItemId(int position) {
        // The id is the item's hashCode widened to long, so two items with equal hash codes share
        // an id.
        return navItemList != null ? navItemList.get(position).hashCode() : 0;
    }

    /**
     * Every call inflates a new row and does not reuse convertView, so each row's text, icon,
     * background and separator are set from scratch here. The layout is chosen by the item's
     * isLoginField flag first, then isSearchField, else a plain entry.
     */
    public View getView(int position, View convertView, ViewGroup parent) {

        LayoutInflater mInflater = (LayoutInflater)
                context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        final NavigationListItem navItem = navItemList.get(position);
        View v;
        if (navItem.isLoginField) {
            v = mInflater.inflate(R.layout.drawer_navigation_item, parent, false);
            TextView title = (TextView) v.findViewById(R.id.nav_text);
            title.setTypeface(Fonts.getInstance().getSZSansBold(context));
            // Login state comes from stored app data and defaults to logged out; any stored value
            // other than exactly c1loginstatus_loggedin is shown as logged out.
            String c1loginstatus = SZdeApplication.getData(context, "c1loginstatus", "c1loginstatus_loggedout");
            boolean loggedIn = c1loginstatus.equals("c1loginstatus_loggedin");
            if (!loggedIn) {
                title.setText("Login");
                configureLeftImageInView(v, Optional.of(Picasso.with(context).load(R.drawable.loggedout)));
            } else {
                // Reaching the application and its user manager requires the stored context to be
                // an Activity.
                final SZdeApplication app = (SZdeApplication) ((Activity) context).getApplication();
                SZUser user = app.getC1Manager().getUser();
                String displayName = "";
                // With no user object the extended line stays empty; otherwise the login alias is
                // shown, with the login name as the fallback when the alias is null.
                if (user != null) {
                    String loginAlias = user.getData().getSession().getUser().getLogin_alias();
                    if (loginAlias == null) {
                        displayName = user.getData().getSession().getUser().getLogin();
                    } else {
                        displayName = loginAlias;
                    }
                }
                title.setText("Profil");
                configureLeftImageInView(v, Optional.of(Picasso.with(context).load(R.drawable.loggedin)));
                TextView titleExt = (TextView) v.findViewById(R.id.nav_text_extended);
                titleExt.setText(displayName);
                titleExt.setTypeface(Fonts.getInstance().getSZSansRegular(context));
            }
            // The login row always gets a white background and no separator, whatever
            // currentPosition is.
            v.setBackgroundColor(context.getResources().getColor(R.color.white));
            v.findViewById(R.id.separator).setVisibility(View.GONE);
        } else if (navItem.isSearchField) {
            v = mInflater.inflate(R.layout.drawer_navigation_search_cell, parent, false);
            SearchManager searchManager = (SearchManager) context.getSystemService(Context.SEARCH_SERVICE);
            final SearchView searchView = (SearchView) v.findViewById(R.id.searchView);
            // Points the SearchView at SearchActivity in this app's own package, so submitted
            // queries go to that activity through its searchable configuration.
            String packageName = ((Activity) context).getComponentName().getPackageName();
            ComponentName activityName = new ComponentName(packageName, SearchActivity.class.getName());
            SearchableInfo searchableInfo = searchManager.getSearchableInfo(activityName);
            searchView.setSearchableInfo(searchableInfo);
            searchView.setIconifiedByDefault(false);
            searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
                @Override
                public boolean onQueryTextSubmit(@Nullable String query) {
                    // Closes the drawer and drops focus from the field. Returning false leaves the
                    // SearchView's default submit handling in place, which launches the search.
                    AbstractActivity activity = ((AbstractActivity)context);
                    activity.drawerLayout.closeDrawers();
                    ViewParent parent = searchView.getParent();
                    parent.clearChildFocus(searchView);
                    return false;
                }

                @Override
                public boolean onQueryTextChange(@Nullable String newText) {
                    return false;
                }
            });
            //Retrieve the view for the edit text
            LinearLayout ll = (LinearLayout) searchView.getChildAt(0);
            // Walks fixed child indexes of the support SearchView's internal layout to reach its
            // text field; these casts only succeed while that layout keeps this exact nesting.
            LinearLayout ll2 = (LinearLayout) ll.getChildAt(2);
            LinearLayout ll3 = (LinearLayout) ll2.getChildAt(1);
            SearchView.SearchAutoComplete searchInput = (SearchView.SearchAutoComplete) ll3.getChildAt(0);

            //Style the hint and the text of the edit text
            searchInput.setHintTextColor(context.getResources().getColor(R.color.very_light_grey));
            searchInput.setTextColor(context.getResources().getColor(R.color.dark_grey));
            searchInput.setGravity(Gravity.LEFT | Gravity.BOTTOM);
            TypedValue tv = new TypedValue();
            // Passing true resolves resource references. The value is read as a float, and
            // setTextSize treats it as scaled pixels.
            context.getResources().getValue(R.dimen.search_hint_textsize, tv, true);
            searchInput.setTextSize(tv.getFloat());
            // Only bottom padding is kept, in pixels from a dimension resource; together with LEFT
            // and BOTTOM gravity the text sits at the lower left.
            searchInput.setPadding(0, 0, 0, context.getResources().getDimensionPixelSize(R.dimen.search_hint_padding_bottom));
            searchInput.setCursorVisible(true);

            //search_voice_btn
            View voiceBtn = searchView.findViewById(R.id.search_voice_btn);
            // The voice button may not exist in the inflated SearchView, so it is styled only when
            // found.
            if (voiceBtn != null) {
                voiceBtn.setBackgroundColor(Color.TRANSPARENT);
                voiceBtn.setPadding(0, 0, 0, 0);
            }

        } else {
            v = mInflater.inflate(R.layout.drawer_navigation_item, parent, false);
            TextView title = (TextView) v.findViewById(R.id.nav_text);
            String multilineTitle = navItem.getTitle();
            title.setText(multilineTitle);
            title.setTypeface(Fonts.getInstance().getSZSansBold(context));
            final ConfigData navData = navItem.getData();
            // Items without configuration data show only their title and keep the layout's
            // defaults for background, separator and icon.
            if (navData != null) {
                if (position == currentPosition) {
                    v.setBackgroundColor(context.getResources().getColor(R.color.light_grey));
                }
                // The separator is hidden unless the configuration asks for one.
                if (!navData.getSeparator()) {
                    final View separator = v.findViewById(R.id.separator);
                    separator.setVisibility(View.GONE);
                }

                // An absent icon URI stays absent and hides the icon view. A present one becomes a
                // Picasso request through getIconImageRequest, so apply only ever receives a
                // non-null URI.
                final Optional<RequestCreator> leftIconImageRequest = navData.getIconUri().transform(new Function<Uri, RequestCreator>() {
                    @Override
                    public RequestCreator apply(@Nullable Uri iconUri) {
                        return getIconImageRequest(iconUri);
                    }
                });

                configureLeftImageInView(v, leftIconImageRequest);
            }
        }
        return v;
    }

    /**
     * The stage name is first translated through the highlight mappings, then compared by exact
     * title with each row from index 0, and the first match becomes currentPosition. Example:
     * stage "A" with a mapping whose real name is "A" and navigation name "B" highlights the first
     * row titled "B". When no row matches, currentPosition becomes -1. Either way the adapter is
     * notified so that the list redraws.
     */
    public void setSelection(String stage){
        String realName = getRealNameForSelection(stage);
        boolean stageFound = false;
        if(realName != null) {
            for (int i = 0; i < getCount(); ++i) {
                String stageTitle = getItem(i).getTitle();
                if(realName.equals(stageTitle)) {
                    currentPosition = i;
                    stageFound = true;
                    notifyDataSetChanged();
                    break;
                }
            }
        }
        if(!stageFound){
            currentPosition = -1;
            notifyDataSetChanged();
        }
    }

    /**
     * Returns the navigation name of the first mapping whose real name equals the argument. It
     * returns the argument unchanged when there is no configuration, no mapping list or no match.
     */
    private String getRealNameForSelection(String navigationName){
        Configuration config = SZdeApplication.getConfiguration(this.context);
        String realName = navigationName;
        if(config != null){
            List<HighlightMapping>highlightMappings = config.getHighlightMappings();
            if(highlightMappings != null){
                for (HighlightMapping mapping: highlightMappings){
                    if(mapping.getRealName().equals(navigationName)){
                        realName = mapping.getNavigationName();
                        break;
                    }
                }
            }
        }
        return realName;
    }

    /**
     * Keeps the given list itself and inserts the search row at 0 and the login row at 1 into it,
     * so the caller's list grows by two and each further call on the same list adds two more rows.
     * Callers must notify the adapter themselves, because this method does not.
     */
    public void setNavigationItemList(ArrayList<NavigationListItem> navigationItemList) {
        this.navItemList = navigationItemList;
        navItemList.add(0, new NavigationListItem(null, null).isSearchField(true));
        navItemList.add(1, new NavigationListItem(null, null).isLoginField(true));
    }

    /**
     * Returns the index of the first row with a non-null title equal to the argument, or null when
     * none matches; the index counts the two leading special rows.
     */
    public @Nullable Integer getItemIndexFromContent(String title) {
        for (Integer i = 0; i < navItemList.size(); ++i) {
            NavigationListItem navItem = navItemList.get(i);
            if (navItem != null) {
                String itemTitle = navItem.getTitle();
                if (itemTitle != null && itemTitle.equals(title)) {
                    return i;
                }
            }
        }
        return null;
    }

    /**
     * An absent request hides the icon view. A present one makes it visible and loads the image
     * resized to a square of nav_header_image_dimen pixels on each side.
     */
    private void configureLeftImageInView(View parent, Optional<RequestCreator> imageRequest) {
        ImageView leftImageView = (ImageView) parent.findViewById(R.id.nav_icon_left);
        if (!imageRequest.isPresent()) {
            leftImageView.setVisibility(View.GONE);
        } else {
            leftImageView.setVisibility(View.VISIBLE);
            int imageDimen = context.getResources().getDimensionPixelSize(R.dimen.nav_header_image_dimen);
            imageRequest.get().resize(imageDimen, imageDimen).into(leftImageView);
        }
    }

    /**
     * A URI whose last path segment names a known icon file loads the matching bundled drawable
     * instead; any other URI is loaded as given.
     */
    @NonNull
    private RequestCreator getIconImageRequest(@Nullable Uri iconUri) {
        Picasso picasso = Picasso.with(context);
        if (iconUri != null) {
            switch (iconUri.getLastPathSegment()) {
                case "newsscanner.png":
                    return picasso.load(R.drawable.nav_icon_newsscanner);
                case "images.png":
                    return picasso.load(R.drawable.nav_icon_images);
                case "home.png":
                    return picasso.load(R.drawable.nav_icon_home);
                case "star.png":
                    return picasso.load(R.drawable.nav_icon_star);
                case "read.png":
                    return picasso.load(R.drawable.nav_icon_read);
                case "settings.png":
                    return picasso.load(R.drawable.nav_icon_settings);
            }
        }
        return picasso.load(iconUri);
    }
}
