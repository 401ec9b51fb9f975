/*
 * A ListView that adds three features: swiping a row sideways to reveal its menu, pulling the top
 * down to refresh, and loading more rows when the list is scrolled to its end. onTouchEvent
 * handles each gesture. updateMoveDir locks it to X or Y from the movement summed since the down
 * event. A Y gesture drives the pull state machine (startPull, movePull, releasePull,
 * updateHeaderState) through refreshState. Otherwise mSwipeState decides whether events go to the
 * touched SwipeItemView or to normal scrolling. The list is its own scroll listener, so onScroll
 * and updateFooter can show the loading or no-more footer and call the footer listener. The paging
 * helpers forward to the PageCallback given to setPage, and loadPage or showFooter end a refresh.
 */
package com.solnorix.swipemenulistview;

import android.content.Context;
import android.support.v4.view.ViewConfigurationCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.HashMap;

public class SwipeMenuListView extends ListView
        implements AbsListView.OnScrollListener {
    /**
     * Row that receives swipe events; it is cleared when a swipe ends with the row closed, or when
     * another row is touched while this one is open.
     */
    private SwipeItemView mCurrentSwipeItem;
    private OnSwipeListener mOnSwipeListener;
    private MenuCreator mMenuCreator;
    private OnMenuItemClickListener mOnMenuItemClickListener;
    private Interpolator mCloseInterpolator;
    private Interpolator mOpenInterpolator;
    /**
     * Locked once per gesture by updateMoveDir and put back to NONE only on ACTION_UP.
     */
    public MoveDir mMoveDir = MoveDir.NONE;
    HeaderView headerView;
    /**
     * Previous pointer position; the two distances below sum the absolute movement since
     * ACTION_DOWN.
     */
    float mLastX;
    float mLastY;
    float mMoveDistanceX;
    float mMoveDistanceY;
    /**
     * 0 past the trigger (release to refresh), 1 pulled but below the trigger, 2 refreshing, 3
     * idle; movePull ignores moves in state 4.
     */
    public int refreshState;
    private boolean headerRefreshEnabled = false;
    private boolean isDragging;
    /**
     * Pointer Y where the current pull began; the pull distance is (y - startY) / 3.
     */
    private int startY;
    private int headerLocked;
    /**
     * Set when a pull crosses into state 0; cleared on release or when state 1 text is shown.
     */
    private boolean pendingRefresh;
    private LinearLayout footerView;
    private boolean footerRefreshEnabled = false;
    private boolean footerLoading = false;
    private OnFooterRefreshListener onFooterRefreshListener;
    private OnHeaderRefreshListener onHeaderRefreshListener;
    private RotateAnimation downRotateAnimation;
    private RotateAnimation upRotateAnimation;
    private ProgressBar footProgress;
    private TextView footPromt;
    /**
     * Measured footer height; a bottom padding of minus this value collapses the footer out of
     * sight.
     */
    private int footerHeight;
    private float downY;
    private float downX;
    /**
     * Adapter position under the last down event, or -1 after a swipe that ended closed, so the
     * next down never matches it.
     */
    private int touchedPosition;
    private Context context;
    private String footerNoMoreText;
    /**
     * Defaults only; init replaces this with the system paging slop and converts the two slops
     * below from dp to pixels.
     */
    private int pagingTouchSlop = 1;
    /**
     * Keeps the no-more-data text from being set again on every scroll; cleared when a footer load
     * starts or a header refresh fires.
     */
    private boolean footerNoMoreShown;
    private int horizontalSlop = 3;
    private int verticalSlop = 5;
    private PageCallback pageCallback;

    public SwipeMenuListView(Context context) {
        super(context);
        init(context, null, 0);
    }

    public SwipeMenuListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    public SwipeMenuListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs, defStyle);
    }

    /**
     * Must be called before loadPage, restartPaging or buildParams, which use pageCallback without
     * a null check.
     */
    public void setPage(PageCallback pageCallback) {
        this.pageCallback = pageCallback;
        // Replaces the header arrow with the loading-data text.
        this.showHeaderMessage(AppResourceIds.StringIds.loading_data, false);
    }

    /**
     * A row count of -1 skips the callback and reports more pages. A false result from the callback
     * turns off footer loading until setRefreshFooterEnable(true).
     */
    public boolean loadPage(int rows, boolean refresh) {
        // A refresh, or the end of the pages, returns the header to state 3; otherwise only the
        // footer collapses, which also clears footerLoading so the next bottom scroll can load
        // again.
        if (refresh) {
            resetHeaderState();
        } else if (this.pageCallback.hasMore()) {
            resetFooterPadding();
        } else {
            resetHeaderState();
        }

        boolean hasMore;
        if (rows == -1) {
            hasMore = true;
        } else {
            hasMore = this.pageCallback.loadPage(rows);
            if (!hasMore) {
                this.footerRefreshEnabled = false;
            }
        }
        return hasMore;
    }

    /**
     * Restarts the callback's paging and turns footer loading back on, which only takes effect
     * once a footer listener is set.
     */
    public void restartPaging() {
        this.pageCallback.restart();
        this.setRefreshFooterEnable(true);
    }

    /**
     * The map holds two entries, the page under pageKey() and the size under sizeKey(); the page
     * is the callback's startPage field when maxPage is false, otherwise currentPage().
     */
    public HashMap<String, Object> buildParams(boolean maxPage) {
        HashMap<String, Object> params = new HashMap<String, Object>();
        if (!maxPage) {
            params.put(this.pageCallback.pageKey(), this.pageCallback.startPage);
        } else {
            params.put(this.pageCallback.pageKey(), this.pageCallback.currentPage());
        }
        params.put(this.pageCallback.sizeKey(), this.pageCallback.pageSize());
        return params;
    }

    /**
     * The slops are converted before the header and footer are built. Registering this list as its
     * own scroll listener is what makes onScroll run the footer logic.
     */
    private void init(Context context, AttributeSet attrs, int defStyle) {
        this.context = context;
        // Movement past this slop on either axis makes updateMoveDir lock the gesture direction.
        pagingTouchSlop = ViewConfigurationCompat.getScaledPagingTouchSlop(ViewConfiguration.get(getContext()));
        horizontalSlop = dpToPx(horizontalSlop);
        verticalSlop = dpToPx(verticalSlop);
        mSwipeState = 0;
        initHeader(context, attrs, defStyle);
        initFooter(context);
        setOnScrollListener(this);
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // Wraps the given adapter so that each row's menu is built by mMenuCreator and menu clicks
        // reach mOnMenuItemClickListener.
        super.setAdapter(new SwipeMenuAdapter(getContext(), adapter) {

            @Override
            public void createMenu(SwipeMenu menu) {
                if (mMenuCreator != null) {
                    mMenuCreator.create(menu);
                }
            }

            @Override
            public void onItemClick(MenuItemView view, SwipeMenu menu, int index) {
                boolean handled = false;
                if (mOnMenuItemClickListener != null) {
                    handled = mOnMenuItemClickListener.onMenuItemClick(view.getPosition(), menu, index);
                }
                // After a menu click the open row closes, unless the listener returned true.
                if (mCurrentSwipeItem != null && !handled) {
                    mCurrentSwipeItem.closeItem();
                }
            }
        });
    }

    public void setCloseInterpolator(Interpolator interpolator) {
        mCloseInterpolator = interpolator;
    }

    public void setOpenInterpolator(Interpolator interpolator) {
        mOpenInterpolator = interpolator;
    }

    public Interpolator getOpenInterpolator() {
        return mOpenInterpolator;
    }

    public Interpolator getCloseInterpolator() {
        return mCloseInterpolator;
    }

    // 0: undecided, 1: swiping an item horizontally, 2: scrolling vertically
    private int mSwipeState;

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        int action = ev.getAction();
        // Every down event, and every event while a row is tracked, takes this path; all other
        // events only drive the pull.
        if (ev.getAction() == MotionEvent.ACTION_DOWN || mCurrentSwipeItem != null) {
            switch (action) {
                case MotionEvent.ACTION_DOWN:
                    resetTouch(ev);
                    startPull(ev);
                    // Saved before touchedPosition is recomputed, so a down on the row that is
                    // already open can be recognised.
                    int oldPos = touchedPosition;
                    downX = ev.getX();
                    downY = ev.getY();
                    mSwipeState = 0;
                    touchedPosition = pointToPosition((int) ev.getX(), (int) ev.getY());

                    // Touching the open row again goes straight into swipe mode so it can be
                    // dragged shut; returning true keeps ListView from starting a click or scroll.
                    if (touchedPosition == oldPos && mCurrentSwipeItem != null && mCurrentSwipeItem.isOpen()) {
                        mSwipeState =1;
                        mCurrentSwipeItem.onSwipeEvent(ev);
                        return true;
                    }
                    // getChildAt takes an index among the visible children, hence the subtraction;
                    // a touch outside any row gives -1 and no child view.
                    View view = getChildAt(touchedPosition - getFirstVisiblePosition());
                    // A touch elsewhere while a row is open closes that row and then acts as a
                    // normal list touch.
                    if (mCurrentSwipeItem != null && mCurrentSwipeItem.isOpen()) {
                        mCurrentSwipeItem.closeItem();
                        mCurrentSwipeItem = null;
                        return super.onTouchEvent(ev);
                    }
                    if (view instanceof SwipeItemView) {
                        mCurrentSwipeItem = (SwipeItemView) view;
                    }
                    // The tracked row gets the down event so it can follow a later horizontal
                    // drag.
                    if (mCurrentSwipeItem != null) {
                        mCurrentSwipeItem.onSwipeEvent(ev);
                    }
                    break;

                case MotionEvent.ACTION_MOVE:
                    // Direction is checked first, so a vertical lock sends moves to the pull even
                    // when a row is tracked.
                    updateMoveDir(ev);
                    if (mMoveDir == MoveDir.Y) {
                        movePull(ev);
                    } else {
                        // Measured from the down point, not the summed path used by updateMoveDir.
                        float dY = Math.abs(ev.getY() - downY);
                        float dX = Math.abs(ev.getX() - downX);
                        if (mSwipeState == 1) {
                            if (mCurrentSwipeItem != null) {
                                mCurrentSwipeItem.onSwipeEvent(ev);
                            }
                            // While swiping, the selector highlight is cleared and ListView gets a
                            // CANCEL, so it drops the pressed state and neither scrolls nor
                            // clicks.
                            getSelector().setState(new int[]{0});
                            ev.setAction(MotionEvent.ACTION_CANCEL);
                            super.onTouchEvent(ev);
                            return true;
                        }
                        // Decided once per gesture, with vertical winning: at density 2 the slops
                        // are 10 px and 6 px, so dX 8 with dY 4 starts a swipe, while dY 12 means
                        // scrolling.
                        if (mSwipeState == 0) {
                            if (Math.abs(dY) > verticalSlop) {
                                mSwipeState = 2;
                            } else if (dX > horizontalSlop) {
                                mSwipeState = 1;
                                if (mOnSwipeListener != null) {
                                    mOnSwipeListener.onSwipeStart(touchedPosition);
                                }
                            }
                        }
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    // A vertical gesture ends as a pull release, whatever the swipe state.
                    if (mMoveDir == MoveDir.Y) {
                        mMoveDir = MoveDir.NONE;
                        releasePull(ev);
                        break;
                    }
                    mMoveDir = MoveDir.NONE;

                    // A row left closed is forgotten and touchedPosition becomes -1, so onSwipeEnd
                    // then receives -1.
                    if (mSwipeState == 1) {
                        if (mCurrentSwipeItem != null) {
                            mCurrentSwipeItem.onSwipeEvent(ev);
                            if(!mCurrentSwipeItem.isOpen()) {
                                touchedPosition = -1;
                                mCurrentSwipeItem = null;
                            }
                        }
                        if (mOnSwipeListener != null) {
                            mOnSwipeListener.onSwipeEnd(touchedPosition);
                        }
                        // Cancelling again keeps the lift after a swipe from counting as a row
                        // click.
                        ev.setAction(MotionEvent.ACTION_CANCEL);
                        super.onTouchEvent(ev);
                        return true;
                    } break;
            }
            return super.onTouchEvent(ev);
        } else {
            switch (action) {
                case MotionEvent.ACTION_DOWN:
                    resetTouch(ev);
                    startPull(ev);
                    break;
                case MotionEvent.ACTION_MOVE:
                    updateMoveDir(ev);
                    if (mMoveDir == MoveDir.Y) {
                        movePull(ev);
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    if (mMoveDir == MoveDir.Y) {
                        mMoveDir = MoveDir.NONE;
                        releasePull(ev);
                    } else {
                        mMoveDir = MoveDir.NONE;
                    }
                    break;
            }
            return super.onTouchEvent(ev);
        }
    }

    /**
     * The cast truncates: 3 dp at density 1.5 is 4.5, which becomes 4 px.
     */
    private int dpToPx(int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getContext().getResources().getDisplayMetrics());
    }


    public void setMenuCreator(MenuCreator menuCreator) {
        mMenuCreator = menuCreator;
    }

    public void setOnMenuItemClickListener(OnMenuItemClickListener onMenuItemClickListener) {
        mOnMenuItemClickListener = onMenuItemClickListener;
    }

    public void setOnSwipeListener(OnSwipeListener onSwipeListener) {
        mOnSwipeListener = onSwipeListener;
    }

    /**
     * A null or empty text makes the footer fall back to the no_more_data string.
     */
    public void setFooterNoMoreDataString(String footerNoMoreText) {
        this.footerNoMoreText = footerNoMoreText;
    }

    /**
     * Returning true keeps the open row open after the click.
     */
    public static interface OnMenuItemClickListener {
        public boolean onMenuItemClick(int position, SwipeMenu menu, int index);
    }

    /**
     * onSwipeStart gets the touched position once the horizontal slop is crossed; onSwipeEnd gets
     * it on lift, or -1 if the row ended closed.
     */
    public static interface OnSwipeListener {
        public void onSwipeStart(int position);

        public void onSwipeEnd(int position);
    }

    /**
     * Totals count the header and footer rows: first 5, visible 6, total 11 means the end is
     * visible. If rows run past the screen, updateFooter decides. If everything fits, footer
     * loading is off and there is at least one row beyond header and footer, the no-more text is
     * shown once.
     */
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {
        if (firstVisibleItem + visibleItemCount == totalItemCount && totalItemCount > 0) {
            if (totalItemCount > visibleItemCount) {
                updateFooter();
            } else if (!footerRefreshEnabled && totalItemCount > 2 && !footerNoMoreShown) {
                footerNoMoreShown = true;
                // Padding of 10 dp on top and 15 dp below expands the collapsed footer.
                footerView.setPadding(0, dpToPx(10), 0, dpToPx(15));
                if (!TextUtils.isEmpty(footerNoMoreText))
                    footPromt.setText(footerNoMoreText);
                else
                    footPromt.setText(context.getString(AppResourceIds.StringIds.no_more_data));

                footProgress.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    /**
     * getCount includes the footer, so the last position is the footer itself. Loading starts only
     * when it is visible, no load is running, and footer loading is enabled.
     */
    void updateFooter() {
        if (getLastVisiblePosition() == getCount() - 1 && !footerLoading && footerRefreshEnabled) {
            footerView.setPadding(0, 0, 0, 0);
            // Blocks repeat loads on further scroll events until resetFooterPadding clears it.
            footerLoading = true;
            footerNoMoreShown = false;
            if (onFooterRefreshListener != null)
                onFooterRefreshListener.onFooterRefresh();
            footPromt.setText(context.getString(AppResourceIds.StringIds.loading_data));
            footProgress.setVisibility(View.VISIBLE);
        } else if (getLastVisiblePosition() == getCount() - 1 && !footerLoading && !footerRefreshEnabled && !footerNoMoreShown) {
            footerNoMoreShown = true;
            footerView.setPadding(0, dpToPx(10), 0, dpToPx(15));
            if (!TextUtils.isEmpty(footerNoMoreText))
                footPromt.setText(footerNoMoreText);
            else
                footPromt.setText(context.getString(AppResourceIds.StringIds.no_more_data));
            footProgress.setVisibility(View.GONE);
        }
    }

    /**
     * Passing any other listener replaces this list, which stops onScroll from driving the footer.
     */
    @Override
    public void setOnScrollListener(AbsListView.OnScrollListener l) {
        super.setOnScrollListener(l);
    }

    public void resetFooterPadding() {
        // Clearing footerLoading here is what lets the next scroll to the bottom load again.
        footerView.setPadding(0, 0, 0, -1 * footerHeight);
        footerLoading = false;
    }

    /**
     * Ends a footer load once its page has arrived or failed and turns footer loading back on, so
     * the next scroll to the bottom can load again; a short page's check turns it off after this.
     */
    public void showFooter() {
        resetFooterPadding();
        setRefreshFooterEnable(true);
    }

    /**
     * The footer is measured before it is attached so that its height is known and can hide it
     * with negative padding; it is added as a row that cannot be selected.
     */
    private void initFooter(Context context) {
        footerView = (LinearLayout) LayoutInflater.from(context).inflate(AppResourceIds.LayoutIds.listview_foot, null);
        footProgress = footerView.findViewById(AppResourceIds.ViewIds.foot_progress);
        footPromt = footerView.findViewById(AppResourceIds.ViewIds.foot_promt);
        measureView(footerView);
        footerHeight = footerView.getMeasuredHeight();
        footerView.getMeasuredWidth();
        footerView.setPadding(0, 0, 0, -1 * footerHeight);
        footerView.invalidate();
        addFooterView(footerView, null, false);
    }

    /**
     * onInitAttributes runs first so that a subclass can set headerView in onInit; otherwise a
     * default HeaderView is created. fillAfter keeps each arrow rotation at its final angle, and
     * the header starts idle in state 3.
     */
    private void initHeader(Context context, AttributeSet attrs, int defStyle) {
        onInitAttributes(context, attrs, defStyle);
        if (headerView == null) {
            headerView = new HeaderView(context);
        }
        addHeaderView(headerView, null, false);
        setOnScrollListener(this);

        downRotateAnimation = new RotateAnimation(0, -180,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
                0.5f);
        downRotateAnimation.setInterpolator(new LinearInterpolator());
        downRotateAnimation.setDuration(250);
        downRotateAnimation.setFillAfter(true);
        upRotateAnimation = new RotateAnimation(-180, 0, Animation.RELATIVE_TO_SELF,
                0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        upRotateAnimation.setInterpolator(new LinearInterpolator());
        upRotateAnimation.setDuration(200);
        upRotateAnimation.setFillAfter(true);
        refreshState = 3;
    }

    /**
     * Measures a view that has not been laid out: the width comes from its layout params with a
     * zero parent size, and the height is exact when positive, otherwise unspecified so the
     * content reports its natural height.
     */
    public static void measureView(View child) {
        ViewGroup.LayoutParams params = child.getLayoutParams();
        if (params == null) {
            params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        int childWidthSpec = ViewGroup.getChildMeasureSpec(0, 0, params.width);
        int lpHeight = params.height;
        int childHeightSpec;
        if (lpHeight > 0) {
            childHeightSpec = View.MeasureSpec.makeMeasureSpec(lpHeight, MeasureSpec.EXACTLY);
        } else {
            childHeightSpec = View.MeasureSpec.makeMeasureSpec(0,
                    View.MeasureSpec.UNSPECIFIED);
        }
        child.measure(childWidthSpec, childHeightSpec);
    }

    /**
     * Hook that runs during construction, before the header exists and before any field
     * initialisers of a subclass have run.
     */
    protected void onInit(Context context) {
    }

    protected void onInitAttributes(Context context, AttributeSet attrs,
                                    int defStyle) {
        onInit(context);
    }

    /**
     * Setting a footer listener turns footer loading on; setRefreshFooterEnable(true) only works
     * once one is set.
     */
    public void setOnFooterRefreshListener(OnFooterRefreshListener onFooterRefreshListener) {
        this.onFooterRefreshListener = onFooterRefreshListener;
        footerRefreshEnabled = true;
    }

    public void setOnHeaderRefreshListener(OnHeaderRefreshListener onHeaderRefreshListener) {
        this.onHeaderRefreshListener = onHeaderRefreshListener;
        headerRefreshEnabled = true;
    }

    /**
     * Records where a pull starts on the down event, except while refreshing or while a drag is
     * already running.
     */
    public void startPull(MotionEvent event) {
        if (refreshState != 2) {
            if (headerLocked == 0 && !isDragging) { //开始下拉动作
                isDragging = true;
                startY = (int) event.getY();
            }
        }
    }


    /**
     * State 0 starts the refresh and notifies the listener; state 1 falls back to idle. The drag
     * flags are cleared unless a refresh is already running.
     */
    public void releasePull(MotionEvent event) {
        if (refreshState != 2) {
            switch (refreshState) {
                case 0: // 下拉到可刷新状态
                    refreshState = 2;
                    updateHeaderState();
                    notifyHeaderRefresh();
                    break;
                case 1: //下拉到不可刷新状态
                    refreshState = 3;
                    updateHeaderState();
                    break;
                case 2:
                    break;
                case 3: //隐藏
                    break;
                case 4:
                    break;
                default:
                    break;
            }

            isDragging = false;
            pendingRefresh = false;
        }
    }

    /**
     * Works only while header refresh is enabled and the list is at its top. Dividing the drag by
     * 3 adds resistance: with a triggerHeight of 60, a drag of 150 gives 50, so state 1 with top
     * padding -10, while a drag of 210 gives 70, so state 0 with padding 10.
     */
    public void movePull(MotionEvent event) {
        if (headerRefreshEnabled && getFirstVisiblePosition() <= 0) {
            int tempY = (int) event.getY();
            if (refreshState != 2) {
                if (!isDragging && headerLocked == 0) {
                    isDragging = true;
                    startY = tempY;
                }
            }
            // States 2 and 4 leave the header untouched.
            if (refreshState != 2 && isDragging && refreshState != 4) {
                //可以下拉刷新
                if (refreshState == 0) {//下拉到可刷新状态
                    // Keeps the list pinned to its first row while the pull is past the trigger.
                    setSelection(0);
                    // 往上推了，推到了屏幕足够掩盖head的程度，但是还没有推到全部掩盖的地步
                    if (((tempY - startY) / 3) < headerView.triggerHeight && (tempY - startY) > 0) {
                        refreshState = 1;
                        updateHeaderState();
                    }
                    // 一下子推到顶了
                    else if (tempY - startY <= 0) {
                        refreshState = 3;
                        updateHeaderState();
                    }
                }
                // The checks run in sequence within one event, so a change made above is handled
                // below in the same call; for example a move from 3 to 1 still gets its padding
                // update.
                if (refreshState == 1) {
                    // 往下拉了，或者还没有上推到屏幕顶部掩盖head的地步
                    if (((tempY - startY) / 3) >= headerView.triggerHeight) {
                        refreshState = 0;
                        pendingRefresh = true;
                        updateHeaderState();
                    }
                    // 一下子推到顶了
                    else if (tempY - startY <= 0) {
                        refreshState = 3;
                        updateHeaderState();
                    }
                }
                // done状态下
                if (refreshState == 3) {
                    if (tempY - startY > 0) {
                        refreshState = 1;
                        updateHeaderState();
                    }
                }
                // 更新headView的paddingTop
                if (refreshState == 1) {
                    int topPadding = headerView.triggerHeight * -1 + (tempY - startY) / 3;
                    headerView.setPadding(0, topPadding, 0, 0);

                }
                // 更新headView的paddingTop
                if (refreshState == 0) {
                    int topPadding = (tempY - startY) / 3 - headerView.triggerHeight;
                    headerView.setPadding(0, topPadding, 0, 0);
                }
            }
        }
    }

    /**
     * Maps refreshState to the header's text, arrow and progress; it leaves the header padding
     * unchanged.
     */
    private void updateHeaderState() {
        switch (refreshState) {
            case 0:
                headerView.tipsText.setVisibility(View.VISIBLE);
                headerView.tipsText.setText(context.getString(AppResourceIds.StringIds.release_to_refresh));
                break;
            case 1:
                headerView.tipsText.setVisibility(View.VISIBLE);
                if (pendingRefresh) {
                    headerView.tipsText.setText(context.getString(AppResourceIds.StringIds.pull_to_refresh));
                    pendingRefresh = false;
                } else {
                    headerView.tipsText.setText(context.getString(AppResourceIds.StringIds.pull_to_refresh));
                }
                break;
            case 2:
                showHeaderMessage(AppResourceIds.StringIds.refreshing, true);
                headerView.showProgress();
                break;
            case 3:
                headerView.hideProgress();
                headerView.showArrow();
                headerView.tipsText.setText(context.getString(AppResourceIds.StringIds.pull_to_refresh));
                break;
        }
    }

    /**
     * Hides the arrow and shows the given string resource as the header text.
     */
    private void showHeaderMessage(int msg, boolean loading) {
        headerView.hideArrow();
        headerView.tipsText.setText(context.getString(msg));
    }

    public void showLoading() {
        headerView.hideArrow();
        headerView.tipsText.setText(context.getString(AppResourceIds.StringIds.loading_data));
    }

    /**
     * Returns the header to idle, with its arrow and pull text.
     */
    public void resetHeader() {
        refreshState = 3;
        updateHeaderState();
    }

    /**
     * Clearing footerNoMoreShown lets the no-more text be shown again for the reloaded rows.
     */
    private void notifyHeaderRefresh() {
        footerNoMoreShown = false;
        if (onHeaderRefreshListener != null) {
            onHeaderRefreshListener.onHeaderRefresh();
        }
    }

    public void resetHeaderState() {
        refreshState = 3;
        updateHeaderState();
    }

    public void resetFooterState() {
        resetFooterPadding();

    }

    /**
     * Turning refresh on is ignored until a header listener is set; turning it off also returns
     * the header to idle.
     */
    public void setHeaderRefreshEnable(boolean headerRefreshEnabled) {
        if (headerRefreshEnabled) {
            if (onHeaderRefreshListener != null)
                this.headerRefreshEnabled = headerRefreshEnabled;
        } else {
            this.headerRefreshEnabled = headerRefreshEnabled;
            resetHeaderState();
        }
    }

    /**
     * Turning footer loading on is ignored until a footer listener is set; turning it off
     * collapses the footer and clears footerLoading.
     */
    public void setRefreshFooterEnable(boolean footerRefreshEnabled) {
        if (footerRefreshEnabled) {
            if (onFooterRefreshListener != null)
                this.footerRefreshEnabled = footerRefreshEnabled;
        } else {
            this.footerRefreshEnabled = footerRefreshEnabled;
            resetFooterState();
        }
    }

    /**
     * Sums the movement on each axis; once either sum passes pagingTouchSlop, the larger one fixes
     * the direction. With a slop of 16, moves of (10, 3) and then (8, 2) give X 18 against Y 5, so
     * X. The lock is set only from NONE.
     */
    private void updateMoveDir(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        mMoveDistanceX += Math.abs(x - mLastX);
        mMoveDistanceY += Math.abs(y - mLastY);
        mLastX = x;
        mLastY = y;

        if (mMoveDistanceX > pagingTouchSlop || mMoveDistanceY > pagingTouchSlop) {
            if (mMoveDistanceX > mMoveDistanceY) {
                if (mMoveDir == MoveDir.NONE) {
                    mMoveDir = MoveDir.X;
                }
            } else {
                if (mMoveDir == MoveDir.NONE) {
                    mMoveDir = MoveDir.Y;
                }
            }
        }
    }

    /**
     * Starts a new gesture: clears the summed distances and takes the down point as the last
     * position.
     */
    private void resetTouch(MotionEvent event) {
        mMoveDistanceY = mMoveDistanceX = 0;
        mLastX = event.getX();
        mLastY = event.getY();
    }

    /**
     * The list must already have a ViewGroup parent, because the text view is added to that
     * parent. It starts hidden and is then managed by setEmptyView according to the adapter's
     * contents.
     */
    public void setEmpty(String msg) {
        TextView emptyView = new TextView(this.context);
        LayoutParams params = new LayoutParams(
                LayoutParams.FILL_PARENT,
                LayoutParams.FILL_PARENT);
        emptyView.setLayoutParams(params);
        emptyView.setText(msg);
        emptyView.setGravity(Gravity.CENTER);
        emptyView.setVisibility(View.GONE);
        ((ViewGroup) this.getParent()).addView(emptyView);
        this.setEmptyView(emptyView);
    }

    public void setFootTextViewVisibility(int visibility) {
        this.footPromt.setVisibility(visibility);
    }
}
