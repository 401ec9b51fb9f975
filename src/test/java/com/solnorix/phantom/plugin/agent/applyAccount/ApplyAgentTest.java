/*
 * Drives the three-step agent application through real activities against the server that StandIns
 * started. Small helpers click views, type text, pick rows from the selection dialog fragment and
 * read the latest toast. The intent each step starts is taken off its queue and used to build the
 * next step, so the data gathered so far is carried forward. The server records captcha sends,
 * request counts and the last saved application, and the first test checks the saved record field
 * by field. The records test reads rendered rows and makes a page request fail once to check that
 * the list asks for it again.
 */
package com.solnorix.phantom.plugin.agent.applyAccount;

import static com.solnorix.phantom.plugin.agent.R.id.*;
import static com.solnorix.standin.StandIns.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.solnorix.dialog.DialogResources.DialogViewIds;
import com.solnorix.phantom.plugin.agent.applyAccount.bean.ApplyAgentParamBean;
import com.solnorix.plugin.admin.commons.PluginResources;
import com.solnorix.standin.AgentServerStandIn;
import com.solnorix.standin.HostStandIn;
import com.solnorix.standin.StandIns;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.ServerSocket;
import java.util.List;
import java.util.concurrent.TimeUnit;

/** The three apply steps against the server stand-in, and the application records. */
@RunWith(RobolectricTestRunner.class)
public class ApplyAgentTest {

    /**
     * Read at construction, so it is the server booted for this test's application.
     */
    private final AgentServerStandIn server = StandIns.server();

    @Test
    public void applicationGoesThroughTheThreeStepsToTheServer() throws Exception {
        ApplyAgentStepOneActivity one = (ApplyAgentStepOneActivity) StandIns.open("agp_agent_apply");
        // List positions 1 and 2 are picked here, and agentType 2 and agentLevel 3 appear in the
        // saved record.
        pick(one, tv_agent_type, 1);
        pick(one, tv_agent_level, 2);
        type(one, et_name, "赵六", et_idNo, "11010519491231002X", et_mobile, "13912345678");
        click(one, btn_verify_code);
        // Waits until the server has a code for this number and the send button is disabled.
        waitFor(() -> server.captchaSentTo("13912345678") != null && !one.findViewById(btn_verify_code).isEnabled());
        // Types the code the server actually sent, so only the mobile number can make the check
        // fail.
        type(one, et_vcode, server.captchaSentTo("13912345678"));
        click(one, tv_ent_place);
        // Returns the area picker's result by hand as JSON with id 110105; the label shows the
        // full place name, and 110105 is saved as address.
        shadowOf(one).receiveResult(shadowOf(one).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().putExtra("data", "{\"id\":110105,\"name\":\"朝阳区\"}"));
        assertEquals("北京市 北京市 朝阳区", text(one.findViewById(tv_ent_place)));
        type(one, et_address, "建国路1号");
        click(one, iv_id_front_photo, iv_id_back_photo, iv_personal_photo);
        // The code was sent to the other number, so the server answers 验证码错误 and the mobile field
        // stays editable for a retry.
        type(one, et_mobile, "13912345679"); // not the mobile the code went to
        click(one, btn_next);
        waitFor(() -> "验证码错误".equals(toast()));
        assertTrue(one.findViewById(et_mobile).isEnabled());
        type(one, et_mobile, "13912345678");
        click(one, btn_next);

        // Step two is built from the intent step one started, so it receives what step one
        // collected.
        ApplyStepTwoActivity two = Robolectric.buildActivity(ApplyStepTwoActivity.class, next(one)).setup().get();
        pick(two, tv_agent_occupation, 1);
        pick(two, tv_cooperation, 0);
        type(two, et_company_name, "赵六物流");
        // The photo views are clicked in a fixed order across the steps, and the photo values 1 to
        // 8 in the saved record follow that order.
        click(two, iv_company_license_photo, iv_office, iv_shop_photo, btn_next);

        ApplyStepThreeActivity three = Robolectric.buildActivity(ApplyStepThreeActivity.class, next(two)).setup().get();
        // The account name is filled from the name typed in step one, which shows that the data
        // passed through both intents.
        assertEquals("赵六", text(three.findViewById(et_bank_account_name)));
        type(three, et_bank_card_no, "6222020200001234567", et_bank_name, "工商银行", et_bank_branch, "朝阳支行");
        click(three, iv_bank_card_front, iv_bank_card_back, btn_next);
        Dialog confirm = ShadowDialog.getLatestDialog();
        // The confirm button is the dialog_btn inside the dialog's right button view.
        confirm.findViewById(DialogViewIds.dialog_btn_right).findViewById(DialogViewIds.dialog_btn).performClick();
        assertFalse(confirm.isShowing()); // a second tap cannot send it again
        waitFor(three::isFinishing);

        // After the submission succeeds, all three steps are finishing, not only the last one.
        assertTrue(one.isFinishing() && two.isFinishing());
        assertEquals("申请已提交", toast());
        JsonObject saved = server.lastSaved();
        String got = "";
        // Reads each key from the saved JSON and joins the values with "|", so a single assertion
        // shows every field that differs.
        for (String key : ("agentCid address agentType agentLevel industryId workState enterpriseName bankCardNo status"
                + " photoCid photoCidBack photoPsn photoBusinessLicense photoEnv photoDoorHead photoBank photoBankBack").split(" ")) {
            got += saved.get(key).getAsString() + "|";
        }
        assertEquals("11010519491231002X|110105|2|3|22|1|赵六物流|6222020200001234567|0|1|2|3|4|5|6|7|8|", got);
    }

