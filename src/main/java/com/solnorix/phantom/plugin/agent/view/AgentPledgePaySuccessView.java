/*
 * Compound view that displays a pledge amount and a back-home text whose click the caller handles.
 * Each constructor inflates the layout into this view, binds both text views and casts the context
 * to Activity.
 */
package com.solnorix.phantom.plugin.agent.view;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.solnorix.phantom.plugin.agent.R;

public class AgentPledgePaySuccessView extends FrameLayout {
    private TextView pledgeNumText;
    private TextView backHomeText;
    private Activity activity;

    public AgentPledgePaySuccessView(@NonNull Context context) {
        super(context);
        setup(context);
    }

    public AgentPledgePaySuccessView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setup(context);
    }

    public AgentPledgePaySuccessView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setup(context);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public AgentPledgePaySuccessView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        setup(context);
    }

    private void setup(Context context) {
        // Construction requires an Activity context; any other Context makes this cast throw.
        activity = (Activity) context;
        LayoutInflater.from(context).inflate(R.layout.view_agent_pledge_success, this);
        bindViews(this);
    }

    private void bindViews(View view) {
        // Both lookups search this view's own tree, which holds the layout inflated just before.
        pledgeNumText = (TextView) view.findViewById(R.id.tv_pledge_num);
        backHomeText = (TextView) view.findViewById(R.id.tv_back_home);
    }

    /**
     * The text is shown as given; no formatting is applied to the amount.
     */
    public void setPayNum(CharSequence num) {
        pledgeNumText.setText(num);
    }

    /**
     * A later call replaces the previous listener, and null removes it.
     */
    public void setBackHomeOnClickListener(@Nullable OnClickListener listener) {
        backHomeText.setOnClickListener(listener);
    }
}
