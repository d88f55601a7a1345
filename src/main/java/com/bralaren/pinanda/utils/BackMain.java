/*
 * Counts down for the given time, then on finish asks MacControl to update with an empty string.
 * When MacControl reports success through the listener, it opens LoginActivity in a new task and
 * sets LoginActivity.QuitLogin, while a reported failure does nothing. Ticks only log the
 * remaining milliseconds.
 */
package com.bralaren.pinanda.utils;

import Control.MacControl;

import android.content.Context;
import android.content.Intent;
import android.os.CountDownTimer;
import android.util.Log;

import com.bralaren.pinanda.activity.LoginActivity;

public class BackMain extends CountDownTimer implements MacControl.MacLinstner {

    private final MacControl macControl;
    private Context context;

    public BackMain(long millisInFuture, long countDownInterval, Context context) {
        super(millisInFuture, countDownInterval);
        this.context = context;
        macControl = new MacControl(context, this);
    }

    @Override
    public void onFinish() {
        macControl.updateMac("");
    }

    @Override
    public void onTick(long millisUntilFinished) {
        Log.i("----->backMain", millisUntilFinished + "");
    }

    @Override
    public void macSuccess() {
        Intent intent = new Intent(context, LoginActivity.class);
        // FLAG_ACTIVITY_NEW_TASK is required because the stored context may not be an Activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        LoginActivity.QuitLogin = true;
    }

    @Override
    public void macFail(String e) {

    }

}
