/*
 * Shows a filter dialog pinned to the top of the screen, with a keyword box and start and end date
 * fields. It reports the keyword and the date bounds, as epoch-second strings, to an
 * OnBaClickListener. Both date fields open one shared year-month-day picker built by
 * initCustomTimePicker; the static timeType, set by whichever field was tapped, decides which
 * bound the picker fills. The picker, the field views and the bounds live in static fields, so a
 * new dialog overwrites the previous one's state. An end date is stored as the last second of the
 * chosen day, so the range includes that whole day.
 */
package com.valroto.driver.util;

import android.app.AlertDialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.valroto.driver.R;
import com.valroto.driver.component_base.util.utilcode.util.ToastUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class WinDialog {
    private boolean isAdFullWidth;
    private boolean isAdAutoHeight;
    /**
     * Rebuilt by every showShaiXuanDialog call.
     */
    public static TimePickerView pvCustomTime;
    /**
     * Start field of the most recently shown dialog; the picker writes the chosen date here.
     */
    public static TextView tv_start;
    public static TextView tv_end;
    public static String timeType = "1";//1开始时间 2结束时间
    /**
     * Start bound in epoch seconds; 0 means unset.
     */
    public static long timeLong1;
    /**
     * End bound in epoch seconds, set to the chosen day plus 86399; 0 means unset.
     */
    public static long timeLong2;
    /**
     * Start bound formatted as yyyy-MM-dd; written by the picker and blanked by reset.
     */
    public static String timeStr1;
    public static String timeStr2;

    /**
     * content pre-fills the keyword, and startTime/endTime are epoch-second strings. The listener
     * is called on Enter, on reset and on submit, but only submit closes the dialog.
     */
    public static void showShaiXuanDialog(Context context, String content, String startTime, String endTime, OnBaClickListener listener) {
        RelativeLayout contentLayout = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.pop_order_shaixuan, null);
        AlertDialog ad = new AlertDialog.Builder(context).create();
        ad.setCancelable(true);
        ad.setCanceledOnTouchOutside(true);
        // show() comes before setContentView because AlertDialog installs its own layout when
        // first shown; setting the window content afterward replaces that layout.
        ad.show();
        ad.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        ad.getWindow().setContentView(contentLayout);
        // Clearing this flag lets the EditText inside the custom view bring up the soft keyboard
        // in an AlertDialog.
        ad.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        ad.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        ad.getWindow().setGravity(Gravity.TOP);
        // Built before the field click listeners, so pvCustomTime is non-null by the time a field
        // is tapped.
        initCustomTimePicker(context);
        TextView tvSubmit = contentLayout.findViewById(R.id.tv_submit);

        EditText et_content = contentLayout.findViewById(R.id.et_content);
        tv_start = contentLayout.findViewById(R.id.tv_start);
        tv_end = contentLayout.findViewById(R.id.tv_end);

        // 软键盘回车键显示为搜索
        et_content.setImeOptions(EditorInfo.IME_ACTION_SEARCH);

        et_content.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Enter sends the keyword and the current bounds without the both-or-neither check
                // and without closing. With only a start set, the end is sent as "0".
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_UP) {//判断是否是回车键抬起
                    listener.onClickListener(et_content.getText().toString().trim(), timeLong1 + "", timeLong2 + "");
                    return true;
                }
                return false;
            }
        });

        if (!TextUtils.isEmpty(content)) {
            et_content.setText(content);
        }
        // Empty or "0" means no bound. The stored value is seconds, so it is multiplied by 1000
        // for display. An absent bound clears what an earlier dialog left.
        timeLong1 = 0;
        timeLong2 = 0;
        if (!TextUtils.isEmpty(startTime) && !"0".equals(startTime)) {
            // Long.valueOf throws NumberFormatException if the text is not numeric.
            timeLong1 = Long.valueOf(startTime);
            tv_start.setText(WinDialog.getTime2(timeLong1 * 1000));
        }

        if (!TextUtils.isEmpty(endTime) && !"0".equals(endTime)) {
            timeLong2 = Long.valueOf(endTime);
            tv_end.setText(WinDialog.getTime2(timeLong2 * 1000));
        }
        tv_start.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Read later by the picker's onTimeSelect to decide which bound to fill.
                timeType = "1";
                //时间选择器
                if (pvCustomTime != null) {
                    pvCustomTime.show();
                }
            }
        });
        tv_end.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                timeType = "2";
                //时间选择器
                if (pvCustomTime != null) {
                    pvCustomTime.show();
                }
            }
        });

        // Clears both bounds and reports them as "0", keeping the typed keyword. The dialog stays
        // open.
        contentLayout.findViewById(R.id.tv_reset).setOnClickListener(v -> {
            tv_start.setText("");
            tv_end.setText("");
            timeLong1 = 0;
            timeLong2 = 0;
            timeStr1 = "";
            timeStr2 = "";
            listener.onClickListener(et_content.getText().toString().trim(), timeLong1 + "", timeLong2 + "");
        });
        tvSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Submitting requires both bounds or neither; a single bound shows a toast and
                // sends nothing.
                if (timeLong1 > 0 && timeLong2 == 0) {
                    ToastUtils.showShort("请选择结束时间");
                    return;
                } else if (timeLong2 > 0 && timeLong1 == 0) {
                    ToastUtils.showShort("请选择开始时间");
                    return;
                }
                listener.onClickListener(et_content.getText().toString().trim(), timeLong1 + "", timeLong2 + "");
                ad.dismiss();
            }
        });
    }


    //初始化自定义时间选择器
    public static void initCustomTimePicker(Context context) {
        // 默认选中今天零点
        Calendar selectedDate = Calendar.getInstance();
        // The default selection is today with the time set to 00:00:00; milliseconds are left as
        // they were.
        selectedDate.set(selectedDate.get(Calendar.YEAR), selectedDate.get(Calendar.MONTH), selectedDate.get(Calendar.DAY_OF_MONTH), 0, 0, 0);
        // 可选范围：十年前至今
        Calendar startDate = Calendar.getInstance();
        // The selectable range runs from ten years before today up to today.
        startDate.set(
                startDate.get(Calendar.YEAR) - 10,
                startDate.get(Calendar.MONTH),
                startDate.get(Calendar.DAY_OF_MONTH),
                startDate.get(Calendar.HOUR),
                startDate.get(Calendar.MINUTE));
        Calendar endDate = Calendar.getInstance();
        endDate.set(endDate.get(Calendar.YEAR),
                endDate.get(Calendar.MONTH),
                endDate.get(Calendar.DAY_OF_MONTH),
                endDate.get(Calendar.HOUR),
                endDate.get(Calendar.MINUTE));
        //时间选择器 ，自定义布局
        pvCustomTime = new TimePickerBuilder(context, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // The picker returns a Date, which is stored in epoch seconds to match the bounds
                // passed in and out.
                long time = date.getTime() / 1000;
                if ("1".equals(timeType)) {
                    // A start is rejected only if it is later than an existing end. Because the
                    // end is the last second of its day, a start on the same day as the end is
                    // allowed.
                    if (timeLong2 != 0 && time > timeLong2) {
                        ToastUtils.showShort("开始时间不能大于结束时间");
                    } else {
                        timeLong1 = time;
                        timeStr1 = getTime(date);
                        tv_start.setText(timeStr1);
                    }
                } else {
                    // Compared before the end-of-day extension, so choosing the same day as the
                    // start passes when both picked values are equal.
                    if (time < timeLong1) {
                        ToastUtils.showShort("结束时间不能小于开始时间");
                    } else {
                        // Extends the picked value to the last second of that day. For example, a
                        // picked value of 1000000 is stored as 1086399.
                        timeLong2 = time + 24 * 60 * 60 - 1;
                        timeStr2 = getTime(date);
                        tv_end.setText(timeStr2);
                    }
                }
            }
        })
                .setDate(selectedDate)
                .setRangDate(startDate, endDate)
                .setLayoutRes(R.layout.pickerview_custom_time, new CustomListener() {
                    @Override
                    public void customLayout(View v) {
                        final TextView tvConfirm = v.findViewById(R.id.tv_confirm);
                        ImageView ivClose = v.findViewById(R.id.iv_close);
                        tvConfirm.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // returnData delivers the wheels' current values to onTimeSelect;
                                // the picker is then closed.
                                pvCustomTime.returnData();
                                pvCustomTime.dismiss();
                            }
                        });
                        ivClose.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                pvCustomTime.dismiss();
                            }
                        });
                    }
                })
                .setItemVisibleCount(4)
                .setContentTextSize(18)
                .setType(new boolean[]{true, true, true, false, false, false})
                .setLabel("年", "月", "日", "时", "分", "秒")
                .setLineSpacingMultiplier(3.5f)
                .setTextXOffset(0, 0, 0, 40, 0, -40)
                .isCenterLabel(false)
                .setDividerColor(ContextCompat.getColor(context, R.color.color_f2))
                .isDialog(true)
                .build();
    }

    /**
     * Formats using the device's default time zone.
     */
    public static String getTime(Date date) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        return format.format(date);
    }

    /**
     * Takes milliseconds, which is why callers multiply stored seconds by 1000.
     */
    public static String getTime2(Long millis) {
        Date date = new Date(millis);//毫秒转成日期格式
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        return format.format(date);
    }

    public interface OnListClickListener {
        void confirmClick(String left, String right);
    }

    public interface OnSureListener {
        void confirmClick();
    }

    /**
     * value is the trimmed keyword. startTime and endTime are epoch seconds as decimal strings,
     * with "0" meaning unset.
     */
    public interface OnBaClickListener {
        void onClickListener(String value, String startTime, String endTime);
    }
}
