/*
 * Binds agent business records to list rows whose layout depends on the AgentType given at
 * construction. Pending rows show the remaining hours, successful rows show the success time and,
 * for non-clerk accounts, the bonus, and failed rows show the submit time. Each bind first resets
 * the shared visibilities and then lets the type branch hide views, so a recycled row does not
 * keep another type's state. The row buttons call the driver, open the call record or open the
 * bonus record for that item. All three cast the adapter's context to Activity, so the adapter
 * must be created with an Activity.
 */
package com.solnorix.phantom.plugin.agent.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.Html;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solnorix.admin.commons.adapter.BaseListAdapter;
import com.solnorix.admin.commons.util.IntervalTimer;
import com.solnorix.phantom.plugin.agent.R;
import com.solnorix.phantom.plugin.agent.activity.AgentBonusRecordActivity;
import com.solnorix.phantom.plugin.agent.activity.AgentCallRecordActivity;
import com.solnorix.phantom.plugin.agent.bean.AgentListBean;
import com.solnorix.phantom.plugin.agent.fragment.AgentBusinessFragment;
import com.solnorix.phantom.plugin.agent.manager.AgentUserManager;
import com.solnorix.plugin.admin.commons.osgi.HostServiceClient;
import com.solnorix.plugin.reporter.ReporterBridge;
import com.solnorix.utils.date.DateUtils;

/**
 * 代办列表的adapter
 */
public class AgentListAdapter extends BaseListAdapter<AgentListBean> {
    private AgentBusinessFragment.AgentType agentType;
    /**
     * Read once in the constructor from AgentUserManager, so a change of clerk status takes effect
     * only in a newly created adapter.
     */
    private boolean isClerk;

    public AgentListAdapter(Context context, AgentBusinessFragment.AgentType agentType) {
        super(context, R.layout.activity_agent_item, null);
        this.agentType = agentType;
        isClerk = AgentUserManager.getInstance().isClerk();
    }


    @Override
    public View bindView(int position, View convertView, BaseListAdapter<AgentListBean>.ViewHolder helper) {
        final AgentListBean item = getData().get(position);
        //车牌号
        TextView tvPlateNumber = (TextView) helper.findView(R.id.tv_plate_number);
        //司机姓名
        TextView tvUserName = (TextView) helper.findView(R.id.tv_name);
        //业务单号
        TextView tvRecordNumber = (TextView) helper.findView(R.id.tv_agent_business_number);
        //业务种类
        TextView tvRecordTitle = (TextView) helper.findView(R.id.tv_agent_business_title);
        //奖金
        TextView tvBonus = (TextView) helper.findView(R.id.tv_agent_bonus_sum);
        //时间展示文案
        TextView tvTimeTitle = (TextView) helper.findView(R.id.tv_time_title);
        //时间
        TextView tvTime = (TextView) helper.findView(R.id.tv_time);
        //联系司机
        TextView tvContactDriver = (TextView) helper.findView(R.id.tv_contact_driver);
        //查看通话记录
        TextView tvCallRecord = (TextView) helper.findView(R.id.tv_check_call_record);
        //奖励记录
        TextView tvBonusRecord = (TextView) helper.findView(R.id.tv_check_bonus_record);
        LinearLayout llcall = (LinearLayout) helper.findView(R.id.ll_call);

        tvUserName.setText(item.userName);
        tvPlateNumber.setText(item.plateNumber);
        tvRecordNumber.setText(item.recordNo);
        tvRecordTitle.setText(item.recordName);
        // These four resets restore the defaults every type starts from before the branches below
        // hide or show views.
        llcall.setVisibility(View.VISIBLE);
        tvContactDriver.setVisibility(View.VISIBLE);
        tvBonus.setVisibility(View.VISIBLE);
        tvBonusRecord.setVisibility(View.GONE);
        if (agentType == AgentBusinessFragment.AgentType.WAIT_HANDLE) {
            //待办
            tvTimeTitle.setText("");
            tvTime.setText("");
            tvBonus.setText(buildWaitHandleContent(item));
        } else if (agentType == AgentBusinessFragment.AgentType.SUCCESS) {
            // 成功的情况
            tvTimeTitle.setText(context.getString(R.string.label_success_time));
            // Times are formatted to the second; pending rows clear both time views instead.
            tvTime.setText(DateUtils.format(item.successTime, "yyyy-MM-dd HH:mm:ss"));
            // Successful rows hide the whole call container whatever the account type.
            llcall.setVisibility(View.GONE);

            //座席账号状态下不能查看奖励记录和奖金
            if (isClerk) {
                tvBonusRecord.setVisibility(View.GONE);
                tvBonus.setVisibility(View.GONE);

            } else {
                tvBonusRecord.setVisibility(View.VISIBLE);
                //展示代办金额
                tvBonus.setText(context.getString(R.string.label_agent_success_content, item.agentBonusSum));
            }
        } else if (agentType == AgentBusinessFragment.AgentType.FAIL) {
            //失败的情况
            tvTimeTitle.setText(context.getString(R.string.label_commit_time));
            tvTime.setText(DateUtils.format(item.createTime, "yyyy-MM-dd HH:mm:ss"));
            // Failed rows hide the driver call button and the bonus, while the call container
            // stays visible.
            tvContactDriver.setVisibility(View.GONE);
            tvBonus.setVisibility(View.GONE);
        }

        tvContactDriver.setOnClickListener(new IntervalTimer() {
            @Override
            public void onSafeClick(View v) {
                HostServiceClient.getInstance().callPhone((Activity) context, false, item.userMobile);
                // Each driver call is logged twice, through trackEvent and trackEventAlert, under
                // the same category and label.
                ReporterBridge.EventTracker.trackEvent("dynamic_entrance_statistics", "btn_calldriver");
                ReporterBridge.EventTracker.trackEventAlert("dynamic_entrance_statistics", "btn_calldriver");
            }
        });
        tvCallRecord.setOnClickListener(new IntervalTimer() {
            @Override
            public void onSafeClick(View v) {
                AgentCallRecordActivity.start((Activity) context, item);
                ReporterBridge.EventTracker.trackEvent("dynamic_entrance_statistics", "btn_customservice_record");
                ReporterBridge.EventTracker.trackEventAlert("dynamic_entrance_statistics", "btn_customservice_record");
            }
        });
        tvBonusRecord.setOnClickListener(new IntervalTimer() {
            @Override
            public void onSafeClick(View v) {
                AgentBonusRecordActivity.start((Activity) context, item);
            }
        });
        return convertView;
    }

    /**
     * 创建代办的展示内容
     */
    private CharSequence buildWaitHandleContent(AgentListBean item) {
        // Integer division by 3,600,000 ms per hour truncates toward zero: 5,400,000 ms left gives
        // 1 hour, and an overdue -1,800,000 ms gives 0. The number is formatted into the string
        // resource and the result is parsed with Html.fromHtml, so markup in that resource renders
        // as styled text.
        long restHours = (item.endTime - item.currentTime) / 3600000;
        return Html.fromHtml(context.getString(R.string.label_agent_wait_handle_content, restHours));
    }

}
