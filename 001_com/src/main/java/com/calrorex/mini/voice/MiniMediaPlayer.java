/*
 * Wraps an Android MediaPlayer together with a FakeMediaPlayer built for the given source, and
 * forwards each control call to both so that they move in step. Playback is gated: start() asks
 * the FakeMediaPlayer first and starts the Android player only once that request succeeds. Android
 * callbacks are passed on to the listeners registered here, with this wrapper as the argument. The
 * stoped flag is shared by four completion paths, so the completion listener fires at most once
 * until start() re-arms it. The released flag makes release() run only once.
 */
package com.calrorex.mini.voice;

import android.media.MediaPlayer;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;

import com.calrorex.commons.ResponseListener;
import com.calrorex.master.context.MasterContext;
import com.calrorex.mini.voice.protos.VoiceProto;

import java.io.IOException;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 语音端提供的媒体播放器，使用方式类似 android.media.MediaPlayer
 * 1. setDataSource
 * 2. prepare
 * 3. 播放
 * 非阻塞模式
 * 1. setDataSource
 * 2. prepareAsync
 * 3. 准备好后会通知到 OnPreparedListener，在其中调用播放
 */
public final class MiniMediaPlayer {

    private static final String TAG = "FakeMediaPlayer";
    /**
     * Paired player created from the source in the constructor. Every control method also calls
     * it, and its stop and volume callbacks drive the Android player.
     */
    private final FakeMediaPlayer faker;
    /**
     * The Android player whose start, stop and volume are driven from here. It is created
     * unprepared in the constructor and released in release().
     */
    private final MediaPlayer mediaPlayer;

    /**
     * Listeners stay null until set. Each adapter checks for null when the event arrives, so a
     * listener set or cleared later applies to events from then on.
     */
    private @Nullable
    OnPreparedListener onPreparedListener;

    private @Nullable
    OnCompletionListener onCompletionListener;

    private @Nullable
    OnErrorListener onErrorListener;
    private @Nullable
    OnSeekCompleteListener onSeekCompleteListener;
    private @Nullable
    OnBufferingUpdateListener onBufferingUpdateListener;


    /**
     * Set by the first release() call, so later calls release neither player a second time.
     */
    private AtomicBoolean released = new AtomicBoolean(false);
    /**
     * Each completion path flips this with compareAndSet(false, true): natural completion, the
     * fake player's stop callback, a start failure and stop(). Only the first of them to win calls
     * onCompletion. start() clears it.
     */
    private AtomicBoolean stoped = new AtomicBoolean(false);

    /**
     * The FakeMediaPlayer is created first. If that throws VoiceException, no Android player is
     * allocated, and the exception is rethrown with the same code and message and the original
     * kept as its cause.
     */
    private MiniMediaPlayer(MasterContext context, VoiceProto.Source source) throws VoiceException {
        try {
            faker = FakeMediaPlayer.create(context, source);
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setOnPreparedListener(new android.media.MediaPlayer.OnPreparedListener() {
                public void onPrepared(android.media.MediaPlayer mp) {
                    if (MiniMediaPlayer.this.onPreparedListener != null) {
                        MiniMediaPlayer.this.onPreparedListener.onPrepared(MiniMediaPlayer.this);
                    }
                }
            });

            mediaPlayer.setOnCompletionListener(new android.media.MediaPlayer.OnCompletionListener() {
                public void onCompletion(android.media.MediaPlayer mp) {
                    // Natural end of media. The flag guard stops this from repeating a completion
                    // already reported by stop() or the fake player, and faker.stop() is sent only
                    // when this path wins.
                    if (stoped.compareAndSet(false, true)) {
                        Log.i(TAG, "onCompletion ....111");
                        faker.stop();
                        if (MiniMediaPlayer.this.onCompletionListener != null) {
                            MiniMediaPlayer.this.onCompletionListener.onCompletion(MiniMediaPlayer.this);
                        }
                    }
                }
            });

            mediaPlayer.setOnErrorListener(new android.media.MediaPlayer.OnErrorListener() {
                public boolean onError(android.media.MediaPlayer mp, int what, int extra) {
                    if (MiniMediaPlayer.this.onErrorListener != null) {
                        MiniMediaPlayer.this.onErrorListener.onError(MiniMediaPlayer.this, what, extra);
                    }
                    // Returning false makes the Android MediaPlayer call its OnCompletionListener
                    // next, so the completion adapter above still runs after an error.
                    return false;
                }
            });

            mediaPlayer.setOnSeekCompleteListener(new android.media.MediaPlayer.OnSeekCompleteListener() {
                @Override
                public void onSeekComplete(android.media.MediaPlayer mp) {
                    if (MiniMediaPlayer.this.onSeekCompleteListener != null) {
                        MiniMediaPlayer.this.onSeekCompleteListener.onSeekComplete(MiniMediaPlayer.this);
                    }
                }
            });

            mediaPlayer.setOnBufferingUpdateListener(new android.media.MediaPlayer.OnBufferingUpdateListener() {
                @Override
                public void onBufferingUpdate(android.media.MediaPlayer mp, int percent) {
                    if (MiniMediaPlayer.this.onBufferingUpdateListener != null) {
                        MiniMediaPlayer.this.onBufferingUpdateListener.onBufferingUpdate(MiniMediaPlayer.this, percent);
                    }
                }
            });

            // When the fake player stops on its side, the Android player is stopped too. An
            // IllegalStateException there means the Android player was in a state that cannot
            // stop; it is only logged before completion is reported.
            faker.setOnStopCallback(new FakeMediaPlayer.OnStopCallback() {
                @Override
                public void onStop() {
                    try {
                        mediaPlayer.stop();
                    } catch (IllegalStateException e) {
                        Log.e(TAG, "FakeMediaPlayer's status is not sync, ignore this: " + e.getMessage());
                    }
                    if (stoped.compareAndSet(false, true)) {
                        Log.i(TAG, "onCompletion ....222");
                        if (onCompletionListener != null) {
                            onCompletionListener.onCompletion(MiniMediaPlayer.this);
                        }
                    }
                }
            });

            // Lets the fake player apply one volume to both channels of the Android player. A call
            // before that player is initialized raises IllegalStateException, which is logged and
            // dropped.
            faker.setOnSetVolumeCallback(new FakeMediaPlayer.OnSetVolumeCallback() {
                @Override
                public void onSetVolume(float volume) {
                    try {
                        mediaPlayer.setVolume(volume, volume);
                    } catch (IllegalStateException e) {
                        Log.w(TAG, "mediaPlayer not initialize: " + e.getMessage());
                    }
                }
            });
        } catch (VoiceException e) {
            e.printStackTrace();
            throw new VoiceException(e.getCode(), e.getMessage(), e);
        }
    }

