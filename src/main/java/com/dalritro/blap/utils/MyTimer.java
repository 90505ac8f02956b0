/*
 * Lets subclasses run code once a CountDownTimer expires; onFinish must be supplied and each tick
 * is ignored.
 */
package com.dalritro.blap.utils;

import android.os.CountDownTimer;

public abstract class MyTimer extends CountDownTimer {
    public MyTimer(long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
    }

    @Override
    public abstract void onFinish();

    @Override
    public void onTick(long millisUntilFinished) {
    }
}
