package io.vov.vitamio.widget;

import android.content.Context;
import android.net.Uri;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import io.vov.vitamio.MediaPlayer;

/**
 * Stand-in for the Vitamio player SDK: a renderer is not rebuilt here. This plain view reads no
 * stream and draws no picture; it keeps the play state and the position (which advances with the
 * clock while playing) and calls the listeners the way an instantly opened stream would: after
 * setVideoURI, and again after each seekTo, a posted "load" reports onPrepared (once per URI),
 * MEDIA_INFO_BUFFERING_START, a 100% buffering update and MEDIA_INFO_BUFFERING_END. A tap shows or
 * hides the attached MediaController.
 */
public class VideoView extends View {
    private final MediaPlayer mMediaPlayer = new MediaPlayer();
    private MediaPlayer.OnPreparedListener mOnPreparedListener;
    private MediaPlayer.OnInfoListener mOnInfoListener;
    private MediaPlayer.OnBufferingUpdateListener mOnBufferingUpdateListener;
    private MediaController mMediaController;
    private Uri mUri;
    private boolean mPrepared;
    private boolean mPlaying;
    private long mPosition;
    private long mStartedAt;

    private final Runnable mLoad = new Runnable() {
        @Override
        public void run() {
            if (mUri == null) {
                return;
            }
            if (!mPrepared) {
                mPrepared = true;
                if (mOnPreparedListener != null) {
                    mOnPreparedListener.onPrepared(mMediaPlayer);
                }
            }
            info(MediaPlayer.MEDIA_INFO_BUFFERING_START);
            if (mOnBufferingUpdateListener != null) {
                mOnBufferingUpdateListener.onBufferingUpdate(mMediaPlayer, 100);
            }
            info(MediaPlayer.MEDIA_INFO_BUFFERING_END);
        }
    };

    public VideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnPreparedListener(MediaPlayer.OnPreparedListener listener) {
        mOnPreparedListener = listener;
    }

    public void setOnInfoListener(MediaPlayer.OnInfoListener listener) {
        mOnInfoListener = listener;
    }

    public void setOnBufferingUpdateListener(MediaPlayer.OnBufferingUpdateListener listener) {
        mOnBufferingUpdateListener = listener;
    }

    public void setMediaController(MediaController controller) {
        mMediaController = controller;
    }

    /** Opens nothing: no I/O is done. The load is posted so listeners set afterwards still hear it. */
    public void setVideoURI(Uri uri) {
        stopPlayback();
        mUri = uri;
        post(mLoad);
    }

    /** No picture is drawn, so there is nothing to scale. */
    public void setVideoLayout(int layout, float aspectRatio) {
    }

    public long getCurrentPosition() {
        return mPlaying ? mPosition + SystemClock.uptimeMillis() - mStartedAt : mPosition;
    }

    public void seekTo(long msec) {
        if (mUri == null) {
            return;
        }
        mPosition = msec;
        mStartedAt = SystemClock.uptimeMillis();
        post(mLoad);
    }

    public void start() {
        if (mUri != null && !mPlaying) {
            mStartedAt = SystemClock.uptimeMillis();
            mPlaying = true;
        }
    }

    public void pause() {
        if (mPlaying) {
            mPosition = getCurrentPosition();
            mPlaying = false;
        }
    }

    public boolean isPlaying() {
        return mPlaying;
    }

    public void stopPlayback() {
        removeCallbacks(mLoad);
        mUri = null;
        mPrepared = false;
        mPlaying = false;
        mPosition = 0;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_UP && mMediaController != null) {
            mMediaController.setVisibility(mMediaController.getVisibility() == VISIBLE ? GONE : VISIBLE);
        }
        return true;
    }

    private void info(int what) {
        if (mOnInfoListener != null) {
            mOnInfoListener.onInfo(mMediaPlayer, what, 0);
        }
    }
}