    /**
     * Fails with VoiceException when the fake player for the source cannot be created.
     */
    public static MiniMediaPlayer create(MasterContext context, VoiceProto.Source source) throws VoiceException {
        return new MiniMediaPlayer(context, source);
    }

    /**
     * The Android player receives the path first. If it throws, the fake player is left without a
     * data source.
     */
    public void setDataSource(String path) throws IOException, IllegalArgumentException, SecurityException, IllegalStateException {
        mediaPlayer.setDataSource(path);
        faker.setDataSource(path);
    }


    /**
     * 非异步准备
     * 有ANR风险，建议使用 prepareAsync 方式
     *
     * @throws IOException
     * @throws IllegalStateException
     * @see #setDataSource(String)
     * @see #prepareAsync()
     */
    public void prepare() throws IOException, IllegalStateException {
        // Blocks until the Android player is ready and only then prepares the fake player. An
        // exception from the first call skips the second.
        mediaPlayer.prepare();
        faker.prepare();
    }

    /**
     * 语音端准备
     * 建议使用该方法，播放准备好后会回调 OnPreparedListener.onPrepared
     *
     * @throws IllegalStateException
     * @see #setDataSource(String)
     * @see #prepare()
     */
    public void prepareAsync() throws IllegalStateException {
        // The fake player is prepared right away, without waiting for the Android player's
        // onPrepared callback.
        mediaPlayer.prepareAsync();
        faker.prepare();
    }

    /**
     * 异步播放
     * 各种出错的时候会回调到 OnCompletionListener的callback，触发完成状态，需要体验状态的用户注意一下
     *
     * @see FakeMediaPlayer#start(ResponseListener)
     */
    public void start() {
        // Clearing the flag first re-arms completion reporting for this run, so an earlier stop or
        // completion does not suppress it.
        stoped.set(false);
        faker.start(new ResponseListener<Boolean>() {
            @Override
            public void onResponseSuccess(Boolean value) {
                try {
                    // If stop() or another completion path ran while the fake player was
                    // answering, the flag is already set and the Android player is not started.
                    if (!stoped.get()) { // 已停止则不再播放
                        mediaPlayer.start();
                    }
                } catch (IllegalStateException e) {
                    Log.e(TAG, "MediaPlayer->start() Illegal State Exception:" + e.getMessage());
                }
            }

            @Override
            public void onFailure(int code, @NonNull String message) {
                Log.w(TAG, "FakerMediaPlayer->start() failure: " + message);
                // Failure is reported only if nothing else has completed this run. The error
                // listener receives code as both what and extra, and the completion listener
                // follows.
                if (stoped.compareAndSet(false, true)) {
                    Log.i(TAG, "onCompletion ....333");
                    if (onErrorListener != null) {
                        onErrorListener.onError(MiniMediaPlayer.this, code, code);
                    }
                    if (onCompletionListener != null) {
                        onCompletionListener.onCompletion(MiniMediaPlayer.this);
                    }
                }
            }
        });
    }

    /**
     * The Android player is paused first. An IllegalStateException from it propagates, and the
     * fake player is then not paused.
     */
    public void pause() throws IllegalStateException {
        mediaPlayer.pause();
        faker.pause();
    }

