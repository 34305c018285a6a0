/*
 * Lets one VideoPlayer play both ads and content for the IMA ad SDK. init builds the VideoAdPlayer
 * and the ContentProgressProvider that the SDK obtains through the getters, and registers one
 * callback on the player. mIsAdDisplayed is the shared switch: the ad load and play methods set
 * it, resumeContentAfterAdPlayback clears it, and it decides whether player events go to the SDK
 * callbacks and which progress is reported. pauseContentForAdPlayback saves the position and stops
 * the player. resumeContentAfterAdPlayback reloads the content URL, seeks back and plays unless
 * the content already finished. The getters return null until init has run.
 */
package de.welmelor.mobile.helper;

import android.util.Log;
import android.view.ViewGroup;

import com.google.ads.interactivemedia.v3.api.player.ContentProgressProvider;
import com.google.ads.interactivemedia.v3.api.player.VideoAdPlayer;
import com.google.ads.interactivemedia.v3.api.player.VideoProgressUpdate;

import java.util.ArrayList;
import java.util.List;

/**
 * Wrapper for a video player that can play both ads and regular media.
 */
public class VideoPlayerWithAdPlayback {

    /**
     * Callback that is invoked when content completes.
     */
    public interface OnContentCompleteListener {
        /**
         * Invoked from the player's completion event only when no ad is displayed.
         */
        public void onContentComplete();
    }

    // The wrapped video player.
    private VideoPlayer mVideoPlayer;
    // Container for displaying ads.
    private ViewGroup mAdUiContainer;
    /**
     * True from loadAd or playAd until resumeContentAfterAdPlayback; it routes player events and
     * progress to either the ad side or the content side.
     */
    private boolean mIsAdDisplayed;
    // VideoAdPlayer interface implementation for the SDK to send ad play/pause type events.
    private VideoAdPlayer mVideoAdPlayer;
    // ContentProgressProvider interface implementation for the SDK to check content progress.
    private ContentProgressProvider mContentProgressProvider;
    // VideoAdPlayer callbacks.
    private final List<VideoAdPlayer.VideoAdPlayerCallback> mAdCallbacks =
            new ArrayList<VideoAdPlayer.VideoAdPlayerCallback>(1);
    // The saved playback position to restore later.
    private int mSavedVideoPosition;
    /**
     * Reloaded into the player after each ad; if it is null or empty, resumeContentAfterAdPlayback
     * only logs a warning and returns.
     */
    private String mContentVideoUrl;
    /**
     * Set when content playback completes; afterwards resumeContentAfterAdPlayback stops the
     * player instead of playing, so an ad shown after the content ended does not restart it.
     */
    private boolean mIsContentComplete;
    private OnContentCompleteListener mOnContentCompleteListener;

    /**
     * Only stores the player and container; no callbacks or SDK-facing objects exist until init is
     * called.
     */
    public VideoPlayerWithAdPlayback(VideoPlayer videoPlayer, ViewGroup adUiContainer) {
        this.mVideoPlayer = videoPlayer;
        this.mAdUiContainer = adUiContainer;

    }

