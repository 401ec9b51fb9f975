/*
 * Compound view that inflates a layout holding a success count and its label. It exposes setters
 * for both, taking either text or a string resource id. All four constructors run the same setup,
 * which inflates the layout, binds the two text views and then calls the onViewInflated hook.
 */
package com.solnorix.phantom.plugin.agent.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.solnorix.phantom.plugin.agent.R;

public class AgentOverView extends FrameLayout {
    private TextView successNumText;
    private TextView labelText;

    public AgentOverView(@NonNull Context context) {
        super(context);
        setup(context);
    }

    public AgentOverView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setup(context);
    }

    public AgentOverView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setup(context);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public AgentOverView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        setup(context);
    }

    private void setup(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.view_agent_over_view, this);
        bindViews(view);
        // Called last, so a subclass overriding it can already use the bound text views.
        onViewInflated();
    }

    private void bindViews(View view) {
        // Looks views up on this rather than on the view argument; both work because inflate
        // attached the layout to this.
        successNumText = findViewById(R.id.tv_success_num);
        labelText = findViewById(R.id.tv_label_success);
    }

    public void setSuccessNumText(CharSequence text) {
        successNumText.setText(text);
    }

    public void setSuccessNumText(int textId) {
        successNumText.setText(textId);
    }

    public void setLabelText(CharSequence labelText) {
        this.labelText.setText(labelText);
    }

    public void setLabelText(int labelTextId) {
        this.labelText.setText(labelTextId);
    }

    /**
     * Hook for subclasses to adjust the view once inflation and binding are done.
     */
    protected void onViewInflated() {
        // nothing to do
    }
}
