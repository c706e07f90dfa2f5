/*
 * Plays one video on a full-screen SurfaceView and reports each player state to JS through
 * CommModule.sendEvent2RN, with the state name, the vid and the current position. Only an intent
 * of type authInfo prepares the player, and onPrepared then starts it. During play, positionTick
 * re-posts itself every second, so each path that halts play removes it first. The paused flag
 * lets onResume undo only a pause that onPause made.
 */
package com.dorrora.wj.videoplay.aliyun;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.SurfaceView;

import com.aliyun.player.AliPlayer;
import com.dorrora.wj.aliyun.analytics.AnalyticsModule;
import com.dorrora.wj.communication.CommModule;
import com.dorrora.wj.constants.EventConstant;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.WritableMap;

/**
 * <p>Title: SkinVideoPlayerActivity</p>
 * <p>Description: 播放视频，并通过CommModule.sendEvent2RN把播放状态发给RN</p>
 *
 */

public class SkinVideoPlayerActivity extends Activity implements AliPlayer.Listener {
    private static final long POSITION_INTERVAL = 1000;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable positionTick = new Runnable() {
        @Override
        public void run() {
            send(EventConstant.VIDEO_EVENT.POSITION);
            // Re-posting after sending gives one position event per second: started at 0, the
            // ticks report about 1000, 2000 and so on until removeCallbacks ends the chain.
            handler.postDelayed(this, POSITION_INTERVAL);
        }
    };
    private AliPlayer player;
    private String vid;
    private boolean paused;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SurfaceView surfaceView = new SurfaceView(this);
        setContentView(surfaceView);
        player = new AliPlayer();
        player.setDisplay(surfaceView.getHolder());
        player.setListener(this);
        Intent intent = getIntent();
        // With any other type nothing is prepared and vid stays null, so the only event sent is
        // stop on destroy.
        if ("authInfo".equals(intent.getStringExtra("type"))) {
            vid = intent.getStringExtra("vid");
            player.setDataSource(vid, intent.getStringExtra("authinfo"));
            player.prepare();
        }
    }

    @Override
    public void onPrepared() {
        send(EventConstant.VIDEO_EVENT.PREPARE);
        play(EventConstant.VIDEO_EVENT.PLAY);
    }

    @Override
    public void onCompletion() {
        handler.removeCallbacks(positionTick);
        player.stop();
        send(EventConstant.VIDEO_EVENT.COMPLETE);
    }

    /**
     * An error sends no event of its own and closes the activity.
     */
    @Override
    public void onError(String message) {
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // paused is set only when onPause found the player playing, so coming back after
        // completion or an error does not restart play.
        if (paused) {
            paused = false;
            play(EventConstant.VIDEO_EVENT.RESUME);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (player.isPlaying()) {
            handler.removeCallbacks(positionTick);
            player.pause();
            paused = true;
            send(EventConstant.VIDEO_EVENT.PAUSE);
        }
    }

    @Override
    protected void onDestroy() {
        handler.removeCallbacks(positionTick);
        player.stop();
        send(EventConstant.VIDEO_EVENT.STOP);
        player.release();
        super.onDestroy();
    }

    private void play(EventConstant.VIDEO_EVENT event) {
        player.start();
        send(event);
        // Delayed rather than immediate, so the first position event comes a full interval after
        // the play or resume event.
        handler.postDelayed(positionTick, POSITION_INTERVAL);
    }

    /**
     * 把播放状态发给RN，没有React context时不发
     */
    private void send(EventConstant.VIDEO_EVENT event) {
        ReactContext context = AnalyticsModule.getContext();
        // Without a React context the event is dropped, not queued.
        if (context == null) {
            return;
        }
        WritableMap params = Arguments.createMap();
        params.putString("event", event.getValue());
        params.putString("vid", vid);
        params.putDouble("position", player.getCurrentPosition());
        context.getNativeModule(CommModule.class).sendEvent2RN(EventConstant.EVENT_TYPE.VIDEO, params);
    }
}
