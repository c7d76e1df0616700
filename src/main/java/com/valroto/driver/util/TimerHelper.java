/*
 * A singleton that formats millisecond durations as day/hour/minute/second text and runs
 * one-second CountDownTimers. Each tick passes the formatted time left to a TimerHelpCall. Each
 * onTimer variant converts its seconds argument to milliseconds, starts a timer, gives it to the
 * callback through setCancel so the caller can stop it, and reports finish at the end. The
 * variants differ in which formatter feeds the ticks and in how they treat zero. Each start
 * overwrites the single timer field, and earlier timers keep running unless their callers cancel
 * them.
 */
package com.valroto.driver.util;

import android.os.CountDownTimer;
import android.text.TextUtils;

public class TimerHelper {
    /**
     * Created lazily; getInstance is synchronized, so concurrent first calls still create only one
     * instance.
     */
    private static TimerHelper timerHelper;
    /**
     * Holds only the most recently started timer.
     */
    private CountDownTimer timer;

    public synchronized static TimerHelper getInstance() {
        if (timerHelper == null) {
            timerHelper = new TimerHelper();
        }
        return timerHelper;
    }

    /**
     * Hours are zero-padded to two digits below 24. From one day up, the day count, a tab and the
     * unpadded hour remainder are written instead. Example: 3725000 ms is 3725 s, giving 1 hour, 2
     * minutes and 5 seconds, so "01:02:05". 90061000 ms gives 25 hours, 1 minute and 1 second, so
     * "1天\t1:01:01".
     */
    public String generateTime(long time) {
        // Sub-second milliseconds are dropped, so 999 ms formats as "00:00:00".
        int totalSeconds = (int) (time / 1000);
        //毫秒转化时分秒
        int seconds = totalSeconds % 60;
        int minutes = (totalSeconds / 60) % 60;
        int hour = totalSeconds / 3600;
        StringBuilder stringBuilder = new StringBuilder();
        //天
        if (hour >= 24) {
            stringBuilder.append(hour / 24).append("天").append("\t").append(hour % 24).append(":");
        } else if (10 <= hour && hour < 24) {
            stringBuilder.append(hour).append(":");
        } else {
            stringBuilder.append("0").append(hour).append(":");
        }
        //分
        if (minutes < 10) {
            stringBuilder.append("0").append(minutes).append(":");
        } else {
            stringBuilder.append(minutes).append(":");
        }
        //秒
        if (seconds < 10) {
            stringBuilder.append("0").append(seconds);
        } else {
            stringBuilder.append(seconds);
        }

        return stringBuilder.toString();
    }

    /**
     * Same as generateTime, except that the day form has no tab and pads the hour remainder.
     * 90061000 ms gives "1天01:01:01".
     */
    public String generateTime2(long time) {
        int totalSeconds = (int) (time / 1000);
        //毫秒转化时分秒
        int seconds = totalSeconds % 60;
        int minutes = (totalSeconds / 60) % 60;
        int hour = totalSeconds / 3600;
        StringBuilder stringBuilder = new StringBuilder();
        //天
        if (hour >= 24) {
            int remainder = hour % 24;
            if (remainder < 10) {
                stringBuilder.append(hour / 24).append("天").append("0").append(remainder).append(":");
            } else {
                stringBuilder.append(hour / 24).append("天").append(remainder).append(":");
            }
        } else if (10 <= hour && hour < 24) {
            stringBuilder.append(hour).append(":");
        } else {
            stringBuilder.append("0").append(hour).append(":");
        }
        //分
        if (minutes < 10) {
            stringBuilder.append("0").append(minutes).append(":");
        } else {
            stringBuilder.append(minutes).append(":");
        }
        //秒
        if (seconds < 10) {
            stringBuilder.append("0").append(seconds);
        } else {
            stringBuilder.append(seconds);
        }

        return stringBuilder.toString();
    }

