package io.vov.vitamio;

/**
 * Stand-in for the Vitamio player SDK: a renderer is not rebuilt here. This is the player handle
 * that widget.VideoView hands to its listeners; it decodes nothing.
 */
public class MediaPlayer {
    public static final int MEDIA_INFO_BUFFERING_START = 701;
    public static final int MEDIA_INFO_BUFFERING_END = 702;

    /** Nothing is decoded, so there is no playback to speed up or slow down. */
    public void setPlaybackSpeed(float speed) {
    }

    public interface OnInfoListener {
        boolean onInfo(MediaPlayer mp, int what, int extra);
    }

    public interface OnBufferingUpdateListener {
        void onBufferingUpdate(MediaPlayer mp, int percent);
    }

    public interface OnPreparedListener {
        void onPrepared(MediaPlayer mp);
    }
}
