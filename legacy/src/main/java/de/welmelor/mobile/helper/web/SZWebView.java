package de.welmelor.mobile.helper.web;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebView;

import de.welmelor.mobile.SZdeApplication;
import de.welmelor.mobile.activities.AbstractActivity;
import de.welmelor.mobile.model.Constants;

/**
 * Every constructor rejects contexts that are not an AbstractActivity, because setupCookies casts
 * the context to reach the application.
 */
public class SZWebView extends WebView {

	private SizeChangeListener sizeChangeListener;
    private View webViewRootView;
    public int pager_position;
    private Context context;

    public SZWebView(Context context) {
        super(context);
        this.context = context;
        if(!(context instanceof AbstractActivity)){
            throw new IllegalArgumentException("Invalid context argument");
        }
    }

    public SZWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        if(!(context instanceof AbstractActivity)){
            throw new IllegalArgumentException("Invalid context argument");
        }
    }

    public SZWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        if(!(context instanceof AbstractActivity)){
            throw new IllegalArgumentException("Invalid context argument");
        }
    }


    /**
    * Sets an optional size change listener
    *
    * @param listener - is notified when the size of this web view changes
    */
    public void setSizeChangeListener(@Nullable SizeChangeListener listener) {
        this.sizeChangeListener = listener;
    }

    /**
    * Returns a set {@link SizeChangeListener}
    *
    * @return the current size change listener. Will return null if this controller is not observed by a sizeChangeListener
    */
    @Nullable
    public SizeChangeListener getSizeChangeListener() {
        return this.sizeChangeListener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
     // Clears any disallow-intercept request up the parent chain on every touch, so ancestors can
     // take over the gesture again.
     requestDisallowInterceptTouchEvent(false);
        return super.onTouchEvent(event);
    }


	/**
	 * Implement this listener if you want to know when the web view changes its size
	 */
	public interface SizeChangeListener {
		/**
		 * Is called whenever the size of the web view changes
		 *
		 * @param swipeBackWebView - this object
		 * @param w - the new width
		 * @param h - the new height
		 * @param ow - the old width
		 * @param oh - the old height
		 */
		void sizeDidChange(SZWebView swipeBackWebView, int w, int h, int ow, int oh);
	}

	@Override
	protected void onSizeChanged(int w, int h, int ow, int oh) {
		super.onSizeChanged(w, h, ow, oh);
        View v = this.webViewRootView;
        if(v != null) {
            // Heights up to 24 px hide the root view; anything taller shows it. The root view is
            // only touched once it has been set.
            if (h <= 24) {
                v.setVisibility(View.GONE);
            } else {
                v.setVisibility(View.VISIBLE);
            }
        }
		// The listener is called after the root view's visibility has been updated.
		if(this.sizeChangeListener != null){
			this.sizeChangeListener.sizeDidChange(this, w, h, ow, oh);
		}
	}

    @Override
    public void loadUrl(String url) {
        // Cookies are written before every loadUrl, so each page load sees the current tracking id
        // and session id.
        setupCookies();
        super.loadUrl(url);
    }

    /**
    * sets trackingCookie and sessionID to be used in webview-session
    */
    public void setupCookies() {
        // read tracking data
        SZdeApplication mApplication = (SZdeApplication) ((AbstractActivity) context).getApplication();
        SZdeApplication appInterface = (SZdeApplication) mApplication;

        // set tracking & session cookie
        CookieSyncManager.createInstance(context.getApplicationContext());
        CookieManager cookieManager = CookieManager.getInstance();

        String trackingData = "creid=" + appInterface.getConnector().getTrackingId();
        // If no session id is stored, the cookie is sent as "szidsession=" with an empty value.
        String sessionId = "szidsession=" + SZdeApplication.getData(context.getApplicationContext(), "C1_SESSION_ID", "");

        // tracking cookie is set domain wide with a leading dot
        cookieManager.setCookie(".news-site.example", trackingData);

        // session cookie is set for the base web url host
        String basePageUrl = new Constants().getWebUrl().replace("http://", "").replace("/", "");
        cookieManager.setCookie(basePageUrl, sessionId);

        // apply cookies
        CookieSyncManager.getInstance().sync();
    }


    public void setWebViewRootView(View webViewRootView) {
        this.webViewRootView = webViewRootView;
    }

    /**
     * Returns a set view
     *
     * @return the current webViewRootView. Will return null if no webViewRootView was set
     */
    public View getWebViewRootView() {
        return this.webViewRootView;
    }
}
