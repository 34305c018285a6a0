/*
 * Hosts the article screen. onCreate inflates the theme layout into content_frame, adds the
 * article fragment under a fixed tag on first creation only, and sets up the toolbar. When the
 * fragment reports a loaded page, the activity keeps it for sharing and marking and enables the
 * mark button. A new intent carrying a URI replaces the fragment with one for the article id taken
 * from the URI's path.
 */
package de.welmelor.mobile.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.Toast;

import de.welmelor.mobile.R;
import de.welmelor.mobile.database.DatabaseHelper;
import de.welmelor.mobile.fragments.ArticleFragment;
import de.welmelor.mobile.helper.AppToolbarHelper;
import de.welmelor.mobile.helper.ModelHelper;
import de.welmelor.mobile.helper.SwooshHelper;
import de.welmelor.mobile.helper.sharing.SharingButtonHelper;
import de.welmelor.mobile.model.Page;
import de.welmelor.mobile.model.user.C1HeaderObject;

/**
 * Shows an article ({@code szde://article/ID}) in an {@link ArticleFragment}, with the sharing button, the mark
 * button and the swoosh banner the article's header asks for.
 */
public class ArticleActivity extends AbstractActivity implements ArticleFragment.ArticleFragmentListener,
        SharingButtonHelper.SharingPageSource, AppToolbarHelper.OnMarkContentListener {

    /**
     * The single tag lets reattachFragment and presentNewFragment find the same fragment.
     */
    private static final String FRAGMENT_TAG = "SZ_Article_Fragment_Tag";

    private Page page;
    private SwooshHelper swooshHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ViewGroup par = (ViewGroup) findViewById(R.id.content_frame);
        inflater.inflate(R.layout.activity_theme, par);

        // On a restore the fragment manager recreates the fragment itself, so adding it again
        // would show two.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.container, new ArticleFragment(), FRAGMENT_TAG)
                    .commit();
        }

        getAppToolbarHelper().setLeftItem(AppToolbarHelper.LeftItemType.BACK);
        getAppToolbarHelper().setRightItem(AppToolbarHelper.RightItemType.NEWSSCANNER);
        getAppToolbarHelper().initToolbar();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent.getData() != null) {
            Bundle map = new Bundle();
            // The argument key is the text of path_host_article, and the value is the id parsed
            // from the new URI's path.
            map.putString(getResources().getString(R.string.path_host_article), ModelHelper.getInformationFromAppUrl(intent.getData().getPath()).id);
            // setIntent makes later getIntent calls return the new URI instead of the one the
            // activity started with.
            setIntent(intent);
            presentNewFragment(new ArticleFragment(), FRAGMENT_TAG, map);
        }
    }

    @Override
    public void onArticleLoaded(Page articleModel) {
        // page stays null until the first load, which keeps contentAvailable false and
        // onMarkContent doing nothing.
        page = articleModel;
        initSharingButton();
        getAppToolbarHelper().setShouldShowMarkButton(true);
    }

    @Override
    public void showSwoosh(C1HeaderObject headerObject, RecyclerView recyclerView) {
        // Inflates, configures and shows the banner in one chain, and keeps the helper so
        // handleSwooshOnExit can dismiss it.
        swooshHelper = new SwooshHelper(headerObject, (ViewGroup) findViewById(R.id.content_frame), recyclerView, this)
                .inflate().configureSwoosh().show();
    }

    /** Fades out the swoosh banner when the article is left. */
    public void handleSwooshOnExit() {
        if (swooshHelper != null) {
            swooshHelper.dismissSwoosh();
            // Clearing the field makes a second call do nothing.
            swooshHelper = null;
        }
    }

    @Override
    public Page providePage() {
        return page;
    }

    @Override
    public boolean contentAvailable() {
        return page != null;
    }

    @Override
    public boolean isContentMarked() {
        return DatabaseHelper.getInstance(this).isArticleMarkedAsSaved(page);
    }

    @Override
    public void onMarkContent(boolean doMarkContent) {
        // Marking happens only for a loaded page whose meta has a saved teaser. The toast appears
        // only when marking, not when unmarking.
        if (page != null && page.getMeta().getSavedTeaser().isPresent()) {
            if (doMarkContent) Toast.makeText(this, R.string.article_marked, Toast.LENGTH_SHORT).show();
            DatabaseHelper.getInstance(this).markPageAsSaved(doMarkContent, page);
        }
    }

    @Override
    public void onRefreshActivityLayout() {
        // Reattaches the tagged fragment so it rebuilds its views.
        reattachFragment(true, FRAGMENT_TAG);
    }
}
