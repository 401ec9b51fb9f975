/*
 * Defers inflating a subclass's layout until the fragment both has a view and is visible to the
 * user. onCreateView returns a cached FrameLayout that may hold a placeholder. setUserVisibleHint
 * and onHiddenChanged track visibility and, through onVisible, call lazyLoad. lazyLoad inflates
 * getLayoutId into that container once, then calls onContentInflated, onDataReady and initData in
 * that order. The container and content view are kept across view recreations, and each
 * onCreateView allows one more load.
 */
package com.solnorix.plugin.admin.commons.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.solnorix.utils.StringCodec;

/**
 * Fragment基类(带缓存机制，Fragment会缓存起来)
 */
public abstract class LazyFragment extends Fragment {

    private String tag = getClass().getName();

    /**
     * 实际的ContentView
     */
    private View contentView;

    /**
     * contentView容器
     */
    private ViewGroup container;

    /**
     * Fragment的View是否创建
     */
    private boolean viewCreated;

    /**
     * 当前Fragment是否对用户可见
     */
    private boolean userVisible;

    /**
     * 是否需要加载真正的ContentView
     */
    private boolean needLoad = true;
    private boolean viewInited = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        StringCodec.logDebug("BaseLazyFragment", "onCreateView  " + tag);
        // Resetting needLoad lets each new view creation run the load callbacks once more; the
        // content view is reused, so only the callbacks repeat.
        needLoad = true;
        viewCreated = true;
        viewInited = true;
        ViewGroup contentWrapper = ensureContainer();
        // Loads at once only if visibility was already reported before the view existed; otherwise
        // the first later visible change does it.
        lazyLoad();
        return contentWrapper;
    }

    /**
     * The FrameLayout is built on first use only, so later onCreateView calls return the same
     * container with its content already inside.
     */
    private ViewGroup ensureContainer() {
        if (null == container) {
            container = new FrameLayout(getActivity());
            ViewGroup placeholder = createPlaceholderView();
            if (null != placeholder) {
                container.addView(placeholder);
            }
        }
        return container;
    }

    /**
     * A subclass may return a view shown until the real layout replaces it; null leaves the
     * container empty.
     */
    protected ViewGroup createPlaceholderView() {
        return null;
    }

    @Override
    public final void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (getUserVisibleHint()) {
            userVisible = true;
            onVisible();
            if (viewInited) {
            }
        } else {
            userVisible = false;
            onInvisible();
            if (viewInited) {
            }
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            userVisible = true;
            onVisible();
        } else {
            userVisible = false;
            onInvisible();
        }
    }

    /**
     * A subclass that overrides this without calling super stops lazy loading on visibility
     * changes.
     */
    protected void onVisible() {
        lazyLoad();
    }

    protected void onInvisible() {

    }

    @Override
    public final void onResume() {
        super.onResume();
    }

    /**
     * 加载页面
     */
    private void lazyLoad() {
        // Example: a view created while hidden returns here; a later setUserVisibleHint(true)
        // passes all three checks, then needLoad, now false, blocks further runs until the next
        // onCreateView.
        if (!viewCreated || !userVisible || !needLoad) {
            return;
        }
        StringCodec.logDebug("BaseLazyFragment", "lazyLoad " + tag);
        needLoad = false;
        inflateContentView();
        onContentInflated(contentView);
        onDataReady();
        initData();
    }

    private void inflateContentView() {
        StringCodec.logDebug("BaseLazyFragment", "lazyInflatRealViewsIfNeeded " + tag);
        if (null == contentView) {
            contentView = LayoutInflater.from(getActivity()).inflate(getLayoutId(), null);
            // Removes the createPlaceholderView placeholder before adding the real layout.
            container.removeAllViews();
            container.addView(contentView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        }
    }

    /**
     * contentView 载入后的回调方法
     *
     * @param contentView
     */
    protected void onContentInflated(View contentView) {

    }

    /**
     * 当View创建后回调此方法
     */
    protected void onDataReady() {

    }

    /**
     * 初始化数据
     */
    protected abstract void initData();

    @Override
    public void onPause() {
        super.onPause();
    }

    public abstract int getLayoutId();
}
