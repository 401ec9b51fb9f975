/*
 * Base for the agent step screens. initViews looks up the title, back icon and step tracker, any
 * of which a subclass layout may lack, and registers the screen in ActivityStack, which onDestroy
 * undoes. Both the back icon and the system back key go through handleBack, which by default asks
 * for confirmation and finishes only if the user chooses to give up. Subclasses supply
 * getStateTrackKey to pick the highlighted step, or return a blank key to hide the tracker.
 */
package com.solnorix.phantom.plugin.agent.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.solnorix.admin.commons.util.IntervalTimer;
import com.solnorix.dialog.BaseDialog;
import com.solnorix.dialog.DialogFactory;
import com.solnorix.dialog.listener.DialogListener;
import com.solnorix.dialog.model.DialogLevel;
import com.solnorix.dialog.model.DialogParams;
import com.solnorix.phantom.plugin.agent.R;
import com.solnorix.phantom.plugin.agent.helper.ActivityStack;
import com.solnorix.phantom.plugin.agent.view.StateTrackView;
import com.solnorix.plugin.admin.commons.activity.BaseAdminPluginActivity;
import com.solnorix.utils.text.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 代理商各步骤界面的基类，提供标题、返回确认及步骤进度显示
 */
public abstract class BaseAgentActivity extends BaseAdminPluginActivity {

    protected TextView titleView;
    protected ImageView backButton;
    protected StateTrackView stateTrackView;

    protected void initViews() {
        super.initViews();

        titleView = findViewById(R.id.tv_title);
        backButton = findViewById(R.id.iv_back);
        stateTrackView = findViewById(R.id.stv_agent_state);

        // Each view is null-checked, so layouts without a header or tracker still work.
        if (titleView != null) {
            titleView.setText(getTitleResId());
        }
        if (backButton != null) {
            backButton.setOnClickListener(new IntervalTimer() {
                @Override
                public void onSafeClick(View v) {
                    handleBack();
                }
            });
        }
        setupStateTrack();
        // Registration here pairs with the removal in onDestroy, so each screen is tracked from
        // view setup until it is destroyed.
        ActivityStack.getInstance().addActivity(this);
    }

    /**
     * Subclasses may override this to change what both back paths do.
     */
    protected void handleBack() {
        showExitDialog();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityStack.getInstance().removeActivity(this);
    }

    private void setupStateTrack() {
        if (stateTrackView != null) {
            List<String> stateList = new ArrayList<>();
            stateList.add(getString(R.string.label_agent_business_second));
            stateList.add(getString(R.string.label_agent_business_first));
            stateList.add(getString(R.string.label_agent_business_third));
            stateList.add(getString(R.string.label_agent_business_four));
            stateList.add(getString(R.string.label_agent_business_five));
            // The five step labels are passed along with the key; a null, empty or whitespace-only
            // key hides the tracker instead.
            if (StringUtils.isNotBlank(getStateTrackKey())) {
                stateTrackView.setStates(stateList, getStateTrackKey());
            } else {
                stateTrackView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onBackPressed() {
        handleBack();
    }

    private void showExitDialog() {
        DialogParams dialogParams = new DialogParams(
                getString(R.string.tips),
                getString(R.string.labeel_agent_finish_tip),
                DialogLevel.ALERT,
                getString(R.string.label_give_up),
                getString(R.string.label_go_on_edit)
        );

        BaseDialog dialog = DialogFactory.create(this, dialogParams, new DialogListener() {
            @Override
            public void onLeftClick(BaseDialog dialog, View view) {
                // Choosing give up discards the step by finishing this screen; continue editing
                // leaves it open.
                finish();
            }

            @Override
            public void onRightClick(BaseDialog dialog, View view) {

            }
        });

        dialog.show();
    }

    protected abstract String getStateTrackKey();
}
