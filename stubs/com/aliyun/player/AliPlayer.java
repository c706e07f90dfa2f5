/*
 * Plain stand-in for Alibaba's VOD player SDK, which no registry serves and whose video service
 * can't be reached here. It takes the display, the vid and the play auth, keeps its state and the
 * time it has spent playing, and renders nothing.
 */
package com.aliyun.player;

import android.os.SystemClock;
import android.view.SurfaceHolder;

public class AliPlayer {

    public interface Listener {
        void onPrepared();

        void onCompletion();

        void onError(String message);
    }

    private SurfaceHolder display;
    private String vid;
    private String playAuth;
    private Listener listener;
    private boolean playing;
    private long played;
    private long startedAt;

    public void setDisplay(SurfaceHolder display) {
        this.display = display;
    }

    public void setDataSource(String vid, String playAuth) {
        this.vid = vid;
        this.playAuth = playAuth;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    /** Reports prepared, or an error where the vid or the play auth is blank. */
    public void prepare() {
        // This stub calls the listener before prepare returns, while Alibaba's player prepares
        // asynchronously and reports readiness through a callback later.
        if (vid == null || vid.trim().isEmpty() || playAuth == null || playAuth.trim().isEmpty()) {
            listener.onError("vid and play auth are required");
        } else {
            listener.onPrepared();
        }
    }

    public void start() {
        if (!playing) {
            playing = true;
            startedAt = SystemClock.uptimeMillis();
        }
    }

    public void pause() {
        if (playing) {
            played += SystemClock.uptimeMillis() - startedAt;
            playing = false;
        }
    }

    public void stop() {
        pause();
    }

    public void release() {
        stop();
        listener = null;
    }

    public boolean isPlaying() {
        return playing;
    }

    /** The time in ms that it has spent playing. */
    public long getCurrentPosition() {
        return played + (playing ? SystemClock.uptimeMillis() - startedAt : 0);
    }
}
