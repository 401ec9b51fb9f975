package com.solnorix.phantom.plugin.agent.activity;

import static com.solnorix.standin.StandIns.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.solnorix.phantom.plugin.agent.R;
import com.solnorix.phantom.plugin.agent.bean.AgentBusinessInfo;
import com.solnorix.phantom.plugin.agent.bean.AgentListBean;
import com.solnorix.plugin.admin.commons.PluginResources.Id;
import com.solnorix.standin.AgentServerStandIn;
import com.solnorix.standin.StandIns;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

/** The business steps C3-C6, the records list C7 and the records C8/C9 against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AgentBusinessFlowTest {

    private AgentServerStandIn server;

    @Before
    public void setUp() {
        server = StandIns.start();
        if (!ImageLoader.getInstance().isInited()) { // the host sets up the image loader
            ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(RuntimeEnvironment.getApplication()));
        }
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void businessTakenThroughTheStepsIsSavedAndShown() throws Exception {
        AgentBusinessInfo info = new AgentBusinessInfo();
        info.cardType = "3701";
        info.cardName = "鲁通卡";
        Activity first = open(AgentBusinessFirstActivity.class, new Intent().putExtra("agent_business_info", info));
        first.findViewById(R.id.edit_plate_number).performClick();
        shadowOf(first).receiveResult(shadowOf(first).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().putExtra("data", "{\"plateNumber\":\"鲁A88888\",\"plateNumberType\":0}"));
        first.findViewById(R.id.tv_choose_plate_color).performClick();
        idle();
        DialogFragment dialog = (DialogFragment) ((FragmentActivity) first).getSupportFragmentManager()
                .findFragmentByTag(AgentBusinessFirstActivity.class.getName());
        ListView colors = (ListView) dialog.getView().findViewById(Id.lv_list);
        colors.performItemClick(colors.getChildAt(0), 0, 0);
        ((EditText) first.findViewById(R.id.edit_input_phone)).setText("13912345678");
        first.findViewById(R.id.tv_next).performClick();

        Activity third = open(next(first));
        ((EditText) third.findViewById(R.id.et_driver_name)).setText("周师傅");
        third.findViewById(R.id.tv_next).performClick();

        Activity four = open(next(third));
        four.findViewById(R.id.iv_idcard_positive).performClick();
        four.findViewById(R.id.tv_next).performClick();

        Activity success = open(next(four));
        assertEquals("鲁A88888(蓝色)", text(success, R.id.tv_plate_number));
        assertEquals("鲁通卡", text(success, R.id.tv_card_type));
        assertEquals("13912345678", text(success, R.id.tv_phone));

        success.findViewById(R.id.tv_check_business_record).performClick();
        ListView waiting = rows((AgentBusinessListActivity) open(next(success)), 0, 2);
        assertEquals("鲁A88888", text(waiting, 0, R.id.tv_plate_number));
        assertEquals("周师傅", text(waiting, 0, R.id.tv_name));
    }

    @Test
    public void eachTabListsTheBusinessesOfItsStatus() throws Exception {
        AgentBusinessListActivity activity = (AgentBusinessListActivity) open(AgentBusinessListActivity.class, new Intent());
        assertEquals("粤S90876", text(rows(activity, 0, 1), 0, R.id.tv_plate_number));
        ListView success = rows(activity, 1, 2);
        assertEquals("陕A55210", text(success, 0, R.id.tv_plate_number));
        assertEquals("鲁B66881", text(success, 1, R.id.tv_plate_number));
        assertEquals("苏E33012", text(rows(activity, 2, 1), 0, R.id.tv_plate_number));
    }

    @Test
    public void recordsAreThoseOfTheBusinessOpened() throws Exception {
        AgentListBean business = new AgentListBean();
        business.id = 101;
        Activity calls = open(AgentCallRecordActivity.class, new Intent().putExtra("agent_list_info", business));
        assertEquals("资料已补齐", text(records(calls, 2), 1, R.id.tv_handle_result));
        business.id = 104;
        Activity bonus = open(AgentBonusRecordActivity.class, new Intent().putExtra("agent_list_info", business));
        assertEquals("陕通卡开卡奖励", text(records(bonus, 1), 0, R.id.tv_handle_result));
    }

    @Test
    public void blankFieldStopsWithItsToast() {
        AgentBusinessInfo info = new AgentBusinessInfo();
        Activity first = open(AgentBusinessFirstActivity.class, new Intent().putExtra("agent_business_info", info));
        ((EditText) first.findViewById(R.id.edit_input_phone)).setText("13912345678");
        first.findViewById(R.id.tv_next).performClick();

        assertEquals("请完善信息", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(first).getNextStartedActivity());
        assertEquals(0, server.requestCount("/mobile/open-card-check-with-out-cardno"));
    }

    static Activity open(Class<? extends Activity> type, Intent intent) {
        return Robolectric.buildActivity(type, intent.setClass(RuntimeEnvironment.getApplication(), type)).setup().get();
    }

    static Activity open(Intent intent) throws ClassNotFoundException {
        return open(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent);
    }

    /** The screen the activity starts once its request has come back. */
    static Intent next(final Activity activity) throws Exception {
        final Intent[] started = new Intent[1];
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                started[0] = shadowOf(activity).getNextStartedActivity();
                return started[0] != null;
            }
        });
        return started[0];
    }

    /** Shows the tab and waits for its list to hold the given number of rows. */
    static ListView rows(AgentBusinessListActivity activity, int tab, int count) throws Exception {
        activity.viewPager.setCurrentItem(tab);
        idle();
        return waitForRows((ListView) activity.fragments.get(tab).getView().findViewById(R.id.lv_agnet_list), count);
    }

    static ListView records(Activity activity, int count) throws Exception {
        return waitForRows((ListView) activity.findViewById(R.id.lv_agnet_record), count);
    }

    static ListView waitForRows(final ListView list, final int count) throws Exception {
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount() == count;
            }
        });
        return list;
    }

    static String text(ListView list, int row, int id) {
        return text(list.getAdapter().getView(row + list.getHeaderViewsCount(), null, list), id);
    }

    static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
