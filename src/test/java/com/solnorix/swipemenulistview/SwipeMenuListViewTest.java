/*
 * Tests SwipeMenuListView paging through a refresh handler and a load-more handler wired to the
 * list. Each load records the params map the list builds in asked, and the refreshing flag tells
 * arrive whether to replace or append rows. arrive reports the row count to loadPage, and
 * scrolling to the footer or pulling the header then triggers the next load. setUp makes the first
 * refresh load before the listeners are set, so every test starts with one request for page 1.
 */
package com.solnorix.swipemenulistview;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.MotionEvent;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The list is wired as ClerkActivity and AgentBusinessFragment wire it: a PageCallback of
 * (1, 20, "pn", "ps"), a refresh that calls restartPaging before buildParams(true), a load-more
 * that calls buildParams(false), and loadPage with the rows received or -1 after an error.
 */
@RunWith(RobolectricTestRunner.class)
public class SwipeMenuListViewTest {

    private SwipeMenuListView listView;
    private ArrayAdapter<String> adapter;
    /**
     * One entry per request; the tests check both the number of entries and the params of the last
     * one.
     */
    private final List<Map<String, Object>> asked = new ArrayList<Map<String, Object>>();
    private boolean refreshing;

    @Before
    public void setUp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        listView = new SwipeMenuListView(activity);
        activity.setContentView(listView);
        adapter = new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1,
                new ArrayList<String>());
        listView.setAdapter(adapter);
        // Pages start at 1 and hold 20 rows, sent under the keys "pn" and "ps", as assertAsked
        // expects.
        listView.setPage(new PageCallback(1, 20, "pn", "ps"));
        // Called directly, not through the listener, so setUp records exactly one request for page
        // 1.
        load(true);
        listView.setOnHeaderRefreshListener(new OnHeaderRefreshListener() {
            @Override
            public void onHeaderRefresh() {
                load(true);
            }
        });
        listView.setOnFooterRefreshListener(new OnFooterRefreshListener() {
            @Override
            public void onFooterRefresh() {
                load(false);
            }
        });
        idle();
    }

    @Test
    public void refreshAsksPageOneAndLoadMoreTheNextUntilAShortPage() {
        assertAsked(1);
        arrive(20);
        scrollToBottom();
        assertAsked(2);
        arrive(20);
        scrollToBottom();
        assertAsked(3);
        // Five rows is fewer than the page size of 20, so the list stops asking: the size stays at
        // 3 and the footer shows no_more_data.
        arrive(5);
        scrollToBottom();
        assertEquals(3, asked.size());
        TextView footer = listView.findViewById(AppResourceIds.ViewIds.foot_promt);
        assertEquals(listView.getContext().getString(AppResourceIds.StringIds.no_more_data),
                footer.getText().toString());

        // The header refresh calls restartPaging, so the request is for page 1 again and the new
        // rows replace the old 45 instead of being added to them.
        pullDown();
        assertAsked(1);
        arrive(20);
        assertEquals(20, adapter.getCount());
        scrollToBottom();
        assertAsked(2);
    }

    @Test
    public void aFailedLoadMoreAsksTheSamePageAgain() {
        arrive(20);
        scrollToBottom();
        assertAsked(2);
        // A count of -1 reports a failed load; the page number does not move on, so the next
        // scroll asks for page 2 again.
        listView.loadPage(-1, refreshing);
        idle();
        scrollToBottom();
        assertEquals(3, asked.size());
        assertAsked(2);
        arrive(20);
        scrollToBottom();
        assertAsked(3);
    }

    /** A screen's load: a refresh starts paging over, then the request params are built. */
    private void load(boolean refresh) {
        if (refresh) {
            listView.restartPaging();
        }
        refreshing = refresh;
        // restartPaging has to come first on a refresh, so the params built here start again from
        // page 1.
        asked.add(listView.buildParams(refresh));
    }

    /** A screen's answer: rows replaced on refresh or appended, then the count reported. */
    private void arrive(int rows) {
        if (refreshing) {
            adapter.clear();
        }
        for (int i = 0; i < rows; i++) {
            adapter.add("row " + adapter.getCount());
        }
        // The count lets the list tell a full page from a short one.
        listView.loadPage(rows, refreshing);
        idle();
    }

    private void assertAsked(int page) {
        Map<String, Object> params = asked.get(asked.size() - 1);
        assertEquals(page, params.get("pn"));
        assertEquals(20, params.get("ps"));
    }

    /** Drags the list up in small steps until its last item, the footer, is in view. */
    private void scrollToBottom() {
        for (int i = 0; i < 100 && listView.getLastVisiblePosition() < listView.getCount() - 1; i++) {
            listView.scrollListBy(50);
            idle();
        }
    }

    /** Pulls the header down well past its trigger height and lets go. */
    private void pullDown() {
        // Scrolls back until the first item is in view, so the drag starts from the top of the
        // list.
        for (int i = 0; i < 100 && listView.getFirstVisiblePosition() > 0; i++) {
            listView.scrollListBy(-50);
            idle();
        }
        // Drags 3 trigger heights plus 30 px below the touch point at y = 100; with a trigger
        // height of 60, for example, the drag ends at y = 310.
        int end = 100 + listView.headerView.triggerHeight * 3 + 30;
        touch(MotionEvent.ACTION_DOWN, 100, 100);
        // A first short move of 60 px starts the drag before the long move.
        touch(MotionEvent.ACTION_MOVE, 100, 160);
        touch(MotionEvent.ACTION_MOVE, 100, end);
        touch(MotionEvent.ACTION_UP, 100, end);
        idle();
    }

    private void touch(int action, float x, float y) {
        // Down time, event time and meta state are all 0; the event is recycled once it has been
        // dispatched.
        MotionEvent event = MotionEvent.obtain(0, 0, action, x, y, 0);
        listView.dispatchTouchEvent(event);
        event.recycle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
