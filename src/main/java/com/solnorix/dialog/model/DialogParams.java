/*
 * A mutable bag of public fields with defaults. Callers set what they need after construction, and
 * the getters only mirror fields that are also public.
 */
package com.solnorix.dialog.model;

import android.view.Gravity;
import android.view.View;

/**
 * 弹出框基本参数, read by DialogFactory.
 */
public class DialogParams {

    public String title;
    public String content;
    public DialogLevel level;
    public String leftBtnTxt;
    public String rightBtnTxt;

    /**
     * In sp.
     */
    public float mContentTextSize = 15f;
    /**
     * The flags are combined with '|', so content is left-aligned and vertically centred.
     */
    public int mContentGravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
    public boolean isCancelable = true;

    /**
     * 0 keeps the button's own color.
     */
    public int leftBtnColor;
    public int rightBtnClolr;

    public View customContentView;
    public View customContentViewWithOutButton;

    /**
     * showCloseBtn and titleBold start false, leftBtnColor and rightBtnClolr start at 0, and both
     * custom views start null.
     */
    public boolean showCloseBtn;
    public boolean titleBold;
    public boolean showTitle = true;
    /**
     * The right button is highlighted unless this is changed.
     */
    public ButtonPosition highLightBtnPosition = ButtonPosition.RIGHT;

    /**
     * Only these five values are set here. Every other field keeps its default until it is
     * assigned.
     */
    public DialogParams(String title, String content, DialogLevel level, String leftBtnTxt, String rightBtnTxt) {
        this.title = title;
        this.content = content;
        this.level = level;
        this.leftBtnTxt = leftBtnTxt;
        this.rightBtnTxt = rightBtnTxt;
    }

    public boolean isShowCloseBtn() {
        return showCloseBtn;
    }

    public boolean isTitleBold() {
        return titleBold;
    }

    public boolean isShowTitle() {
        return showTitle;
    }

    public ButtonPosition getHighLightBtnPostion() {
        return highLightBtnPosition;
    }
}
