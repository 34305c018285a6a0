/*
 * Plays one video with ads inserted by the IMA SDK, then finishes its host activity once the
 * content ends. onCreateView reads the video URL and origin id from the activity's intent and
 * finds the player views. onActivityCreated wraps those views in VideoPlayerWithAdPlayback, builds
 * the ad tag URL and requests ads through the AdsLoader. Ad events pause the content around each
 * ad and resume it afterwards, and an ad error resumes it as well. The first resume records one
 * play event, and the lifecycle callbacks save and restore playback and detach the ad listeners.
 */
package de.welmelor.mobile.fragments;

import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.ads.interactivemedia.v3.api.AdDisplayContainer;
import com.google.ads.interactivemedia.v3.api.AdErrorEvent;
import com.google.ads.interactivemedia.v3.api.AdEvent;
import com.google.ads.interactivemedia.v3.api.AdsLoader;
import com.google.ads.interactivemedia.v3.api.AdsManager;
import com.google.ads.interactivemedia.v3.api.AdsManagerLoadedEvent;
import com.google.ads.interactivemedia.v3.api.AdsRequest;
import com.google.ads.interactivemedia.v3.api.ImaSdkFactory;
import com.google.ads.interactivemedia.v3.api.ImaSdkSettings;
import com.google.common.base.Optional;

import de.welmelor.mobile.R;
import de.welmelor.mobile.helper.VideoPlayer;
import de.welmelor.mobile.helper.VideoPlayerWithAdPlayback;
import de.welmelor.mobile.model.enums.TrackingAction;
import de.welmelor.mobile.model.enums.TrackingCategory;
import de.welmelor.mobile.services.tracking.TrackingService;

/**
 * Registers itself as the listener for ad loading, ad errors, ad events and content completion, so
 * these IMA callbacks land on this fragment.
 */
public class VideoPlayerFragment extends Fragment implements AdErrorEvent.AdErrorListener, AdsLoader.AdsLoadedListener, AdEvent.AdEventListener, VideoPlayerWithAdPlayback.OnContentCompleteListener {

    private static final String TAG = VideoPlayerFragment.class.getSimpleName();

    private AdsLoader adsLoader;
    /**
     * Null until onAdsManagerLoaded runs, and null again after ALL_ADS_COMPLETED or onDestroyView,
     * which is why the lifecycle methods check it before use.
     */
    private AdsManager adsManager;
    private ImaSdkFactory imaSdkFactory;

    private VideoPlayer videoPlayer;
    private VideoPlayerWithAdPlayback videoPlayerWithAdPlayback;

    private ViewGroup adUIContainer;

    /**
     * Set in onCreateView from the intent extras, with a placeholder string in place of a missing
     * value, so it is never null when parsed in trackVideoPlay.
     */
    private String videoUrl;

    private String originId;

    /**
     * Lets trackVideoPlay send its event at most once per fragment, although the resume,
     * completion and error callbacks can each call it.
     */
    private Boolean wasTracked = false;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // videoPlayerWithAdPlayback wraps the video player and layers the ad playback UI on top of it.
        videoPlayerWithAdPlayback = new VideoPlayerWithAdPlayback(videoPlayer, adUIContainer);
        videoPlayerWithAdPlayback.init();
        // Set up a listener to be triggered when the content (not the ad) is complete.
        videoPlayerWithAdPlayback.setOnContentCompleteListener(this);

        // Relies on onCreateView having set originId; onActivityCreated runs after the view has
        // been created.
        String origin = "http://www.newspaper.example/" + originId;
        // The ad tag resource is a format string that takes the origin URL and the current time in
        // milliseconds, so the URL differs on each request.
        String defaultAdTagUrl = String.format(getActivity().getString(R.string.ad_tag_url), origin, System.currentTimeMillis());

        ImaSdkSettings imaSdkSettings = new ImaSdkSettings();
        imaSdkSettings.setLanguage("de");
        imaSdkFactory = ImaSdkFactory.getInstance();

        // The loader must exist and have its listeners attached before requestAds, which sends the
        // request through it and receives the result via these callbacks.
        adsLoader = imaSdkFactory.createAdsLoader(getActivity(), imaSdkSettings);
        adsLoader.addAdErrorListener(this);
        adsLoader.addAdsLoadedListener(this);