    /**
     * Resets the ad flag, the saved position and the completion flag, then creates the SDK-facing
     * objects and hooks the player's events.
     */
    public void init() {
        mIsAdDisplayed = false;
        mSavedVideoPosition = 0;
        mIsContentComplete = false;

        // VideoAdPlayer interface implementation for the SDK to send ad play/pause type events.
        mVideoAdPlayer = new VideoAdPlayer() {
            /**
             * Plays the ad video with the wrapped player.
             */
            @Override
            public void playAd() {
                mIsAdDisplayed = true;
                mVideoPlayer.play();
            }

            @Override
            public void loadAd(String url) {
                // The flag is set before the path is loaded, so events raised while the ad loads
                // are already treated as ad events.
                mIsAdDisplayed = true;
                mVideoPlayer.setVideoPath(url);
            }

            @Override
            public void stopAd() {
                // The ad flag stays true here; only resumeContentAfterAdPlayback switches back to
                // content.
                mVideoPlayer.stopPlayback();
            }

            @Override
            public void pauseAd() {
                mVideoPlayer.pause();
            }

            @Override
            public void resumeAd() {
                // Resuming an ad is the same as playing it, which also sets the flag again.
                playAd();
            }

            @Override
            public void addCallback(VideoAdPlayerCallback videoAdPlayerCallback) {
                mAdCallbacks.add(videoAdPlayerCallback);
            }

            @Override
            public void removeCallback(VideoAdPlayerCallback videoAdPlayerCallback) {
                mAdCallbacks.remove(videoAdPlayerCallback);
            }

            @Override
            public VideoProgressUpdate getAdProgress() {
                // Before any ad is loaded the SDK gets "not ready" instead of the content's
                // position.
                if (!mIsAdDisplayed) {
                    return VideoProgressUpdate.VIDEO_TIME_NOT_READY;
                }
                // A duration of zero or less means the player does not yet know the length, so no
                // progress is reported.
                if (mVideoPlayer.getDuration() <= 0) {
                    return VideoProgressUpdate.VIDEO_TIME_NOT_READY;
                }
                // Position and duration in milliseconds, for example 5000 of 30000 for an ad that
                // is a sixth through.
                return new VideoProgressUpdate(mVideoPlayer.getCurrentPosition(),
                        mVideoPlayer.getDuration());
            }
        };

        // Define a content progress provider.
        mContentProgressProvider = new ContentProgressProvider() {
            @Override
            public VideoProgressUpdate getContentProgress() {
                // Content progress is hidden while an ad plays, so the SDK never sees the ad's
                // position as content progress.
                if (mIsAdDisplayed || mVideoPlayer.getDuration() <= 0) {
                    return VideoProgressUpdate.VIDEO_TIME_NOT_READY;
                }
                return new VideoProgressUpdate(mVideoPlayer.getCurrentPosition(),
                        mVideoPlayer.getDuration());
            }
        };

        // Set up the content player callback to notify us of content events.
        mVideoPlayer.addPlayerCallback(new VideoPlayerInterface.PlayerCallback() {
            @Override
            public void onPlay() {
                // Player events are forwarded to the SDK only for ads; during content they are
                // ignored here.
                if (mIsAdDisplayed) {
                    for (VideoAdPlayer.VideoAdPlayerCallback callback : mAdCallbacks) {
                        callback.onPlay();
                    }
                }
            }

            @Override
            public void onPause() {
                if (mIsAdDisplayed) {
                    for (VideoAdPlayer.VideoAdPlayerCallback callback : mAdCallbacks) {
                        callback.onPause();
                    }
                }
            }

            @Override
            public void onResume() {
                if (mIsAdDisplayed) {
                    for (VideoAdPlayer.VideoAdPlayerCallback callback : mAdCallbacks) {
                        callback.onResume();
                    }
                }
            }

            @Override
            public void onError() {
                if (mIsAdDisplayed) {
                    for (VideoAdPlayer.VideoAdPlayerCallback callback : mAdCallbacks) {
                        callback.onError();
                    }
                }
            }

            @Override
            public void onCompleted() {
                // During an ad, completion is reported to the SDK as onEnded; otherwise it means
                // the content itself finished.
                if (mIsAdDisplayed) {
                    for (VideoAdPlayer.VideoAdPlayerCallback callback : mAdCallbacks) {
                        callback.onEnded();
                    }
                } else  {
                    // Content finished, fire content complete if registered.
                    if (mOnContentCompleteListener != null) {
                        mOnContentCompleteListener.onContentComplete();
                    }
                    // The completion flag is recorded after the listener runs and is read later by
                    // resumeContentAfterAdPlayback.
                    mIsContentComplete = true;
                }
            }
        });
    }

    public void setOnContentCompleteListener(OnContentCompleteListener listener) {
        mOnContentCompleteListener = listener;
    }

    public void setContentVideoPath(String contentVideoUrl) {
        mContentVideoUrl = contentVideoUrl;
    }

    // Saves the video player's current position for later resume.
    public void savePosition() {
        // Position in milliseconds, kept until restorePosition or the next save.
        mSavedVideoPosition = mVideoPlayer.getCurrentPosition();
    }

    // Seeks the video player to the last saved position.
    public void restorePosition() {
        mVideoPlayer.seekTo(mSavedVideoPosition);
    }

    public ViewGroup getAdUiContainer() {
        return mAdUiContainer;
    }

    public VideoAdPlayer getVideoAdPlayer() {
        return mVideoAdPlayer;
    }

    public boolean getIsAdDisplayed() {
        return mIsAdDisplayed;
    }

    public ContentProgressProvider getContentProgressProvider() {
        return mContentProgressProvider;
    }

    public void pauseContentForAdPlayback() {
        // The position is read before stopping, and resumeContentAfterAdPlayback seeks back to it.
        savePosition();
        mVideoPlayer.stopPlayback();
    }

    public void resumeContentAfterAdPlayback() {
        // Resume playback of content.
        if (mContentVideoUrl == null || mContentVideoUrl.isEmpty()) {
            Log.w("ImaExample", "No content URL specified.");
            return;
        }
        // The flag is cleared before the content path is loaded, so the player's events count as
        // content events again.
        mIsAdDisplayed = false;
        mVideoPlayer.setVideoPath(mContentVideoUrl);

        // Seeks to the position saved before the ad, for example 42000 ms if the ad interrupted
        // the content there.
        restorePosition();
        if (!mIsContentComplete) {
            mVideoPlayer.play();
        } else {
            mVideoPlayer.stopPlayback();
        }
    }
}