    /**
     * Exactly 0 returns "0秒". Any other value gets a unit after each field, so 3725000 ms gives
     * "01时:02分:05秒", and 1 to 999 ms gives "00时:00分:00秒".
     */
    public String generateTextTime(long time) {
        if (time == 0) return "0秒";
        int totalSeconds = (int) (time / 1000);
        int seconds = totalSeconds % 60;
        int minutes = (totalSeconds / 60) % 60;
        int hour = totalSeconds / 3600;
        StringBuilder stringBuilder = new StringBuilder();
        //天
        if (hour >= 24) {
            stringBuilder.append(hour / 24).append("天").append("\t").append(hour % 24).append("时").append(":");
        } else if (10 <= hour && hour < 24) {
            stringBuilder.append(hour).append("时").append(":");
        } else {
            stringBuilder.append("0").append(hour).append("时").append(":");
        }
        //分
        if (minutes < 10) {
            stringBuilder.append("0").append(minutes).append("分").append(":");
        } else {
            stringBuilder.append(minutes).append("分").append(":");
        }
        //秒
        if (seconds < 10) {
            stringBuilder.append("0").append(seconds).append("秒");
        } else {
            stringBuilder.append(seconds).append("秒");
        }

        return stringBuilder.toString();
    }

    /**
     * Null or empty text returns null without touching the callback. Non-numeric text throws
     * NumberFormatException from Long.parseLong.
     */
    public CountDownTimer onTimer(String countTime, TimerHelpCall call) {
        if (TextUtils.isEmpty(countTime)) return null;
        return onTimer(Long.parseLong(countTime), call);
    }

    public CountDownTimer onTimer(long countTime, TimerHelpCall call) {
        // Zero or negative counts, and a null callback, return null without calling finish.
        if (countTime <= 0) return null;
        if (call == null) return null;
        long time = countTime * 1000;
        // countTime is positive here, so time can only be non-positive if countTime * 1000
        // overflows long; in that case finish is reported at once.
        if (time <= 0) {
            call.finish();
            return null;
        }
        // Ticks come every 1000 ms, and each passes the milliseconds left through generateTime.
        timer = new CountDownTimer(time, 1000) {
            @Override
            public void onTick(long l) {
                call.started(generateTime(l));
            }

            @Override
            public void onFinish() {
                call.finish();
            }
        }.start();
        // Called after start(), so the callback receives the timer that is already running.
        call.setCancel(timer);
        return timer;
    }

    /**
     * Unlike onTimer, a count of 0 is accepted and starts a zero-length timer. Nothing is
     * returned, so the callback's setCancel is the only way to get the timer. Ticks use
     * generateTextTime.
     */
    public void onTimer2(long countTime, TimerHelpCall call) {
        if (countTime < 0) return;
        if (call == null) return;
        long time = countTime * 1000;
        // countTime is non-negative here, so a negative time only comes from an overflowing
        // multiplication.
        if (time < 0) {
            call.finish();
            return;
        }
        timer = new CountDownTimer(time, 1000) {
            @Override
            public void onTick(long l) {
                call.started(generateTextTime(l));
            }

            @Override
            public void onFinish() {
                call.finish();
            }
        }.start();
        call.setCancel(timer);
    }

    /**
     * Same checks and flow as onTimer(long, TimerHelpCall), but ticks are formatted by
     * generateTime2.
     */
    public CountDownTimer onTimer3(long countTime, TimerHelpCall call) {
        if (countTime <= 0) return null;
        if (call == null) return null;
        long time = countTime * 1000;
        if (time <= 0) {
            call.finish();
            return null;
        }
        timer = new CountDownTimer(time, 1000) {
            @Override
            public void onTick(long l) {
                call.started(generateTime2(l));
            }

            @Override
            public void onFinish() {
                call.finish();
            }
        }.start();
        call.setCancel(timer);
        return timer;
    }

    /**
     * started receives each tick's formatted time left. finish is called at the end, or at once on
     * overflow. setCancel receives the running timer.
     */
    public interface TimerHelpCall {
        void started(String time);

        void finish();

        void setCancel(CountDownTimer cancel);
    }
}
