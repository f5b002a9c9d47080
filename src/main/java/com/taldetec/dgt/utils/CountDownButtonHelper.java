/*
 * Runs a countdown in whole seconds on a TextView. start marks the timer as running, disables the
 * view and starts the timer. Each tick writes the seconds left followed by the default text. The
 * finish re-enables the view, restores the text, marks the timer ended and calls the optional
 * listener.
 */
package com.taldetec.dgt.utils;

import android.os.CountDownTimer;
import android.widget.TextView;

public class CountDownButtonHelper {
    private TextView button;
    private CountDownTimer countDownTimer;
    private OnFinishListener listener;
    private boolean isTimerEnd = true;


    public CountDownButtonHelper(final TextView button,
                                 final String defaultString, int secondsInFuture,
                                 int countDownInterval) {
        this.button = button;
        // Ticks are requested 10 ms short of the interval; for an interval of 1 the tick period is
        // 990 ms.
        countDownTimer = new CountDownTimer(secondsInFuture * 1000,
                (countDownInterval * 1000)-10) {

            @Override
            public void onTick(long millisUntilFinished) {
                // Adding 15 ms before the integer division lifts readings just under a whole
                // second; e.g. 59,990 ms left gives (59990 + 15) / 1000 = 60.
                button.setText((millisUntilFinished + 15) / 1000 + defaultString);
            }

            @Override
            public void onFinish() {
                button.setEnabled(true);
                button.setText(defaultString);

                isTimerEnd = true;
                if (listener != null) {
                    listener.finish();
                }
            }
        };
    }

    public void start() {
        isTimerEnd = false;
        button.setEnabled(false);
        countDownTimer.start();
    }

    public void setOnFinishListener(OnFinishListener listener) {
        this.listener = listener;
    }

    public interface OnFinishListener {
        void finish();
    }

    public boolean isTimerEnd() {
        return isTimerEnd;
    }

    public void setIsTimerEnd(boolean isTimerEnd) {
        this.isTimerEnd = isTimerEnd;
    }
}
