/*
 * Opens the agent achievement screens against the server from StandIns.server() and reads their
 * text views to check team figures, list paging and date-range handling. open starts a screen with
 * an intent built by range. pick drives the popup date picker to a day some days back. row asks
 * the list's adapter for a new row view, and texts joins the texts of several views with spaces.
 * waitFor polls each condition until it holds.
 */
package com.solnorix.phantom.plugin.agent.activity;

import static com.solnorix.phantom.plugin.agent.R.id.*;
import static com.solnorix.standin.StandIns.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.solnorix.phantom.plugin.agent.bean.AgentUserBaseInfo;
import com.solnorix.phantom.plugin.agent.manager.AgentUserManager;
import com.solnorix.plugin.admin.commons.PluginResources.Id;
import com.solnorix.standin.AgentServerStandIn;
import com.solnorix.standin.StandIns;
import com.solnorix.utils.date.DateUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Calendar;

/** The seed dates its orders by days before today: some today, some 40-59 days ago. */
@RunWith(RobolectricTestRunner.class)
public class AchievementTest {

    /**
     * Milliseconds in one day; every date offset here is a whole multiple of it, with no
     * daylight-saving adjustment.
     */
    private static final long DAY = 86400000L;
    private final AgentServerStandIn server = StandIns.server();

    @Test
    public void teamFiguresForTheDefaultAndPickedRangesARowOpensItsOrdersAStartAfterTheEndIsRefused() throws Exception {
        // The screen is opened by its route name through StandIns, not by its class.
        Activity a = StandIns.open("agp_agent_achievement");
        waitFor(() -> texts(a, tv_label_achieve_people_count).equals("有效成员 2 人"));
        // Under the default range, the team total is 3.
        assertEquals("3 ETC办理", texts(a, tv_success_num, tv_label_success));
        // The type and count views hold one line per order type, so the first row shows two types
        // with counts 2 and 1.
        assertEquals("李明 ETC办理\n套餐办理 2\n1", texts(row(a, 0), tv_agent_name, tv_achievement_type, tv_achievement_count));
        // A start 70 days back also takes in the older orders, so the member count and the total
        // both rise.
        pick(a, tv_start_time, 70);
        assertTrue(ShadowDialog.getLatestDialog().isShowing()); // a second load shows its loading dialog too
        waitFor(() -> texts(a, tv_label_achieve_people_count).equals("有效成员 3 人"));
        assertEquals("14", texts(a, tv_success_num));
        // The list wraps each row for its swipe menu; the row's own view takes the tap.
        ((View) row(a, 0).findViewById(tv_agent_name).getParent()).performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        // A tapped row passes its account id, its name and the picked start time on to the next
        // screen.
        assertEquals(880101, next.getLongExtra("account_id", 0));
        assertEquals("李明", next.getStringExtra("agent_name"));
        String start = texts(a, tv_start_time);
        // start_time must fall on the day shown in the start field.
        assertEquals(start, DateUtils.format(next.getLongExtra("start_time", 0), "yyyy-MM-dd"));

        // The end is set 50 days back, so a start 45 days back comes after it.
        pick(a, tv_end_time, 50);
        pick(a, tv_start_time, 45);
        assertEquals("开始日期不能晚于结束日期", ShadowToast.getTextOfLatestToast());
        // The refused pick leaves the start field on its previous day.
        assertEquals(start, texts(a, tv_start_time));
    }

    @Test
    public void teamOnlyForAHighLevelAgentAndMyDetailOpensMyOrders() throws Exception {
        AgentUserBaseInfo user = new AgentUserBaseInfo();
        // Level 2 shows the team list; the same screen opened at level 3 hides it, as checked at
        // the end.
        user.levelId = 2;
        AgentUserManager.getInstance().setUserInfo(user);
        Activity a = StandIns.open("agp_my_achievement");
        // -1 resolves to the last of the list's header views, which is the screen's header.
        View header = row(a, -1);
        // The member count sits in that header, so the search starts from it.
        waitFor(() -> texts(header, tv_label_achieve_people_count).equals("有效成员 2 人"));
        assertEquals("1 ETC办理", texts(a, tv_success_num, tv_label_success));
        assertEquals("王芳 ETC办理 1", texts(row(a, 1), tv_agent_name, tv_achievement_type, tv_achievement_count));
        a.findViewById(tv_see_my_achieve_detail).performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        // The detail link carries a different account id from the team row opened in the first
        // test.
        assertEquals(880001, next.getLongExtra("account_id", 0));
        assertEquals("王建国", next.getStringExtra("agent_name"));
        user.levelId = 3;
        assertEquals(View.GONE, StandIns.open("agp_my_achievement").findViewById(lv_achievement_agent).getVisibility());
    }

