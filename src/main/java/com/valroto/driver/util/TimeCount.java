/*
 * A countdown bound to a TextView. While it runs, it shows the whole seconds left with an "S"
 * suffix and makes the view unclickable. When it ends, it shows the resend label and makes the
 * view clickable again. Callers start it with CountDownTimer's start().
 */
package com.valroto.driver.util;

import android.content.Context;
import android.os.CountDownTimer;
import android.widget.TextView;

/**
 * 重新发送倒计时
 */

public class TimeCount extends CountDownTimer {

    private TextView tv_time;
    private Context context;

    /**
     * @param millisInFuture    总时长
     * @param countDownInterval 时间间隔
     */
    public TimeCount(Context context, long millisInFuture, long countDownInterval, TextView tv_time) {
        super(millisInFuture, countDownInterval);
        this.tv_time = tv_time;
        this.context = context;
    }

    @Override
    public void onFinish() {//计时完毕时触发
        tv_time.setText("重新发送");
        tv_time.setClickable(true);
    }

    @Override
    public void onTick(long millisUntilFinished) {//计时过程显示
        // Integer division truncates, so 4999 ms left shows "4S".
        tv_time.setText((millisUntilFinished / 1000) + "S");
        tv_time.setClickable(false);
    }
}
