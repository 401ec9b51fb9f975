package com.solnorix.phantom.plugin.agent.activity;

import static com.solnorix.standin.StandIns.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.solnorix.phantom.plugin.agent.R;
import com.solnorix.plugin.admin.commons.PluginResources.Id;
import com.solnorix.standin.AgentServerStandIn;
import com.solnorix.standin.StandIns;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** The clerk list (20 rows a page) and opening a clerk account, against the stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class ClerkScreensTest {

    private static final String MOBILE = "13912345678";
    private final AgentServerStandIn server = StandIns.server();
    /**
     * Set by openList and fillForm, and read by type and click.
     */
    private Activity activity;

    @Test
    public void listShowsTheServersClerksAndLoadMoreAppendsPageTwo() throws Exception {
        ListView list = openList();
        // The first page fills twenty rows.
        waitFor(() -> rows(list) == 20);
        // Row 1 is a rejected clerk, so its reason text is filled.
        View row = row(list, 1);
        assertEquals("张伟", text(row, R.id.tv_clerk_name));
        assertEquals("已驳回", text(row, R.id.tv_info_status));
        assertEquals("身份证照片不清晰", text(row, R.id.tv_clerk_reason));
        row.findViewById(R.id.iv_phone).performClick();
        assertEquals("tel:13900001008", shadowOf(activity).getNextStartedActivity().getDataString());

        // Scrolls in small steps, at most a hundred, until the last row is visible, which is what
        // triggers loading the next page.
        for (int i = 0; i < 100 && list.getLastVisiblePosition() < list.getCount() - 1; i++) {
            list.scrollListBy(50);
            waitFor(() -> true);
        }
        // Page two adds five rows, and the request count shows it took exactly one more list
        // request.
        waitFor(() -> rows(list) == 25);
        assertEquals(2, server.requestCount("/mobile/hermes/account/list"));
    }

    @Test
    public void listShowsTheEmptyViewWhenThereAreNoClerks() throws Exception {
        server.clear("accountList");
        ListView list = openList();
        waitFor(() -> activity.findViewById(R.id.ll_empty).getVisibility() == View.VISIBLE);
        assertEquals(0, rows(list));
    }

    @Test
    public void aClerkWithTheSentCodeIsSavedWithItsPhotosAndListed() throws Exception {
        fillForm();
        type(R.id.et_vcode, server.captchaSentTo(MOBILE));
        click(R.id.btn_submit);
        // A successful save finishes the form.
        waitFor(activity::isFinishing);
        // One upload for each of the three photos tapped in fillForm.
        assertEquals(3, server.requestCount("/mobile/hermes/upload"));

        ListView list = openList();
        waitFor(() -> rows(list) > 0);
        // The new clerk is listed first, with the level of the occupation chosen at row 0.
        assertEquals("赵六", text(row(list, 0), R.id.tv_clerk_name));
        assertEquals("座席", text(row(list, 0), R.id.tv_clerk_level));
    }

    @Test
    public void anEmptyNameAWrongMobileAndAWrongCodeStopTheSubmit() throws Exception {
        fillForm();
        type(R.id.et_name, "");
        click(R.id.btn_submit);
        // Each invalid field stops the submit with its own toast, checked in order: name, then
        // mobile length, then code.
        assertEquals(activity.getString(R.string.toast_input_name), ShadowToast.getTextOfLatestToast());
        type(R.id.et_name, "赵六");
        type(R.id.et_mobile, "1391234567");
        click(R.id.btn_submit);
        assertEquals(activity.getString(R.string.toast_mobile_wrong), ShadowToast.getTextOfLatestToast());
        type(R.id.et_mobile, MOBILE);
        type(R.id.et_vcode, "0000000");
        click(R.id.btn_submit);
        // The code is checked by a request, so the toast arrives later and is polled for.
        waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        // Clears the last toast, so the next wait can't pass on the old one.
        ShadowToast.reset();
        type(R.id.et_mobile, "13912345679"); // the sent code, but another mobile
        type(R.id.et_vcode, server.captchaSentTo(MOBILE));
        click(R.id.btn_submit);
        waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        // No attempt got past the checks, so no photo was uploaded.
        assertEquals(0, server.requestCount("/mobile/hermes/upload"));
    }

    /** Fills every field as a user would, the SMS code sent but not typed. */
    private void fillForm() throws Exception {
        activity = StandIns.open("agent_add_clerk");
        click(R.id.tv_agent_type);
        // The occupation picker is a fragment tagged with the activity's class name, and its list
        // fills asynchronously.
        ListView occupations = ((AddClerkActivity) activity).getSupportFragmentManager()
                .findFragmentByTag(AddClerkActivity.class.getName()).getView().findViewById(Id.lv_list);
        waitFor(() -> occupations.getChildCount() > 0);
        occupations.performItemClick(occupations.getChildAt(0), 0, 0);
        type(R.id.et_name, "赵六");
        type(R.id.et_idNo, "11010519491231002X");
        type(R.id.et_mobile, MOBILE);
        click(R.id.btn_verify_code);
        waitFor(() -> server.captchaSentTo(MOBILE) != null);
        click(R.id.tv_ent_place);
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().putExtra("data", "{\"id\":370102,\"name\":\"历下区\"}"));
        type(R.id.et_address, "经十路1号");
        click(R.id.iv_id_front_photo);
        click(R.id.iv_id_back_photo);
        click(R.id.iv_personal_photo);
    }

    private ListView openList() {
        activity = StandIns.open("agent_clerk_list");
        return activity.findViewById(R.id.lv_clerk_list);
    }

    private static int rows(ListView list) {
        // Only data rows are counted, leaving out headers and a load-more footer.
        return list.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    private static View row(ListView list, int index) {
        // Inflates a fresh row at the data position past the headers.
        return list.getAdapter().getView(list.getHeaderViewsCount() + index, null, list);
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private void type(int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    /** A tap after the listeners' double-tap interval. */
    private void click(int id) {
        // A second after any earlier tap clears the double-tap guard.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        activity.findViewById(id).performClick();
        // Runs whatever the click posted before the caller checks the result.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
