/*
 * Compound view with a pay-pledge action and a back action, each wired to a click listener the
 * caller passes in. Construction inflates the layout into this view and binds both text views, so
 * the setters can be called right after the constructor.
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

public class AgentPledgeAuthView extends FrameLayout {
    private TextView payView;
    private TextView backView;
    private Activity activity;

    public AgentPledgeAuthView(@NonNull Context context) {
        super(context);
        setup(context);
    }

    public AgentPledgeAuthView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setup(context);
    }

    public AgentPledgeAuthView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setup(context);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public AgentPledgeAuthView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        setup(context);
    }

    private void setup(Context context) {
        // Only an Activity context works; any other Context makes this cast throw during
        // construction.
        activity = (Activity) context;
        LayoutInflater.from(context).inflate(R.layout.view_agent_pledge_auth, this);
        // Finding views on this is valid because the inflated layout was attached to this view.
        bindViews(this);
    }

    private void bindViews(View view) {
        payView = (TextView) view.findViewById(R.id.tv_pay_pledge);
        backView = (TextView) view.findViewById(R.id.tv_back);
    }

    /**
     * Null clears the listener. A view keeps one click listener, so a later call replaces an
     * earlier one.
     */
    public void setOnPayClick(@Nullable OnClickListener listener) {
        payView.setOnClickListener(listener);
    }

    public void setOnBackClick(@Nullable OnClickListener listener) {
        backView.setOnClickListener(listener);
    }
}
