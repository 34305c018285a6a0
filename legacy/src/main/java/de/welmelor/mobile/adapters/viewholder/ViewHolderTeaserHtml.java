/*
 * Renders a web-based teaser cell, either by loading content into its own SZWebView or by swapping
 * in an already built view from WebViewRepository. render blanks the web view and picks a loading
 * path by displayable kind: a URI for includes, a URL for offer pages, or inline HTML otherwise.
 * It then applies a height from HeightRepository to every item that is not an article HtmlContent.
 * When a fresh load finishes, webViewFinishedLoading stores the content height and, for
 * HtmlContent, publishes it on the item's height stream. The field web is replaced whenever a
 * cached view is dropped in, so later calls act on that view.
 */
package de.welmelor.mobile.adapters.viewholder;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;

import de.welmelor.mobile.R;
import de.welmelor.mobile.helper.web.HeightRepository;
import de.welmelor.mobile.helper.web.SZWebView;
import de.welmelor.mobile.helper.web.WebViewRepository;
import de.welmelor.mobile.interfaces.ArticleWebViewListener;
import de.welmelor.mobile.listeners.SZRecyclerViewOnItemClickListener;
import de.welmelor.mobile.model.displayables.Displayable;
import de.welmelor.mobile.model.displayables.HtmlContent;
import de.welmelor.mobile.model.displayables.HtmlInclude;
import de.welmelor.mobile.model.displayables.Offerpage;
import de.welmelor.mobile.model.enums.DisplayableKind;
import de.welmelor.mobile.view.WebViewFactory;

public class ViewHolderTeaserHtml extends AbstractViewHolder implements ArticleWebViewListener {


    public SZWebView web;
    /**
     * Item passed to the latest render call; dropInView and webViewFinishedLoading read it to
     * decide where heights go, so render assigns it before any load path runs.
     */
    private Displayable displayable;


    public ViewHolderTeaserHtml(@NonNull View itemView, @Nullable SZRecyclerViewOnItemClickListener szRecyclerViewOnItemClickListener) {
        super(itemView, szRecyclerViewOnItemClickListener);
        web = (SZWebView) itemView.findViewById(R.id.webview);
        rootContainer = (ViewGroup) itemView.findViewById(R.id.htmlRoot);
        // Excluded from RecyclerView recycling; the holder's web view may have been replaced by a
        // cached one in dropInView.
        setIsRecyclable(false);
    }


    private void loadOrRestoreHTML(@NonNull String html, @NonNull Context context) {
        // The cache key joins the HTML with the pager position, so the same HTML on different
        // pager positions gets separate cached views, e.g. html "<p>a</p>" at position 2 gives key
        // "<p>a</p>2".
        final String key = html + web.pager_position;
        View oldWebView = WebViewRepository.getWebViewForObject(key);

        if (oldWebView == null) {
            // On a cache miss the current web view is configured with the HTML, with this holder
            // passed as the ArticleWebViewListener argument.
            WebViewFactory.configureWebView(web, html, context, this, null);
        } else {
            dropInView(oldWebView);
        }
    }

    /**
     * check if the cache contains the webview/displayable combination;
     * if not, the webview is loaded by its uri
     * else a web view is restored from cache
     */
    private void loadOrRestoreUri(@NonNull Uri uri, @NonNull Context context) {
        // Here the Uri itself is the cache key, with no pager position added as on the HTML path.
        View oldWebView = WebViewRepository.getWebViewForObject(uri);
        if (oldWebView == null) {
            WebViewFactory.configureWebViewForUri(web, uri, context, this);
        } else {
            dropInView(oldWebView);
        }
    }

    /**
     * main mechanism for webview restoration
     * drops in a valid web view from cache
     */
    private void dropInView(@NonNull View oldWebView) {
        // A cached view may still be attached to an earlier parent, and Android rejects adding a
        // child that already has one, so it is detached first.
        if (oldWebView.getParent() != null) {
            ((ViewGroup) oldWebView.getParent()).removeView(oldWebView);
        }
        if (web != null) {
            rootContainer.removeView(web);
        }
        // The restored view goes to index 0, the first child slot of rootContainer.
        rootContainer.addView(oldWebView, 0);
        // After this reassignment, overrideLayoutHeightForWebView and later renders act on the
        // restored view, not the one from the layout.
        web = (SZWebView) oldWebView;

        // Publishes the restored view's current content height on the same stream that
        // webViewFinishedLoading feeds after a fresh load.
        if (displayable instanceof HtmlContent) {
            WebView webView = (WebView) oldWebView;
            HtmlContent htmlContent = (HtmlContent) displayable;
            htmlContent.getHeightChanges().onNext((float) webView.getContentHeight());
        }

    }