    @Test
    public void stepOneStopsOnTheFirstMissingOrWrongField() throws Exception {
        ApplyAgentStepOneActivity one = (ApplyAgentStepOneActivity) StandIns.open("agp_agent_apply");
        click(one, btn_next);
        assertEquals("请选择代理商类型", toast());
        pick(one, tv_agent_type, 0);
        pick(one, tv_agent_level, 0);
        type(one, et_name, "赵六", et_idNo, "110105194912310021");
        click(one, btn_next);
        assertEquals("身份证号码格式不正确", toast());
        type(one, et_idNo, "11010519491231002X", et_mobile, "1391234");
        click(one, btn_next);
        assertEquals("手机号码格式不正确", toast());
        type(one, et_mobile, "13912345678");
        click(one, btn_next);
        assertEquals("请输入验证码", toast());
        assertEquals(0, server.requestCount("/mobile/hermes/account/check-captcha-cid"));
    }

    @Test
    public void stepTwoHidesTheCompanyRowsForAPersonalAgent() {
        // Only agentType is set; with value 1, step two hides both company license rows.
        ApplyAgentParamBean param = new ApplyAgentParamBean();
        param.agentType = 1;
        ApplyStepTwoActivity two = Robolectric.buildActivity(ApplyStepTwoActivity.class,
                new Intent().putExtra("key_agent_apply", param)).setup().get();
        assertEquals(View.GONE, two.findViewById(ll_company_license).getVisibility());
        assertEquals(View.GONE, two.findViewById(ll_company_license_photo).getVisibility());
    }

    @Test
    public void recordsShowStatusNameAndTheRefuseReasonAndAFailedPageIsAskedAgain() throws Exception {
        ApplyListActivity list = (ApplyListActivity) StandIns.open("agp_agent_apply_list");
        ListView rows = list.findViewById(lv_apply_list);
        // Waits for both the adapter and the laid-out children, because the rows are read from
        // rendered child views.
        waitFor(() -> rows.getAdapter().getCount() > 2 && rows.getChildCount() > 2);
        // The header views come before the data rows, so the first record sits right after them.
        View pending = rows.getChildAt(rows.getHeaderViewsCount());
        View refused = rows.getChildAt(rows.getHeaderViewsCount() + 1);
        assertEquals("待审核", text(pending.findViewById(tv_check_status)));
        assertEquals(View.GONE, pending.findViewById(tv_refuse_reason).getVisibility());
        assertEquals("审核未通过", text(refused.findViewById(tv_check_status)));
        assertEquals("驳回原因：身份证照片不清晰;请重新上传身份证正面照片", text(refused.findViewById(tv_refuse_reason)));

        // Opening and closing a socket on port 0 gives a local port with no listener, so the next
        // page request fails to connect.
        ServerSocket closed = new ServerSocket(0);
        closed.close();
        HostStandIn.install("http://127.0.0.1:" + closed.getLocalPort()); // page two cannot connect
        scrollToEnd(rows);
        // Points the host back at the server; scrolling again must ask for the same page, which
        // brings the count to 25 + 2.
        HostStandIn.install(server.baseUrl());
        waitFor(() -> scrollToEnd(rows).getAdapter().getCount() == 25 + 2);
    }

    /** Drags the list up a little, then down to its footer, where the footer asks for the next page. */
    private static ListView scrollToEnd(ListView list) {
        // Starting a little above the end makes the scroll to the footer a fresh move, even when
        // the list is already at its end.
        list.scrollListBy(-200);
        // At most 100 steps of 50 px, so a list that never reaches its footer ends the loop
        // instead of hanging.
        for (int i = 0; i < 100 && list.getLastVisiblePosition() < list.getCount() - 1; i++) {
            list.scrollListBy(50);
        }
        return list;
    }

    private static Intent next(Activity step) throws Exception {
        // The next step starts asynchronously after the server answers, so the helper waits for
        // the intent and then takes it off the queue.
        waitFor(() -> shadowOf(step).peekNextStartedActivity() != null);
        return shadowOf(step).getNextStartedActivity();
    }

    private static void pick(FragmentActivity activity, int id, int position) throws Exception {
        click(activity, id);
        // The click opens the selection dialog as a fragment; the last fragment in the list is
        // taken as the one just shown.
        List<Fragment> fragments = activity.getSupportFragmentManager().getFragments();
        ListView list = fragments.get(fragments.size() - 1).getView().findViewById(PluginResources.Id.lv_list);
        // Rows load asynchronously, so the helper waits until the row at the wanted position
        // exists before clicking it.
        waitFor(() -> list.getChildCount() > position);
        list.performItemClick(list.getChildAt(position), position, list.getItemIdAtPosition(position));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void click(Activity activity, int... ids) {
        for (int id : ids) {
            activity.findViewById(id).performClick();
            // Runs main-looper tasks due within the next second, so work a click posts with a
            // delay is done before the next click.
            shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        }
    }

    /**
     * Pairs of view id (Integer) and text (String); an odd count or a wrong type throws during the
     * loop.
     */
    private static void type(Activity activity, Object... idsAndTexts) {
        for (int i = 0; i < idsAndTexts.length; i += 2) {
            ((TextView) activity.findViewById((Integer) idsAndTexts[i])).setText((String) idsAndTexts[i + 1]);
        }
    }

    private static String toast() {
        // Gives the most recent toast, so an action that shows no toast leaves the previous text
        // here.
        return ShadowToast.getTextOfLatestToast();
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }
}