    @Test
    public void orderListPagesThatAgentsOrdersInTheRangeAlsoAfterAShortRange() throws Exception {
        // A zero-day range, where start and end are both now.
        Activity a = open(AgentOrderListActivity.class, range(0));
        ListView list = a.findViewById(lv_achievement_agent);
        // In every count here, the extra 2 adapter entries are not orders. Three orders make a
        // page shorter than the page size.
        waitFor(() -> list.getAdapter().getCount() == 3 + 2); // a short page: paging stops
        pick(a, tv_start_time, 70);
        // The wider range restarts paging and loads a full first page of 20 orders.
        waitFor(() -> list.getAdapter().getCount() == 20 + 2);
        // Scrolls 50px at a time, idling the looper after each step, until a third list-order
        // request has gone out or 100 steps have passed; reaching the end of the list asks for the
        // next page.
        for (int i = 0; i < 100 && server.requestCount("/mobile/hermes/achievement/list-order") < 3; i++) {
            list.scrollListBy(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The second page adds the last 3 orders, making 23.
        waitFor(() -> list.getAdapter().getCount() == 23 + 2);
        // Index 22 is the last of the 23 orders.
        assertEquals("DD000026 套餐办理 年费服务套餐", texts(row(a, 22), tv_order_id, tv_order_type, tv_product));
    }

    @Test
    public void commissionRowsCountOrdersByDayAndTypeAndTheStartDayIsAValidEnd() throws Exception {
        Activity a = open(AgentAchievementDetailActivity.class, range(0));
        // Two commission rows, one per order type, for today.
        waitFor(() -> ((ListView) a.findViewById(lv_achievement_agent)).getAdapter().getCount() == 2 + 2);
        String today = DateUtils.format(System.currentTimeMillis(), "yyyy-MM-dd ");
        // Today's orders are grouped by day and type: 2 of one type and 1 of the other.
        assertEquals(today + "ETC办理 2", texts(row(a, 0), tv_achievement_date, tv_achievement_type, tv_achievement_count));
        assertEquals(today + "套餐办理 1", texts(row(a, 1), tv_achievement_date, tv_achievement_type, tv_achievement_count));
        pick(a, tv_end_time, 0); // the start is now, with its time of day
        // An end on the start's own day is accepted, so a second detail request goes out.
        waitFor(() -> server.requestCount("/mobile/hermes/bonus/list-agent-bonus-detail") == 2);
    }

    private static Activity open(Class<? extends Activity> screen, Intent intent) {
        // setClass fills in the component that the range intent lacks; setup drives the activity
        // through to resumed and visible.
        return Robolectric.buildActivity(screen, intent.setClass(RuntimeEnvironment.getApplication(), screen)).setup().get();
    }

    private static Intent range(int days) {
        long now = System.currentTimeMillis();
        // For example, range(70) sets start_time to now minus 70 * 86400000 ms; days * DAY is a
        // long product, so it cannot overflow int.
        return new Intent().putExtra("account_id", 880101L).putExtra("agent_name", "李明")
                .putExtra("start_time", now - days * DAY).putExtra("end_time", now);
    }

    /** Picks the day that many days ago (a short month may clamp it). */
    private static void pick(Activity a, int dateView, int daysAgo) {
        // Lets a second of posted work run before the click.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        a.findViewById(dateView).performClick();
        // The date picker opens as a popup window whose content holds the year, month and day
        // NumberPickers.
        View picker = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        Calendar day = Calendar.getInstance();
        // Calendar.MONTH counts from 0, hence the +1 for the month picker.
        day.setTimeInMillis(System.currentTimeMillis() - daysAgo * DAY);
        ((NumberPicker) picker.findViewById(Id.wv_birth_year)).setValue(day.get(Calendar.YEAR));
        ((NumberPicker) picker.findViewById(Id.wv_birth_month)).setValue(day.get(Calendar.MONTH) + 1);
        ((NumberPicker) picker.findViewById(Id.wv_birth_day)).setValue(day.get(Calendar.DAY_OF_MONTH));
        // Confirming applies the three picked values to the clicked field.
        picker.findViewById(Id.btn_confirm).performClick();
    }

    /** A list row after the list's own header (-1: the screen's header). */
    private static View row(Activity a, int index) {
        ListView list = a.findViewById(lv_achievement_agent);
        // A new view every time (convertView is null), offset past the list's header views.
        return list.getAdapter().getView(list.getHeaderViewsCount() + index, null, list);
    }

    private static String texts(Object parent, int... ids) {
        // An Activity is searched from its window's decor view; a View is searched from itself.
        View root = parent instanceof Activity ? ((Activity) parent).getWindow().getDecorView() : (View) parent;
        StringBuilder texts = new StringBuilder();
        for (int id : ids) {
            // Texts are joined with single spaces and no leading space; each view's own line
            // breaks are kept.
            texts.append(texts.length() == 0 ? "" : " ").append(((TextView) root.findViewById(id)).getText());
        }
        return texts.toString();
    }
}
