/*
 * Wraps one Android CountDownTimer that calls a listener once when the duration runs out; ticks do
 * nothing. Starting cancels the previous timer first, so at most one is pending, and cancel drops
 * the reference so calling it again is harmless.
 */
package com.huawei.agconnect.appmessaging.display;

import android.os.CountDownTimer;

public class MessageTimer {
    private CountDownTimer timer;

    public void cancel() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    /**
     * Replaces any running timer. Both times are in milliseconds. A null listener is ignored.
     */
    public void start(final TimeoutListener listener, long durationMillis, long intervalMillis) {
        cancel();
        timer = new CountDownTimer(durationMillis, intervalMillis) {
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                if (listener != null) {
                    listener.onTimeout();
                }
            }
        }.start();
    }

    public interface TimeoutListener {
        void onTimeout();
    }
}
