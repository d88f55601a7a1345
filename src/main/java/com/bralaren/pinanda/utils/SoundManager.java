/*
 * Loads three short clips into one SoundPool and plays them by their loaded ids. Success and QR
 * share one clip, and failure and error share another. getInstance keeps one shared manager.
 */
package com.bralaren.pinanda.utils;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

import com.bralaren.pinanda.R;

/**
 * 扫描提示音：成功/二维码 = scanok，失败/错误 = beep，新订单 = test。
 */
public class SoundManager {

    private static SoundManager instance;

    private final SoundPool soundPool;
    private final int okSound;
    private final int failSound;
    private final int orderSound;

    public SoundManager(Context context) {
        // The application context is used so the pool does not keep an Activity alive; the given
        // context is used only when there is no application context.
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        // Up to three clips can play at the same time on the music stream.
        soundPool = new SoundPool(3, AudioManager.STREAM_MUSIC, 0);
        okSound = soundPool.load(app, R.raw.scanok, 1);
        failSound = soundPool.load(app, R.raw.beep, 1);
        orderSound = soundPool.load(app, R.raw.test, 1);
    }

    public static synchronized SoundManager getInstance(Context context) {
        if (instance == null) {
            instance = new SoundManager(context);
        }
        return instance;
    }

    private void play(int soundId) {
        // Full volume on both sides, priority 1, no loop, normal speed.
        soundPool.play(soundId, 1f, 1f, 1, 0, 1f);
    }

    public void playSuccessSound() {
        play(okSound);
    }

    public void playqrCodeSound() {
        play(okSound);
    }

    public void playFailureSound() {
        play(failSound);
    }

    public void playErrorSound() {
        play(failSound);
    }

    public void playOrderSound() {
        play(orderSound);
    }
}
