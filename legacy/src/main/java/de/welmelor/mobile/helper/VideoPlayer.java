/*
 * Wraps VideoView so that playback events reach any number of registered PlayerCallback objects.
 * The constructor hooks the platform's completion and error listeners, while play and pause notify
 * right after delegating to the view. Playback controls come from one MediaController made here
 * and attached or detached on demand.
 */
package de.welmelor.mobile.helper;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.widget.MediaController;
import android.widget.VideoView;

import java.util.ArrayList;
import java.util.List;

/** The video screen's player: a {@link VideoView} that tells its callbacks about play, pause, resume, errors and the end. */
public class VideoPlayer extends VideoView implements VideoPlayerInterface {
    /**
     * Every notification loops over a copy of this list, so a callback may add or remove callbacks
     * while being notified without a ConcurrentModificationException.
     */
    private final List<PlayerCallback> callbacks = new ArrayList<>(1);
    private final MediaController mediaController;

    public VideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        mediaController = new MediaController(context);
        mediaController.setAnchorView(this);
        // Controls are attached from the start, after the anchor is set to this view.
        enablePlaybackControls();
        setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                for (PlayerCallback callback : new ArrayList<>(callbacks)) callback.onCompleted();
            }
        });
        setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                for (PlayerCallback callback : new ArrayList<>(callbacks)) callback.onError();
                // Returning true marks the error as handled, so VideoView shows no error dialog of
                // its own and does not go on to call the completion listener.
                return true;
            }
        });
    }

    @Override
    public void addPlayerCallback(PlayerCallback callback) {
        callbacks.add(callback);
    }

    @Override
    public void removePlayerCallback(PlayerCallback callback) {
        callbacks.remove(callback);
    }

    @Override
    public void play() {
        start();
        for (PlayerCallback callback : new ArrayList<>(callbacks)) callback.onPlay();
    }

    @Override
    public void pause() {
        super.pause();
        for (PlayerCallback callback : new ArrayList<>(callbacks)) callback.onPause();
    }

    @Override
    public void disablePlaybackControls() {
        setMediaController(null);
    }

    @Override
    public void enablePlaybackControls() {
        setMediaController(mediaController);
    }
}
