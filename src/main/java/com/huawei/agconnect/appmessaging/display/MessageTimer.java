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
     * Replaces any running timer. tick is passed as the total duration and countDown as the
     * interval, both in milliseconds. A null listener is ignored.
     */
    public void start2(final TimeoutListener listener, long tick, long countDown) {
        cancel();
        timer = new CountDownTimer(tick, countDown) {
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
