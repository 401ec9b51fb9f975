/*
 * Fills BaseTitleBar's three slots: a padded, vertically centred TextView on the left, a one-line
 * bold title in the middle, and nothing on the right. The public setters act on the views kept
 * from those create calls. The setters only ever change the back button's drawables and spacing
 * and the title text, never layout or colours.
 */
package com.solnorix.plugincommons.widget.titlebar;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.solnorix.utils.display.DisplayUtils;

/**
 * Title bar with a back button on the left and a title in the middle. The views are made from the
 * BaseTitleBar constructor, so their fields have no initialisers.
 */
public class WLQQTitleBarWidget extends BaseTitleBar {

    private TextView leftBtn;

    private TextView titleView;

    public WLQQTitleBarWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected View createLeftView(Context context) {
        leftBtn = new TextView(context);
        leftBtn.setGravity(Gravity.CENTER_VERTICAL);
        // 12dp is converted to pixels for the screen density and applied to the left and right
        // sides only.
        int padding = DisplayUtils.dpToPx(context, 12);
        leftBtn.setPadding(padding, 0, padding, 0);
        return leftBtn;
    }

    @Override
    protected View createTitleView(Context context) {
        titleView = new TextView(context);
        titleView.setSingleLine(true);
        // A long title ends in an ellipsis instead of wrapping onto a second line.
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        // The colour is an opaque ARGB value: alpha FF followed by a dark grey.
        titleView.setTextColor(0xFF333333);
        titleView.setTypeface(Typeface.DEFAULT_BOLD);
        return titleView;
    }

    @Override
    protected View createRightView(Context context) {
        // Returning null means this bar has no right view.
        return null;
    }

    public void setLeftBtnCompoundDrawablePadding(int padding) {
        // This is the pixel gap between the button's text and the drawables set below.
        leftBtn.setCompoundDrawablePadding(padding);
    }

    public void setLeftBtnCompoundDrawables(Drawable left, Drawable top, Drawable right, Drawable bottom) {
        // The drawables' intrinsic sizes become their bounds, so callers need not call setBounds;
        // pass null for a side that has no drawable.
        leftBtn.setCompoundDrawablesWithIntrinsicBounds(left, top, right, bottom);
    }

    public void setTitleText(CharSequence title) {
        titleView.setText(title);
    }
}
