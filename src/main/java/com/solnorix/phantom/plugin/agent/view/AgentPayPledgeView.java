/*
 * Compound view showing a pledge amount and a go-to-pay text whose click handler the caller
 * supplies. Each constructor inflates the layout into this view, binds the two text views and
 * keeps the context as an Activity.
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

public class AgentPayPledgeView extends FrameLayout {
    private TextView pledgeNumText;
    private TextView goToPayText;
    private Activity activity;

    public AgentPayPledgeView(@NonNull Context context) {
        super(context);
        setup(context);
    }

    public AgentPayPledgeView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setup(context);
    }

    public AgentPayPledgeView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setup(context);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public AgentPayPledgeView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        setup(context);
    }

    private void setup(Context context) {
        // The view must be created from an Activity context; any other Context makes this cast
        // throw ClassCastException and construction fails.
        activity = (Activity) context;
        LayoutInflater.from(context).inflate(R.layout.view_agent_pledge_pay, this);
        // Binding from this works because inflate above attached the layout to this view.
        bindViews(this);
    }

    private void bindViews(View view) {
        pledgeNumText = (TextView) view.findViewById(R.id.tv_pledge_num);
        goToPayText = (TextView) view.findViewById(R.id.tv_go_to_pay);
    }

    public void setPayNum(CharSequence num) {
        pledgeNumText.setText(num);
    }

    /**
     * Passing null removes the click listener. The setters rely on the constructor having already
     * bound the views.
     */
    public void setOnPayClickListener(@Nullable OnClickListener listener) {
        goToPayText.setOnClickListener(listener);
    }
}
