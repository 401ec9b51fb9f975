/*
 * Builds a dialog window around an inflated base layout that holds a title, a content text, a
 * close button and a container. The container receives the view a subclass returns from
 * createContentView. The constructor inflates and wires these views and sets the window width.
 * show() then sets the layout as the window content and colors the content text by level, so the
 * level must be set before show. The setters write to the held title and content views directly,
 * and they post a line-count check so multi-line content can take a different gravity once it has
 * been laid out.
 */
package com.solnorix.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Point;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.solnorix.dialog.listener.CloseClickListener;
import com.solnorix.dialog.listener.DialogCallback;
import com.solnorix.dialog.model.DialogLevel;

/**
 * 弹出窗-基类
 *
 */
public abstract class BaseDialog extends Dialog {

    private View rootView; // 弹出框ROOTVIEW
    /**
     * 关闭对话框 事件监听器
     */
    private CloseClickListener clickListener;

    /**
     * 弹出框标题
     */
    private TextView titleView;
    /**
     * 弹出框内容
     */
    private TextView contentView;

    private EditText editText;

    /**
     * 关闭按钮
     */
    private ImageView closeButton;

    /**
     * 回调函数
     */
    protected DialogCallback callback;

    /**
     * Read only in applyDialogStyle, on each show.
     */
    protected DialogLevel level;

    public BaseDialog(Context context, int defStyle) {
        super(context, defStyle);
        // initViews calls the abstract createContentView from this superclass constructor. An
        // override therefore runs before its own class's field initializers and constructor body.
        initViews(context);
    }

    private void initViews(Context context) {
        this.setCanceledOnTouchOutside(true);

        LayoutInflater inflater = LayoutInflater.from(context);
        rootView = inflater.inflate(DialogResources.DialogLayoutIds.wlqq_dialog_base_layout, null);
        titleView = rootView.findViewById(DialogResources.DialogViewIds.dialog_tv_title);
        contentView = rootView.findViewById(DialogResources.DialogViewIds.dialog_tv_content);
        editText = rootView.findViewById(DialogResources.DialogViewIds.dialog_et_content);
        closeButton = rootView.findViewById(DialogResources.DialogViewIds.close_dialog);
        // The close listener is told first, then the dialog is dismissed. An exception from
        // dismiss is printed and not thrown.
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    clickListener.onCloseClick(v);
                }
                try {
                    dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        // 创建内容View，并绑定
        FrameLayout container = rootView.findViewById(DialogResources.DialogViewIds.dialog_container);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        View contentView = createContentView(context);
        if (contentView != null) {
            container.addView(contentView, lp);
        }

        Point size = new Point();
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        wm.getDefaultDisplay().getSize(size);

        WindowManager.LayoutParams winLp = getWindow().getAttributes();
        // Dividing before multiplying keeps the math in ints and rounds down: a width of 1080
        // gives 108 * 7 = 756, and 1085 also gives 756.
        winLp.width = size.x / 10 * 7; // 自定义宽度
        getWindow().setAttributes(winLp);
    }

    /**
     * 替换dialog内容
     * @param view
     */
    public void replaceContent(View view) {
        // Removes every child of the root, including the title, content and close views, so later
        // calls to their setters change views that are no longer shown. The root must be a
        // ViewGroup, or the cast throws.
        ViewGroup viewGroup = (ViewGroup) this.rootView;
        viewGroup.removeAllViews();
        viewGroup.addView(view);
    }
    public void addContent(View view){
        ViewGroup viewGroup = (ViewGroup) this.rootView;
        // Keeps only the last two children of the root and puts the new view first. With four
        // children the first two are removed, leaving three; with two or fewer, nothing is
        // removed.
        int removeNum = viewGroup.getChildCount()-2;
        if(removeNum > 0){
            viewGroup.removeViews(0, removeNum);
        }
        viewGroup.addView(view, 0);
    }

    /**
     * 由子类创建View,并返回
     *
     * @param context
     * @return
     */
    protected abstract View createContentView(Context context);

