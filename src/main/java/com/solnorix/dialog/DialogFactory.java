/*
 * Builds a single-button dialog from a DialogParams object. create checks its arguments and sets
 * the button texts, colors, highlight, cancelable flag, close button and title weight. applyParams
 * then fills in the custom views, title, content, level and callback.
 */
package com.solnorix.dialog;

import android.app.Activity;
import android.view.View;

import com.solnorix.dialog.listener.DialogCallback;
import com.solnorix.dialog.listener.DialogListener;
import com.solnorix.dialog.model.DialogParams;

/**
 * dialog 工厂类
 */
public class DialogFactory {
    /**
     * 单标题（列表，输入）弹出框
     *
     * @param activity 宿主Activity
     * @param params   单标题对话框基本参数信息
     * @param listener 监听器
     * @return
     */
    public static BaseDialog create(Activity activity, DialogParams params, final DialogListener listener) {
        if (activity == null) {
            throw new IllegalArgumentException("activity不能为空");
        }
        // 默认单按钮弹窗
        SingleButtonDialog dialog = new SingleButtonDialog(activity, DialogResources.DialogStyleIds.Dialog_Style);
        // params is checked only after the dialog has been built, so a null params still
        // constructs a dialog before the exception is thrown.
        if (params == null) {
            throw new IllegalArgumentException("对话框基本参数信息不能为空");
        }
        dialog.setLeftText(params.leftBtnTxt);
        dialog.setRightText(params.rightBtnTxt);
        dialog.setContentTextSize(params.mContentTextSize);
        dialog.setCancelable(params.isCancelable);
        dialog.setCloseButtonVisible(params.isShowCloseBtn());
        dialog.setTitleBold(params.isTitleBold());
        // A color of zero means unset, so the dialog keeps its own button colors.
        if(params.rightBtnClolr!=0){
            dialog.setRightTextColor(params.rightBtnClolr);
        }
        if(params.leftBtnColor!=0){
            dialog.setLeftTextColor(params.leftBtnColor);
        }
        dialog.highlightPosition(params.getHighLightBtnPostion());

        // The listener is passed on as the dialog's callback.
        applyParams(dialog, params, listener);

        return dialog;
    }

    private static void applyParams(BaseDialog dialog, DialogParams params, DialogCallback callback) {
        if (dialog != null) {

            // If both custom views are given, replaceContent below clears the root, which also
            // removes the view added here.
            if (params.customContentViewWithOutButton != null) {
                dialog.addContent(params.customContentViewWithOutButton);
            }
            // A replaced root no longer shows the title and content views, yet the title and
            // content setters below still write to them.
            if (params.customContentView != null) {
                dialog.replaceContent(params.customContentView);
            }
            if (params.isShowTitle()) {
                dialog.setTitleVisibility(View.VISIBLE);
            } else {
                dialog.setTitleVisibility(View.GONE);
            }
            dialog.setTitleText(params.title);
            dialog.setContentTextWithGravity(params.content,params.mContentGravity);
            dialog.setLevel(params.level);
            dialog.setCallback(callback);
            dialog.setContentTextSize(params.mContentTextSize);
        }
    }
}
