package com.solnorix.phantom.plugin.agent.activity;

import static com.solnorix.phantom.plugin.agent.R.id.*;
import static com.solnorix.standin.StandIns.waitFor;
import static org.junit.Assert.assertEquals;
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

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Calendar;

/** The seed's orders are dated by days before today: the team sold some today, some 40-59 days ago. */
@RunWith(RobolectricTestRunner.class)
public class AchievementTest {

    private static final long DAY = 86400000L;
    private final AgentServerStandIn server = StandIns.start();

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void teamFiguresForTheDefaultThenAPickedRangeAndARowOpensThatSellersOrders() throws Exception {
        Activity a = open(AgentAchievementActivity.class, new Intent());
        waitFor(() -> texts(a, tv_label_achieve_people_count).equals("有效成员 2 人"));
        assertEquals("3 ETC办理", texts(a.findViewById(agent_etc_overview), tv_success_num, tv_label_success));
        assertEquals("1 套餐办理", texts(a.findViewById(agent_etc_combo_overview), tv_success_num, tv_label_success));
        assertEquals("李明 ETC办理\n套餐办理 2\n1", texts(row(a, 0), tv_agent_name, tv_achievement_type, tv_achievement_count));
        pick(a, tv_start_time, 70);
        waitFor(() -> texts(a, tv_label_achieve_people_count).equals("有效成员 3 人"));
        assertEquals("14", texts(a.findViewById(agent_etc_overview), tv_success_num));
        // The list wraps each row for its swipe menu; the row's own view takes the tap.
        ((View) row(a, 0).findViewById(tv_agent_name).getParent()).performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(880101, next.getLongExtra("account_id", 0));
        assertEquals("李明", next.getStringExtra("agent_name"));
        assertEquals(texts(a, tv_start_time, tv_end_time), DateUtils.format(next.getLongExtra("start_time", 0),
                "yyyy-MM-dd ") + DateUtils.format(next.getLongExtra("end_time", 0), "yyyy-MM-dd"));
    }

    @Test
    public void aStartAfterTheEndIsRefused() {
        Activity a = open(AgentAchievementActivity.class, new Intent());
        pick(a, tv_start_time, 70);
        pick(a, tv_end_time, 50);
        String range = texts(a, tv_start_time, tv_end_time);
        pick(a, tv_start_time, 45);
        assertEquals("开始日期不能晚于结束日期", ShadowToast.getTextOfLatestToast());
        assertEquals(range, texts(a, tv_start_time, tv_end_time));
    }

    @Test
    public void theTeamShowsOnlyForAHighLevelAgentAndMyDetailOpensMyOrders() throws Exception {
        Activity a = open(MyAchievementActivity.class, level(2));
        View header = row(a, -1);
        waitFor(() -> texts(header, tv_label_achieve_people_count).equals("有效成员 2 人"));
        assertEquals("1 ETC办理", texts(a.findViewById(agent_etc_overview), tv_success_num, tv_label_success));
        assertEquals("3", texts(header.findViewById(agent_clerk_etc_overview), tv_success_num));
        assertEquals("王芳 ETC办理 1", texts(row(a, 1), tv_agent_name, tv_achievement_type, tv_achievement_count));
        a.findViewById(tv_see_my_achieve_detail).performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(880001, next.getLongExtra("account_id", 0));
        assertEquals("王建国", next.getStringExtra("agent_name"));
        assertEquals(View.GONE, open(MyAchievementActivity.class, level(3)).findViewById(lv_achievement_agent).getVisibility());
    }

    @Test
    public void orderListPagesThatAgentsOrdersInTheRange() throws Exception {
        Activity a = open(AgentOrderListActivity.class, range(70));
        ListView list = a.findViewById(lv_achievement_agent);
        waitFor(() -> list.getAdapter().getCount() == 20 + 2);
        for (int i = 0; i < 100 && server.requestCount("/mobile/hermes/achievement/list-order") < 2; i++) {
            list.scrollListBy(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        waitFor(() -> list.getAdapter().getCount() == 23 + 2);
        assertEquals("DD000006", texts(row(a, 0), tv_order_id));
        assertEquals("DD000026 套餐办理 年费服务套餐", texts(row(a, 22), tv_order_id, tv_order_type, tv_product));
    }

    @Test
    public void commissionRowsCountTheAgentsOrdersByDayAndType() throws Exception {
        Activity a = open(AgentAchievementDetailActivity.class, range(0));
        waitFor(() -> ((ListView) a.findViewById(lv_achievement_agent)).getAdapter().getCount() == 2 + 2);
        String today = DateUtils.format(System.currentTimeMillis(), "yyyy-MM-dd ");
        assertEquals(today + "ETC办理 2", texts(row(a, 0), tv_achievement_date, tv_achievement_type, tv_achievement_count));
        assertEquals(today + "套餐办理 1", texts(row(a, 1), tv_achievement_date, tv_achievement_type, tv_achievement_count));
    }

    private static Activity open(Class<? extends Activity> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent.setClass(RuntimeEnvironment.getApplication(), screen)).setup().get();
    }

    private static Intent level(int levelId) {
        AgentUserBaseInfo info = new AgentUserBaseInfo();
        info.levelId = levelId;
        AgentUserManager.getInstance().setUserInfo(info);
        return new Intent();
    }

    private static Intent range(int days) {
        long now = System.currentTimeMillis();
        return new Intent().putExtra("account_id", 880101L).putExtra("agent_name", "李明")
                .putExtra("start_time", now - days * DAY).putExtra("end_time", now);
    }

    /** Taps the date and confirms the day that many days ago (a short month may clamp the day). */
    private static void pick(Activity a, int dateView, int daysAgo) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        a.findViewById(dateView).performClick();
        View picker = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        Calendar day = Calendar.getInstance();
        day.setTimeInMillis(System.currentTimeMillis() - daysAgo * DAY);
        ((NumberPicker) picker.findViewById(Id.wv_birth_year)).setValue(day.get(Calendar.YEAR));
        ((NumberPicker) picker.findViewById(Id.wv_birth_month)).setValue(day.get(Calendar.MONTH) + 1);
        ((NumberPicker) picker.findViewById(Id.wv_birth_day)).setValue(day.get(Calendar.DAY_OF_MONTH));
        picker.findViewById(Id.btn_confirm).performClick();
    }

    /** A row of the list, counted after the list's own header (-1: the screen's header). */
    private static View row(Activity a, int index) {
        ListView list = a.findViewById(lv_achievement_agent);
        return list.getAdapter().getView(list.getHeaderViewsCount() + index, null, list);
    }

    private static String texts(Object parent, int... ids) {
        View root = parent instanceof Activity ? ((Activity) parent).getWindow().getDecorView() : (View) parent;
        StringBuilder texts = new StringBuilder();
        for (int id : ids) {
            texts.append(texts.length() == 0 ? "" : " ").append(((TextView) root.findViewById(id)).getText());
        }
        return texts.toString();
    }
}