    @Override
    public void render(Displayable displayable, final Context context, int pagerPosition, boolean isDividerVisible) {

        displayDividerIfPresent(isDividerVisible);

        this.displayable = displayable;

        // Hidden and emptied before reconfiguring, so content from the previously bound item is
        // not shown while the new one loads.
        web.setVisibility(View.INVISIBLE);
        web.loadData("", "application/json", "UTF-8");

        //configure webview based on Displayable type
        if (displayable.getKind() == DisplayableKind.DISPLAYABLE_KIND_HTML_INCLUDE || displayable.getKind() == DisplayableKind.DISPLAYABLE_KIND_OFFERPAGE) {
            // Includes and offer pages start at full width and zero height; a real height arrives
            // later from the declared include height or the height cache, both applied through a
            // posted layout change.
            web.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0));
            web.setWebViewClient(null);
            switch (displayable.getKind()) {
                case DISPLAYABLE_KIND_HTML_INCLUDE:
                    HtmlInclude htmlInclude = (HtmlInclude) displayable;

                    // The declared height is multiplied by display density in
                    // overrideLayoutHeightForWebView.
                    if (htmlInclude.getHeight().isPresent()) {
                        overrideLayoutHeightForWebView(htmlInclude.getHeight().get());
                    }

                    Uri uri = Uri.parse(htmlInclude.getUrl());
                    loadOrRestoreUri(uri, context);
                    break;
                case DISPLAYABLE_KIND_OFFERPAGE:
                    Offerpage offerpage = (Offerpage) displayable;

                    // Offer pages use the Offerpage object itself as the cache key.
                    View oldWebView = WebViewRepository.getWebViewForObject(offerpage);
                    if (oldWebView == null) {
                        WebViewFactory.configureOfferpageWebView(web, context, offerpage.getUrl());
                    } else {
                        dropInView(oldWebView);
                    }
                    break;
                default:
                    break;
            }
        } else {
            HtmlContent htmlContent = (HtmlContent) displayable;
            // Copied onto the web view before loadOrRestoreHTML, because that method builds its
            // cache key from web.pager_position.
            web.pager_position = htmlContent.pager_position;
            loadOrRestoreHTML(htmlContent.getHtml(), context);
        }

        // set webview height based on cache
        if (!(displayable instanceof HtmlContent) || !((HtmlContent) displayable).isArticle) {
            float cachedHeight = HeightRepository.getHeightForObject(displayable, null);
            if (cachedHeight != -1) {
                overrideLayoutHeightForWebView(cachedHeight);
            }
        }

        // Runs after any dropInView, so it targets whichever view is current, restored or fresh.
        web.setWebViewRootView(rootContainer);

    }

    @Override
    public void webViewFinishedLoading(@NonNull WebView webview) {

        final float height = webview.getContentHeight();
        // A content height of 0 is ignored, so neither the cache nor the height stream receives
        // it.
        if (height > 0) {

            HeightRepository.setHeightForObject(displayable, height, null);

            // publish the new webview height for content articles
            if (displayable instanceof HtmlContent) {
                HtmlContent htmlContent = (HtmlContent) displayable;
                htmlContent.getHeightChanges().onNext(height);
            }
        }
    }

    /**
     * Overrides the height of the WebView which is displayed in the ViewHolder
     */
    private void overrideLayoutHeightForWebView(final float newHeight) {

        // The change is posted to the main looper, so it runs after the current work; during
        // render it lands after the zero-height params. Width becomes the full screen width in
        // pixels, and height is newHeight times density, truncated: 250.7 at density 1.5 gives 376
        // px. web is read when the runnable runs, so a view swapped in before then gets the new
        // params.
        Handler handler = new Handler(web.getContext().getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                web.setLayoutParams(new LinearLayout.LayoutParams(
                        web.getContext().getResources().getDisplayMetrics().widthPixels,
                        (int) (newHeight * web.getContext().getResources().getDisplayMetrics().density)
                ));
            }
        });
    }
}
