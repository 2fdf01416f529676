/*
 * Counts down one order's remaining time on a list row. Each tick stores the remaining
 * milliseconds back into the order and writes them as a clock string into the holder's countdown
 * text view.
 */
package com.telsadex.adapter

import android.os.CountDownTimer
import com.telsadex.api.models.orders.Datum
import java.util.concurrent.TimeUnit

class OrderCountDownTimer(private val datum: Datum?, private val holder: OrdersAdapter2.OrderViewHolder, millisInFuture: Long, interval: Long) : CountDownTimer(millisInFuture, interval) {

    /**
     * Nothing happens at zero, so the text keeps the last tick's value.
     */
    override fun onFinish() {}

    /**
     * For example, 90061000 ms (1 day, 1 h, 1 min, 1 s) gives 25 hours minus 24, 1501 minutes
     * minus 1500, and 90061 seconds minus 90060, so the text is 01 : 01 : 01.
     */
    override fun onTick(millisUntilFinished: Long) {
        // Saving the remaining time lets the next bind restart from where this timer stands.
        datum?.timeMillis = millisUntilFinished
        // Remaining time as hours : minutes : seconds, whole days left out
        val leftTime = String.format("%02d : %02d : %02d",
                TimeUnit.MILLISECONDS.toHours(millisUntilFinished) - TimeUnit.DAYS.toHours(TimeUnit.MILLISECONDS.toDays(millisUntilFinished)),
                TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished) - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(millisUntilFinished)),
                TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished))
        )

        // Exceptions from setting the text are swallowed, so a tick never ends the timer with an
        // error.
        try {
            holder.countDownView.text = leftTime
        } catch (e: Exception) {
        }
    }

}