    /**
     * The Android stop is always attempted, and its IllegalStateException is logged so that the
     * completion step still runs. The flag is set before faker.stop(), so if the fake player's
     * stop callback then fires, it reports no second completion.
     */
    public void stop() {
        try {
            mediaPlayer.stop();
        } catch (IllegalStateException e) {
            Log.w(TAG, "MediaPlayer->stop() illegal State." + e.getMessage());
        }
        if (stoped.compareAndSet(false, true)) {
            Log.i(TAG, "onCompletion ....444");
            faker.stop();
            if (onCompletionListener != null) {
                onCompletionListener.onCompletion(MiniMediaPlayer.this);
            }
        }
    }

    /**
     * Resets the Android player and then the fake player. Neither flag changes, so stoped keeps
     * its value until the next start().
     */
    public void reset() {
        mediaPlayer.reset();
        faker.reset();
    }

    /**
     * The fake player is released first and its IllegalStateException is swallowed, so the Android
     * player is still released.
     */
    public void release() {
        if (released.compareAndSet(false, true)) {
            try {
                faker.release();
            } catch (IllegalStateException e) {
                Log.w(TAG, "FakeMediaPlayer->release() illegal State." + e.getMessage());
            }
            mediaPlayer.release();
        }
    }

    /**
     * Completion of the seek is reported through the Android player's onSeekComplete adapter.
     */
    public void seekTo(int msec) {
        mediaPlayer.seekTo(msec);
        faker.seekTo(msec);
    }

    /**
     * The value returned is the Android player's playing state.
     */
    public boolean isPlaying() {
        faker.isPlaying();
        return mediaPlayer.isPlaying();
    }

    /**
     * The same value is applied to the left and right channels, then passed to the fake player.
     */
    public void setVolume(float volume) {
        mediaPlayer.setVolume(volume, volume);
        faker.setVolume(volume);
    }

    /**
     * The duration returned comes from the Android player.
     */
    public int getDuration() {
        faker.getDuration();
        return mediaPlayer.getDuration();
    }

    /**
     * The position returned comes from the Android player.
     */
    public int getCurrentPosition() {
        faker.getCurrentPosition();
        return mediaPlayer.getCurrentPosition();
    }

    public void setOnPreparedListener(@Nullable OnPreparedListener listener) {
        this.onPreparedListener = listener;
    }

    public void setOnCompletionListener(@Nullable OnCompletionListener listener) {
        this.onCompletionListener = listener;
    }

    public void setOnBufferingUpdateListener(@Nullable OnBufferingUpdateListener listener) {
        this.onBufferingUpdateListener = listener;
    }

    public void setOnSeekCompleteListener(@Nullable OnSeekCompleteListener listener) {
        this.onSeekCompleteListener = listener;
    }

    public void setOnErrorListener(@Nullable OnErrorListener listener) {
        this.onErrorListener = listener;
    }

    /**
     * Called with this wrapper when the Android player reports that it is prepared.
     */
    public interface OnPreparedListener {
        void onPrepared(MiniMediaPlayer mp);
    }

    public interface OnCompletionListener {
        /**
         * Called when the end of a media source has been reached
         * during playback, or when playback was stopped or failed.
         *
         * @param mp the MediaPlayer that reached the end of the file
         */
        void onCompletion(MiniMediaPlayer mp);
    }

    /**
     * percent is passed through unchanged from the Android player's buffering callback.
     */
    public interface OnBufferingUpdateListener {
        void onBufferingUpdate(MiniMediaPlayer mp, int percent);
    }

    public interface OnSeekCompleteListener {
        void onSeekComplete(MiniMediaPlayer mp);
    }

    public interface OnErrorListener {
        /**
         * Called to indicate an error.
         *
         * @param mp    the MediaPlayer the error pertains to
         * @param what  the type of error that has occurred:
         *              <ul>
         *              <li>{@link android.media.MediaPlayer#MEDIA_ERROR_UNKNOWN}
         *              <li>{@link android.media.MediaPlayer#MEDIA_ERROR_SERVER_DIED}
         *              </ul>
         * @param extra an extra code, specific to the error. Typically
         *              implementation dependent.
         *              <ul>
         *              <li>{@link android.media.MediaPlayer#MEDIA_ERROR_IO}
         *              <li>{@link android.media.MediaPlayer#MEDIA_ERROR_MALFORMED}
         *              <li>{@link android.media.MediaPlayer#MEDIA_ERROR_UNSUPPORTED}
         *              <li>{@link android.media.MediaPlayer#MEDIA_ERROR_TIMED_OUT}
         *              <li><code>MEDIA_ERROR_SYSTEM (-2147483648)</code> -
         *              low-level system error.
         *              </ul>
         * @return ignored; the OnCompletionListener is called afterwards in any case.
         */
        boolean onError(MiniMediaPlayer mp, int what, int extra);
    }
}
