// Stand-in for the cocos2d-android engine, which no registry serves. Effects play through a
// SoundPool, the background sound through a MediaPlayer.
package org.cocos2d.sound;

import android.content.Context;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.util.SparseIntArray;

public class SoundEngine {
    private static SoundEngine instance;
    private final SoundPool pool = new SoundPool.Builder().setMaxStreams(8).build();
    private final SparseIntArray sounds = new SparseIntArray(); // resource -> sound
    private final SparseIntArray streams = new SparseIntArray(); // resource -> last stream
    private MediaPlayer player;
    private int playerResId;
    private float effectsVolume = 1, soundVolume = 1;

    public static SoundEngine sharedEngine() {
        if (instance == null) instance = new SoundEngine();
        return instance;
    }

    public void preloadEffect(Context context, int resId) {
        if (sounds.get(resId) == 0) sounds.put(resId, pool.load(context, resId, 1));
    }

    public void playEffect(Context context, int resId) {
        preloadEffect(context, resId);
        streams.put(resId, pool.play(sounds.get(resId), effectsVolume, effectsVolume, 1, 0, 1));
    }

    public void stopEffect(Context context, int resId) {
        pool.stop(streams.get(resId));
    }

    public void setEffectsVolume(float volume) {
        effectsVolume = volume;
    }

    public void setSoundVolume(float volume) {
        soundVolume = volume;
        if (player != null) player.setVolume(volume, volume);
    }

    public void preloadSound(Context context, int resId) {
        if (player != null && playerResId == resId) return;
        if (player != null) player.release();
        player = MediaPlayer.create(context, resId);
        playerResId = resId;
    }

    public void playSound(Context context, int resId, boolean loop) {
        preloadSound(context, resId);
        if (player == null) return;
        player.setLooping(loop);
        player.setVolume(soundVolume, soundVolume);
        player.start();
    }

    public void pauseSound() {
        if (player != null && player.isPlaying()) player.pause();
    }

    public void resumeSound() {
        if (player != null) player.start();
    }

    public void realesAllSounds() {
        if (player != null) player.release();
        pool.release();
        instance = null;
    }
}
