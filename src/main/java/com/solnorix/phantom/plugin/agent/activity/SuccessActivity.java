/*
 * Confirmation screen shown after an agent business submission. It reads the AgentBusinessInfo
 * passed in by start() and shows the plate with its color, the card name, the phone number and
 * today's date. Back, the return button and the record button all call ActivityStack.finishAll();
 * the record button then also opens AgentBusinessListActivity.
 */
package com.solnorix.phantom.plugin.agent.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.solnorix.admin.commons.countdown.PathBuilder;
import com.solnorix.admin.commons.util.IntervalTimer;
import com.solnorix.phantom.plugin.agent.R;
import com.solnorix.phantom.plugin.agent.bean.AgentBusinessInfo;
import com.solnorix.phantom.plugin.agent.helper.ActivityStack;
import com.solnorix.utils.date.DateUtils;

public class SuccessActivity extends BaseAgentActivity {

    //车牌号
    private TextView plateNumberText;
    //卡类型
    private TextView cardTypeText;
    //办理时间
    private TextView timeText;
    //手机号
    private TextView phoneText;


    //查看办理记录
    private TextView checkRecordButton;
    //回到办理业务
    private TextView backToBusinessButton;

    /**
     * Read from the intent extra, and its fields are used right away in initViews, so callers must
     * launch this screen through start() with a non-null info.
     */
    private AgentBusinessInfo businessInfo;

    @Override
    protected int getTitleResId() {
        return R.string.label_agent_commit_success;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_business_success;
    }

    @Override
    protected void initViews() {
        super.initViews();
        businessInfo = (AgentBusinessInfo) getIntent().getSerializableExtra("agent_business_info");

        plateNumberText = findViewById(R.id.tv_plate_number);
        cardTypeText = findViewById(R.id.tv_card_type);
        timeText = findViewById(R.id.tv_time);
        phoneText = findViewById(R.id.tv_phone);
        checkRecordButton = findViewById(R.id.tv_check_business_record);
        backToBusinessButton = findViewById(R.id.tv_back_business);

        plateNumberText.setText(PathBuilder.build(businessInfo.plateNumber, "(", businessInfo.plateColor, ")"));
        cardTypeText.setText(businessInfo.cardName);
        // Shows the date this screen is built, not a time carried in businessInfo.
        timeText.setText(DateUtils.format(System.currentTimeMillis(), "yyyy-MM-dd"));
        phoneText.setText(businessInfo.phone);
    }

    /**
     * Back clears the tracked activity stack instead of returning one step to the submission form.
     */
    @Override
    protected void handleBack() {
        ActivityStack.getInstance().finishAll();
    }

    @Override
    protected void initData() {
        super.initData();

        checkRecordButton.setOnClickListener(new IntervalTimer() {
            @Override
            public void onSafeClick(View v) {
                // finishAll is called before the record list is started, so the list opens after
                // the tracked activities have been asked to finish.
                ActivityStack.getInstance().finishAll();
                // 查看办理记录

                AgentBusinessListActivity.start(SuccessActivity.this);
            }

        });

        backToBusinessButton.setOnClickListener(new IntervalTimer() {
            @Override
            public void onSafeClick(View v) {
                ActivityStack.getInstance().finishAll();
            }

        });
    }

    /**
     * The extra key must match the one read in initViews.
     */
    public static void start(Activity activity, AgentBusinessInfo info) {
        Intent starter = new Intent(activity, SuccessActivity.class);
        starter.putExtra("agent_business_info", info);
        activity.startActivity(starter);
    }

    @Override
    protected String getStateTrackKey() {
        return "";
    }
}
