/*
 * Drives a TextView through a countdown. The view is disabled when the timer is built, shows the
 * remaining seconds on each tick, and at the finish shows the re-request text and is enabled
 * again.
 */
package com.solnorix.admin.commons.countdown;

import android.content.Context;
import android.os.CountDownTimer;
import android.widget.TextView;

import com.solnorix.admin.commons.CommonResources;

/**
 * Description: 短信验证码倒计时
 */
public class AuthCodeCountDown extends CountDownTimer{

    private TextView textView;
    private Context context;

    /**
     * 获得按钮，倒计时会改变按钮文字显示
     * @param millisInFuture
     * @param countDownInterval
     * @param textView
     */
    public AuthCodeCountDown(long millisInFuture, long countDownInterval, TextView textView, Context context) {
        super(millisInFuture, countDownInterval);
        this.textView = textView;
        this.context = context;
        this.textView.setEnabled(false);
    }

    public AuthCodeCountDown(TextView textView, Context context) {
        // Defaults to sixty seconds with one-second ticks. The view is disabled here already, so
        // start() must follow or the view stays disabled.
        this(60*1000l, 1000l, textView, context);
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Integer division drops the fraction, so 59500 ms left shows 59.
        textView.setText(context.getString(CommonResources.CommonStringIds.ac_format_count_down, millisUntilFinished / 1000));
    }

    @Override
    public void onFinish() {
        textView.setText(CommonResources.CommonStringIds.ac_reget_auth_code);
        this.textView.setEnabled(true);
    }
}
