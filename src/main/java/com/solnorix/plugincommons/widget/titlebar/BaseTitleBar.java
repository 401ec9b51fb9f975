/*
 * Builds a three-slot title bar. The constructor inflates a base layout holding left, title and
 * right containers, fills each with the view its subclass creates, and routes container clicks to
 * the registered button and title listeners. XML attributes can then hide slots, and once attached
 * the bar takes its height from a dimension resource. On each layout that changes its bounds, the
 * title container gets equal side margins matching the wider button container, so the title stays
 * centred.
 */
package com.solnorix.plugincommons.widget.titlebar;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.solnorix.plugin.admin.commons.PluginResources;

public abstract class BaseTitleBar extends FrameLayout {

    /**
     * Indexed by the integer value of the visibility attributes: 0 is VISIBLE, 1 is INVISIBLE and
     * 2 is GONE.
     */
    private static final int[] VISIBILITIES = {
            VISIBLE,
            INVISIBLE,
            GONE
    };

    /**
     * May be null; clicks are dropped until a listener is set.
     */
    protected OnBtnClickListener btnClickListener;

    protected OnTitleClickListener titleClickListener;

    protected FrameLayout leftContainer;

    protected FrameLayout titleContainer;

    protected FrameLayout rightContainer;

    public static interface OnBtnClickListener {
        void onLeftBtnClick(View btn);

        void onRightBtnClick(View btn);
    }

    public static interface OnTitleClickListener {
        void onTitleClick(View view);
    }

    public BaseTitleBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseTitleBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs);

        // The views must exist before attributes are applied, because applying them changes the
        // containers' visibility.
        initViews(context);
        applyAttributes(context, attrs);
    }

    private void initViews(Context context) {
        LayoutInflater.from(context).inflate(
                PluginResources.Layout.wlqq_widget_base_title_bar, this);

        // All three ids must exist in the inflated layout, since every later method dereferences
        // these containers.
        leftContainer = findViewById(PluginResources.Id.left_btn_container);
        titleContainer = findViewById(PluginResources.Id.title_container);
        rightContainer = findViewById(PluginResources.Id.right_btn_container);

        // Each created view is added wrap-content and centred in its container.
        LayoutParams lp = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.CENTER;

        // The create methods run inside the constructor, before any subclass field initializers,
        // so implementations must not depend on subclass fields. A null return keeps whatever the
        // inflated layout put in that container.
        View leftBtn = createLeftView(context);
        if (null != leftBtn) {
            leftContainer.removeAllViews();
            leftContainer.addView(leftBtn, lp);
        }

        View title = createTitleView(context);
        if (null != title) {
            titleContainer.removeAllViews();
            titleContainer.addView(title, lp);
        }

        View rightBtn = createRightView(context);
        if (null != rightBtn) {
            rightContainer.removeAllViews();
            rightContainer.addView(rightBtn, lp);
        }

        leftContainer.setClickable(true);
        rightContainer.setClickable(true);
        titleContainer.setClickable(true);

        // The listeners are attached to the containers, so the View passed on is the container,
        // not the inner button or title view, and a click anywhere in the container counts.
        leftContainer.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (btnClickListener != null) {
                    btnClickListener.onLeftBtnClick(v);
                }
            }
        });

        rightContainer.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (btnClickListener != null) {
                    btnClickListener.onRightBtnClick(v);
                }
            }
        });

        titleContainer.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (titleClickListener != null) {
                    titleClickListener.onTitleClick(v);
                }
            }
        });
    }

    protected abstract View createLeftView(Context context);

    protected abstract View createTitleView(Context context);

    protected abstract View createRightView(Context context);


    /**
     * Passing null empties the right slot; a new view is added wrap-content and centred, like the
     * views added during construction.
     */
    public void setRightView(@Nullable View rightView) {
        rightContainer.removeAllViews();
        if (rightView != null) {
            LayoutParams lp = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.gravity = Gravity.CENTER;
            rightContainer.addView(rightView, lp);
        }
    }

    private void applyAttributes(Context context, AttributeSet attrs) {
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs,
                    PluginResources.Styleable.TitleBarWidget);
            if (a != null) {
                // The default of 0 (VISIBLE) and any value outside 1..2 leave the container as
                // inflated; e.g. titleVisibility 2 maps to VISIBILITIES[2], which is GONE.
                int leftBtnVisibility = a.getInt(PluginResources.Styleable.TitleBarWidget_leftBtnVisibility, 0);
                int titleVisibility = a.getInt(PluginResources.Styleable.TitleBarWidget_titleVisibility, 0);
                int rightBtnVisibility = a.getInt(PluginResources.Styleable.TitleBarWidget_rightBtnVisibility, 0);

                if (leftBtnVisibility < VISIBILITIES.length && leftBtnVisibility > 0) {
                    setLeftBtnVisibility(VISIBILITIES[leftBtnVisibility]);
                }
                if (titleVisibility < VISIBILITIES.length && titleVisibility > 0) {
                    setTitleVisibility(VISIBILITIES[titleVisibility]);
                }
                if (rightBtnVisibility < VISIBILITIES.length && rightBtnVisibility > 0) {
                    setRightBtnVisibility(VISIBILITIES[rightBtnVisibility]);
                }
                a.recycle();
            }
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        // Each time the bar is attached, this replaces the height in the layout params the parent
        // gave it with the title bar dimension.
        ViewGroup.LayoutParams lp = getLayoutParams();
        lp.height = getResources().getDimensionPixelSize(
                PluginResources.Dimen.wlqq_title_bar_height);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (changed) {
            int leftWidth = leftContainer.getMeasuredWidth();
            int rightWidth = rightContainer.getMeasuredWidth();

            LayoutParams lp = (LayoutParams) titleContainer.getLayoutParams();

            // Both title margins use the wider side so the title stays centred, e.g. left 120px
            // and right 40px gives 120px on each side. These margins are written after
            // super.onLayout, so the title asks for a layout with them. When both widths are 0,
            // the previous margins stay.
            int maxHalfWidth = Math.max(leftWidth, rightWidth);
            if (maxHalfWidth > 0) {
                lp.leftMargin = maxHalfWidth;
                lp.rightMargin = maxHalfWidth;
                titleContainer.setLayoutParams(lp);
            }
        }
    }

    /**
     * 设置左边按钮可见性
     */
    public void setLeftBtnVisibility(int visibility) {
        leftContainer.setVisibility(visibility);
    }

    /**
     * 设置中间标题可见性
     */
    public void setTitleVisibility(int visibility) {
        titleContainer.setVisibility(visibility);
    }

    /**
     * 设置右边按钮可见性
     */
    public void setRightBtnVisibility(int visibility) {
        rightContainer.setVisibility(visibility);
    }

    public OnBtnClickListener getOnBtnClickListener() {
        return btnClickListener;
    }

    /**
     * Replaces any previous listener, since only one button listener is held at a time.
     */
    public void setOnBtnClickListener(OnBtnClickListener l) {
        btnClickListener = l;
    }

    public OnTitleClickListener getOnTitleClickListener() {
        return titleClickListener;
    }

    public void setOnTitleClickListener(OnTitleClickListener l) {
        titleClickListener = l;
    }

}
