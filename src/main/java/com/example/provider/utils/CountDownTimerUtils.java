/*
 * Drives a verification-code button's countdown. On each tick the TextView becomes unclickable,
 * turns grey and shows the remaining seconds. When the timer ends, the view is relabelled, made
 * clickable again and restyled.
 */
package com.example.provider.utils;

import android.annotation.SuppressLint;
import android.os.CountDownTimer;
import android.widget.TextView;

import com.example.provider.R;

/**
 * 计时器
 */
public class CountDownTimerUtils extends CountDownTimer {

    public TextView textView;

    /**
     * @param textView           传入的TextView
     * @param millisInFuture     总时长
     * @param countDownInterval  间隔时间
     */
    public CountDownTimerUtils(TextView textView, long millisInFuture, long countDownInterval) {
        // Both times are in milliseconds, and the countdown begins only when start() is called.
        super(millisInFuture, countDownInterval);
        this.textView = textView;
    }

    @Override
    @SuppressLint("SetTextI18n")
    public void onTick(long millisUntilFinished) {
        textView.setClickable(false);//设置不可点击
        textView.setBackgroundResource(R.drawable.gray_dark_wane);
        // Integer division floors the seconds, so 59,400 ms remaining shows 59.
        textView.setText("重新获取(" + millisUntilFinished / 1000 + "s)");//设置倒计时时间
        //设置按钮为灰色，这时是不能点击的

    }

    @Override
    public void onFinish() {
        textView.setText("重获验证码");
        textView.setClickable(true);//重新获得点击
        textView.setBackgroundResource(R.drawable.red_change_middle_wane);
    }


}
