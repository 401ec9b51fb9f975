/*
 * Builds a dialog body from the two-button layout, with a left and a right button whose text and
 * color callers can set. createContentView inflates the layout and wires both buttons. The text,
 * color and highlight setters write to button fields that only createContentView assigns, so they
 * must run after it.
 */
package com.solnorix.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import com.solnorix.dialog.model.ButtonPosition;

public class SingleButtonDialog extends BaseDialog {
    private Button leftButton;
    private Button rightButton;

    public SingleButtonDialog(Context context, int theme) {
        super(context, theme);
    }

    @Override
    protected View createContentView(Context context) {
        View view = LayoutInflater.from(context).inflate(DialogResources.DialogLayoutIds.wlqq_dialog_two_btn, null);
        // Each button is found in two steps, side container first and then its inner dialog_btn
        // view, because both sides share that inner id.
        leftButton = view.findViewById(DialogResources.DialogViewIds.dialog_btn_left).findViewById(DialogResources.DialogViewIds.dialog_btn);
        rightButton = view.findViewById(DialogResources.DialogViewIds.dialog_btn_right).findViewById(DialogResources.DialogViewIds.dialog_btn);

        leftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A click dismisses first, then reports the side to the callback if one is set;
                // with none, the click only closes the dialog.
                dismiss();
                if (callback != null) {
                    callback.onLeftClick(SingleButtonDialog.this, v);
                }
            }
        });

        rightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (callback != null) {
                    callback.onRightClick(SingleButtonDialog.this, v);
                }
            }
        });

        return view;
    }

    public void setLeftText(CharSequence text) {
        if (TextUtils.isEmpty(text)) {
            leftButton.setText(getContext().getString(DialogResources.DialogStringIds.dialog_default_left_btn));
        } else {
            leftButton.setText(text);
        }
    }

    /**
     * A resId of 0 or below counts as unset and shows the default left label; empty or null text
     * in setLeftText does the same, and the right-side setters follow both rules with the default
     * right label.
     */
    public void setLeftTextRes(int resId) {
        if (resId <= 0) {
            leftButton.setText(getContext().getString(DialogResources.DialogStringIds.dialog_default_left_btn));
        } else {
            leftButton.setText(resId);
        }
    }

    public void setRightText(CharSequence text) {
        if (TextUtils.isEmpty(text)) {
            rightButton.setText(getContext().getString(DialogResources.DialogStringIds.dialog_default_right_btn));
        } else {
            rightButton.setText(text);
        }
    }

    public void setRightTextRes(int resId) {
        if (resId <= 0) {
            rightButton.setText(getContext().getString(DialogResources.DialogStringIds.dialog_default_right_btn));
        } else {
            rightButton.setText(resId);
        }
    }

    public void setRightTextColor(int color) {
        rightButton.setTextColor(color);
    }

    public void setLeftTextColor(int color) {
        leftButton.setTextColor(color);
    }

    /**
     * Only the named side is recolored; a null position changes nothing, and the other button
     * keeps its current color.
     */
    public void highlightPosition(ButtonPosition position) {
        if (position!= null) {
            if (position == ButtonPosition.LEFT) {
                leftButton.setTextColor(getContext().getResources().getColor(DialogResources.ColorRes.wlqq_high_light_text_color));
            }
            if (position == ButtonPosition.RIGHT) {
                rightButton.setTextColor(getContext().getResources().getColor(DialogResources.ColorRes.wlqq_high_light_text_color));
            }
        }
    }
}