        // The content path is set before ads are requested, so there is content to resume when the
        // ads finish or fail.
        videoPlayerWithAdPlayback.setContentVideoPath(videoUrl);
        requestAds(defaultAdTagUrl);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup viewGroup, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_video, viewGroup, false);

        Bundle extras = getActivity().getIntent().getExtras();

        if(extras != null){
            // A missing key becomes a placeholder via Optional.or, and toString turns any
            // non-string extra into text.
            this.videoUrl = Optional.fromNullable(extras.get("videoUrl")).or("noVideoUrl").toString();
            this.originId = Optional.fromNullable(extras.get("originId")).or("noOriginId").toString();
        }else{
            this.videoUrl = "noExtrasVideoUrl";
            this.originId = "noExtrasOriginId";
        }

        // These views are handed to VideoPlayerWithAdPlayback later, in onActivityCreated.
        this.videoPlayer = (VideoPlayer) view.findViewById(R.id.videoPlayer);
        this.adUIContainer = (ViewGroup) view.findViewById(R.id.videoPlayerWithAdPlayback);

        return view;
    }

    /**
     * Request video ads from the given VAST or VMAP ad tag URL.
     */
    private void requestAds(String adTagUrl) {
        // The display container ties the SDK to the wrapper's ad player and UI container, so the
        // ads render over the content.
        AdDisplayContainer adDisplayContainer = imaSdkFactory.createAdDisplayContainer();
        adDisplayContainer.setPlayer(videoPlayerWithAdPlayback.getVideoAdPlayer());
        adDisplayContainer.setAdContainer(videoPlayerWithAdPlayback.getAdUiContainer());

        // Create the ads request.
        AdsRequest request = imaSdkFactory.createAdsRequest();
        request.setAdTagUrl(adTagUrl);
        request.setAdDisplayContainer(adDisplayContainer);
        // The progress provider gives the SDK the content's playback position, which it uses to
        // time ad breaks within the content.
        request.setContentProgressProvider(videoPlayerWithAdPlayback.getContentProgressProvider());

        adsLoader.requestAds(request);
    }

    @Override
    public void onAdsManagerLoaded(AdsManagerLoadedEvent adsManagerLoadedEvent) {
        // Ads were successfully loaded, so get the ads manager.
        adsManager = adsManagerLoadedEvent.getAdsManager();
        // Listeners are attached before init so that events raised during initialisation reach
        // this fragment.
        adsManager.addAdErrorListener(this);
        adsManager.addAdEventListener(this);

        adsManager.init();
    }

    @Override
    public void onAdEvent(AdEvent adEvent) {
        switch (adEvent.getType()) {
            case LOADED:
                // AdEventType.LOADED will be fired when ads are ready to be played.
                // AdsManager.start() begins ad playback.
                adsManager.start();
                break;
            case CONTENT_PAUSE_REQUESTED:
                // AdEventType.CONTENT_PAUSE_REQUESTED is fired immediately before a video
                // ad is played.
                videoPlayerWithAdPlayback.pauseContentForAdPlayback();
                break;
            case CONTENT_RESUME_REQUESTED:
                // AdEventType.CONTENT_RESUME_REQUESTED is fired when the ad is completed
                // and you should start playing your content.
                videoPlayerWithAdPlayback.resumeContentAfterAdPlayback();
                // This is where content playback starts after an ad, so the play event is recorded
                // here; wasTracked stops later resumes from recording it again.
                trackVideoPlay();
                break;
            case ALL_ADS_COMPLETED:
                // The manager is destroyed once the ads are done and the field is cleared, so
                // onPause and onResume stop forwarding calls to it.
                if (adsManager != null) {
                    adsManager.destroy();
                    adsManager = null;

                    // Move seeker to beginning before video is played separately
                    videoPlayer.seekTo(0);
                }
                // Also records the event when ads end without a prior CONTENT_RESUME_REQUESTED;
                // after one, wasTracked makes this call do nothing.
                trackVideoPlay();
                break;
            default:
                break;
        }
    }

    @Override
    public void onAdError(AdErrorEvent adErrorEvent) {
        // Something went wrong with the ads. Log the error,
        // but don't show the ads. Continue playback of the regular content.
        Log.e(TAG, "VIDEO AD-ERROR", adErrorEvent.getError());
        videoPlayerWithAdPlayback.resumeContentAfterAdPlayback();
        trackVideoPlay();
    }

    @Override
    public void onContentComplete() {
        // Tells the loader that the content has ended, then closes the host activity.
        adsLoader.contentComplete();
        getActivity().finish();
    }

    @Override
    public void onResume() {
        // Restores the position saved in onPause before either the ad or the content resumes.
        videoPlayerWithAdPlayback.restorePosition();

        // The manager is resumed only while an ad is showing.
        if (adsManager != null && videoPlayerWithAdPlayback.getIsAdDisplayed()) {
            adsManager.resume();
        }

        if (videoPlayer != null) {
            videoPlayer.play();
        }
        super.onResume();
    }

    @Override
    public void onPause() {
        // The position is saved first, while the player still holds it, so that onResume can
        // restore it.
        videoPlayerWithAdPlayback.savePosition();

        if (adsManager != null && videoPlayerWithAdPlayback.getIsAdDisplayed()) {
            adsManager.pause();
        }
        if (videoPlayer != null && videoPlayer.isPlaying()) {
            videoPlayer.pause();
        }

        super.onPause();
    }

    @Override
    public void onDestroyView() {
        // Detaches and destroys the manager so that no IMA callback reaches this fragment after
        // its view is gone.
        if (adsManager != null) {
            adsManager.removeAdErrorListener(this);
            adsManager.removeAdEventListener(this);
            adsManager.destroy();
            adsManager = null;
        }
        // The loader itself is kept; only this fragment's listeners are removed from it.
        if (adsLoader != null) {
            adsLoader.removeAdErrorListener(this);
            adsLoader.removeAdsLoadedListener(this);
        }
        super.onDestroyView();
    }

    /**
     * The action depends on whether the video URL has a wochitId query parameter: with one it is
     * TRACKING_ACTION_VIDEO_PLAY_WOCHIT, without one it is TRACKING_ACTION_VIDEO_PLAY_SZ. The full
     * URL is sent as the event label.
     */
    private void trackVideoPlay() {
        if(!wasTracked) {
            Uri uri = Uri.parse(videoUrl);

            if (uri != null) {

                String wochitId = uri.getQueryParameter("wochitId");

                TrackingService.getInstance().trackGAEvent(TrackingCategory.TRACKING_CATEGORY_VIDEO_WATCH, wochitId != null ?
                        TrackingAction.TRACKING_ACTION_VIDEO_PLAY_WOCHIT : TrackingAction.TRACKING_ACTION_VIDEO_PLAY_SZ, videoUrl);
                // The flag is set only once the event has been sent, so a null uri leaves tracking
                // open for a later call.
                wasTracked = true;
            }
        }
    }

}
