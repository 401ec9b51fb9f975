/*
 * Keeps one number, offset, between minus the menu's width and 0, and translates both children by
 * it. The content moves by offset and the menu by its width plus offset, so at 0 the menu sits
 * just past the right edge and at -width it lies flush at the right. Touch events from the caller
 * change offset, and closeItem, setContentView and onLayout reapply it.
 */
package com.solnorix.swipemenulistview;

import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * A list row: the caller's row view with its menu waiting past the right edge. Swiping left
 * slides both along to uncover the menu; a release past half the menu's width leaves it open.
 */
public class SwipeItemView extends FrameLayout {
    private View contentView;
    private final MenuItemView menuView;
    private boolean open;
    private float downX;
    private float downOffset;
    private float offset;

    SwipeItemView(View contentView, MenuItemView menuView) {
        super(contentView.getContext());
        this.menuView = menuView;
        addView(menuView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT,
                Gravity.END));
        setContentView(contentView);
    }

    View getContentView() {
        return contentView;
    }

    /**
     * Puts the caller's row view in place, keeping a fixed height it asked for.
     */
    void setContentView(View view) {
        // The same view handed back on rebind stays in place, which avoids a remove and re-add.
        if (view == contentView) {
            return;
        }
        if (contentView != null) {
            removeView(contentView);
        }
        ViewGroup.LayoutParams params = view.getLayoutParams();
        // A positive fixed height from the row's own params is kept. MATCH_PARENT, WRAP_CONTENT
        // (both negative) or missing params become WRAP_CONTENT.
        int height = params != null && params.height > 0 ? params.height : LayoutParams.WRAP_CONTENT;
        contentView = view;
        // Index 0 puts the content below the menu in drawing order; a closed menu is moved out of
        // the way by translation.
        addView(view, 0, new LayoutParams(LayoutParams.MATCH_PARENT, height));
        // Reapplying the current offset makes a new content view start at the menu's slide
        // position.
        slideTo(offset);
    }

    MenuItemView getMenuView() {
        return menuView;
    }

    public boolean isOpen() {
        return open;
    }

    public void closeItem() {
        open = false;
        slideTo(0);
    }

    /**
     * Follows the finger from the down on; the up settles the row open or closed.
     */
    public void onSwipeEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                // Keeping the offset at touch-down lets a drag start from a row that is already
                // open.
                downOffset = offset;
                break;
            case MotionEvent.ACTION_MOVE:
                // For example, starting open at -200 and moving the finger 80px right gives -120;
                // slideTo clamps the result.
                slideTo(downOffset + event.getX() - downX);
                break;
            case MotionEvent.ACTION_UP:
                // With a 200px menu, an offset of -101 opens (101 > 100), while -100 closes.
                open = -offset > menuView.getWidth() / 2f;
                slideTo(open ? -menuView.getWidth() : 0);
                break;
        }
    }

    /**
     * The menu's width is known only now: keeps a closed menu past the right edge.
     */
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        slideTo(offset);
    }

    /**
     * Moves the row by x, between fully open (minus the menu's width) and closed (0).
     */
    private void slideTo(float x) {
        // The value is clamped: with a 200px menu, -250 becomes -200 and 30 becomes 0. Before
        // layout the width is 0, so every x gives 0.
        offset = Math.max(-menuView.getWidth(), Math.min(0, x));
        contentView.setTranslationX(offset);
        // The menu sits at width plus offset: 200 when closed, just past the edge, and 0 when
        // fully open.
        menuView.setTranslationX(menuView.getWidth() + offset);
    }
}