    private void applyDialogStyle() {
        Window dialogWindow = getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        dialogWindow.setWindowAnimations(0);
        // Sets the root as the window content again on every show.
        dialogWindow.setContentView(rootView);

        // Starts from the ordinary color, so a null level, ALERT, and any level not checked below
        // all use it.
        int contentColor = getContext().getResources().getColor(DialogResources.ColorRes.dialog_ordinary_alert_content_color);
        if (level != null) {
            if (level == DialogLevel.ALERT) {
                contentColor = getContext().getResources().getColor(DialogResources.ColorRes.dialog_ordinary_alert_content_color);
            } else if (level == DialogLevel.IMPORTANT) {
                contentColor = getContext().getResources().getColor(DialogResources.ColorRes.dialog_important_alert_content_color);
            } else if (level == DialogLevel.WARN) {
                contentColor = getContext().getResources().getColor(DialogResources.ColorRes.dialog_warn_alert_content_color);
            }
        }
        contentView.setTextColor(contentColor);


    }

    @Override
    public void show() {
        // Exceptions from showing or styling are printed and dropped, so a caller gets no error
        // when the window cannot be shown.
        try {
            super.show();
            applyDialogStyle();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setTitleText(CharSequence title) {
        // Null or empty text falls back to the default title string.
        if (TextUtils.isEmpty(title)) {
            titleView.setText(getContext().getString(DialogResources.DialogStringIds.dialog_default_title));
        } else {
            titleView.setText(title);
        }
    }

    public void setTitleVisibility(int visibility) {
        titleView.setVisibility(visibility);
    }

    public void setTitleRes(int titleRes) {
        // A zero or negative id falls back to the default title, as empty text does in
        // setTitleText.
        if (titleRes <= 0) {
            titleView.setText(getContext().getString(DialogResources.DialogStringIds.dialog_default_title));
        } else {
            titleView.setText(titleRes);
        }
    }

    public void setContentText(CharSequence content) {
        if (TextUtils.isEmpty(content)) {
            contentView.setText(null);
        } else {
            contentView.setText(content);
            // getLineCount is only meaningful after layout, so the check is posted. This method
            // never restores the earlier gravity, so a later one-line text keeps the left
            // alignment.
            contentView.post(new Runnable() {
                @Override
                public void run() {
                    if (contentView.getLineCount() > 1) {
                        contentView.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
                    }
                }
            });
        }
    }

    /**
     * 设置文本显示位置
     * */
    public void setContentTextWithGravity(final CharSequence content, final int gravity){
        if (TextUtils.isEmpty(content)) {
            contentView.setText(null);
        } else {
            contentView.setText(content);
            // Unlike setContentText, this applies the caller's gravity, and only when the text
            // wraps to more than one line; one-line text keeps the current gravity.
            contentView.post(new Runnable() {
                @Override
                public void run() {
                    if (contentView.getLineCount() > 1) {
                        contentView.setGravity(gravity);
                    }
                }
            });
        }
    }

    public void setContentTextSize(float size) {
        // The size is read as scaled pixels, so it follows the user's font scale.
        contentView.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
    }

    public void setMessageTextRes(int contentTextRes) {
        // A zero or negative id clears the text instead of loading a resource.
        if (contentTextRes <= 0) {
            contentView.setText(null);
        } else {
            contentView.setText(contentTextRes);
            contentView.post(new Runnable() {
                @Override
                public void run() {
                    if (contentView.getLineCount() > 1) {
                        contentView.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
                    }
                }
            });
        }
    }

    public void setCallback(DialogCallback callback) {
        this.callback = callback;
    }

    public void setLevel(DialogLevel level) {
        this.level = level;
    }

    public void setCloseButtonVisible(boolean visible) {
        if (closeButton != null) {
            closeButton.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    public void setTitleBold(boolean isTitleBold) {
        if (titleView != null) {
            if (isTitleBold) {
                titleView.setTypeface(Typeface.DEFAULT_BOLD);
            } else {
                titleView.setTypeface(Typeface.DEFAULT);
            }
        }
    }
}
