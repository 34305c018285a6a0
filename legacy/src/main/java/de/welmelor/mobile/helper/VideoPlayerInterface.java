package de.welmelor.mobile.helper;

/**
 * This interface defines the video player to be used for playing
 * content and ads.
 */
public interface VideoPlayerInterface {

    /**
     * Callback that's fired when playback state changes.
     */
    public interface PlayerCallback {
        /**
         * VideoPlayerWithAdPlayback forwards these to the ad callbacks while an ad is displayed.
         * Otherwise only onCompleted is acted on, to mark content as complete.
         */
        public abstract void onPlay();

        public abstract void onPause();

        public abstract void onResume();

        public abstract void onError();

        /**
         * Fired when playback reaches the end. For ads it is forwarded as onEnded.
         */
        public abstract void onCompleted();
    }

    /**
     * Sets the path of the video to play.
     */
    public void setVideoPath(String url);

    /**
     * Adds a callback for the player.
     */
    public void addPlayerCallback(PlayerCallback callback);

    /**
     * Removes a callback from the player.
     */
    public void removePlayerCallback(PlayerCallback callback);

    /**
     * Gets the positon of playback progress in milliseconds.
     */
    public int getCurrentPosition();

    /** Gets the duration of the video in milliseconds. */
    public int getDuration();

    /** Stops video playback. */
    public void stopPlayback();

    /** Pauses video playback. */
    public void pause();

    /** Starts video playback. */
    public void play();

    /** Disables playback controls. */
    public void disablePlaybackControls();

    /** Enables playback controls. */
    public void enablePlaybackControls();

    /** Seeks to the milliseconds of playback progress. */
    public void seekTo(int msec);
}
