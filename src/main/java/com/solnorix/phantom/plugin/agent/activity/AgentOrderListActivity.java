/*
 * Lists one agent's achievement orders between a start and an end date, paged from the server.
 * parseIntent reads the range millis, account id and agent name. initViews binds the views, copies
 * the range into two Calendars and the date labels, and loads page 1. Picking a valid date in
 * either CalendarPickerDialog resets pageIndex to 1 and reloads with replacement, while the list
 * footer loads the next page and appends it. pageIndex is shared by both paths and advances only
 * after a successful response.
 */
package com.solnorix.phantom.plugin.agent.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.constraint.ConstraintLayout;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.solnorix.admin.commons.util.IntervalTimer;
import com.solnorix.host.client.http.wlqq.WlqqTaskResult;
import com.solnorix.phantom.plugin.agent.R;
import com.solnorix.phantom.plugin.agent.adapter.OrderAdapter;
import com.solnorix.phantom.plugin.agent.api.AchievementOrderListRequest;
import com.solnorix.phantom.plugin.agent.bean.AgentBonusDetail;
import com.solnorix.phantom.plugin.agent.bean.AgentOrder;
import com.solnorix.plugin.admin.commons.activity.BaseAdminPluginActivity;
import com.solnorix.plugin.admin.commons.widget.datepicker.CalendarPickerDialog;
import com.solnorix.swipemenulistview.OnFooterRefreshListener;
import com.solnorix.swipemenulistview.SwipeMenuListView;
import com.solnorix.utils.date.DateUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class AgentOrderListActivity extends BaseAdminPluginActivity {

    private TextView startDateView;
    private TextView endDateView;
    private SwipeMenuListView orderListView;
    private Calendar startCalendar;
    private Calendar endCalendar;
    /**
     * Millis for each end of the range. They are compared when a date is picked and sent as
     * yyyy-MM-dd in every request.
     */
    private long startTime;
    private long endTime;
    private ConstraintLayout container;
    private OrderAdapter orderAdapter;
    /**
     * Backing list handed to OrderAdapter in initData. Later pages go through the adapter's
     * setData or appendData, not through this field.
     */
    private List<AgentOrder> orders = new ArrayList<>();
    /**
     * 1-based page number of the next request. It is bumped in onDetailLoaded and reset to 1 when
     * a date changes.
     */
    private int pageIndex = 1;
    private long accountId;
    private TextView emptyView;
    private String agentName;

    public static void start(Activity activity, long accountId, String agentName, long startTime, long endTime) {
        Intent intent = new Intent(activity, AgentOrderListActivity.class);
        intent.putExtra("account_id", accountId);
        intent.putExtra("agent_name", agentName);
        intent.putExtra("start_time", startTime);
        intent.putExtra("end_time", endTime);
        activity.startActivity(intent);
    }

    @Override
    protected int getTitleResId() {
        return R.string.agent_achievement;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_agent_order_list;
    }

    @Override
    protected void initViews() {
        super.initViews();
        bindViews();
        initDateRange();
        loadOrders(true);
    }

    @Override
    protected void parseIntent(Intent intent) {
        super.parseIntent(intent);
        accountId = intent.getLongExtra("account_id", 0);
        // Without extras, the range defaults to DateUtils start and end millis and accountId to 0.
        startTime = intent.getLongExtra("start_time", DateUtils.getStartMillis());
        endTime = intent.getLongExtra("end_time", DateUtils.getEndMillis());
        agentName = intent.getStringExtra("agent_name");
    }

    private void initDateRange() {
        // The pickers open on these Calendars. After each valid choice they are replaced by the
        // picked Calendar.
        startCalendar = Calendar.getInstance(Locale.CHINA);
        endCalendar = Calendar.getInstance(Locale.CHINA);
        startCalendar.setTimeInMillis(startTime);
        endCalendar.setTimeInMillis(endTime);
        startDateView.setText(DateUtils.format(startTime, "yyyy-MM-dd"));
        endDateView.setText(DateUtils.format(endTime, "yyyy-MM-dd"));
        // The title is set to the agent name from the intent.
        setTitleText(agentName);
    }

    @Override
    protected void initData() {
        super.initData();
        orderAdapter = new OrderAdapter(this, orders);
        orderListView.setAdapter(orderAdapter);
        orderListView.setOnFooterRefreshListener(new OnFooterRefreshListener() {
            @Override
            public void onFooterRefresh() {
                // A footer pull asks for the current pageIndex with isRefresh false, so the rows
                // are appended.
                loadOrders(false);
            }
        });
        orderListView.setEmptyView(emptyView);

        startDateView.setOnClickListener(new IntervalTimer() {
            @Override
            public void onSafeClick(View v) {
                CalendarPickerDialog dialog = new CalendarPickerDialog(AgentOrderListActivity.this, startCalendar,
                        getString(R.string.start_date));
                dialog.showAtLocation(container, Gravity.BOTTOM, 0, 0);
                dialog.setOnDateSetListener(new CalendarPickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(Calendar calendar) {
                        // The picked day is cut to midnight before the check. A start later than
                        // endTime only shows a toast and keeps the old range and list.
                        clearTimeOfDay(calendar);
                        if (calendar.getTimeInMillis() > endTime) {
                            showToast(R.string.start_date_warning);
                        } else {
                            startCalendar = calendar;
                            startTime = calendar.getTimeInMillis();
                            startDateView.setText(DateUtils.format(calendar.getTimeInMillis(), "yyyy-MM-dd"));
                            pageIndex = 1;
                            loadOrders(true);
                        }
                    }
                });
            }
        });

        endDateView.setOnClickListener(new IntervalTimer() {
            @Override
            public void onSafeClick(View v) {
                CalendarPickerDialog dialog = new CalendarPickerDialog(AgentOrderListActivity.this, endCalendar, getString(R.string.start_date));
                dialog.showAtLocation(container, Gravity.BOTTOM, 0, 0);
                dialog.setOnDateSetListener(new CalendarPickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(Calendar calendar) {
                        clearTimeOfDay(calendar);
                        // The end is also cut to midnight. Picking the start's own day gives
                        // endTime == startTime, which passes the < check. Only the yyyy-MM-dd form
                        // reaches the request.
                        if (calendar.getTimeInMillis() < startTime) {
                            showToast(R.string.end_date_warning);
                        } else {
                            endCalendar = calendar;
                            endTime = calendar.getTimeInMillis();
                            endDateView.setText(DateUtils.format(calendar.getTimeInMillis(), "yyyy-MM-dd"));
                            pageIndex = 1;
                            loadOrders(true);
                        }
                    }
                });
            }
        });
    }

    /**
     * isRefresh chooses between replacing the adapter rows, for a first page or a new range, and
     * appending them, for the footer. The request always uses the current pageIndex.
     */
    private void loadOrders(final boolean isRefresh) {
        AchievementOrderListRequest orderListRequest = new AchievementOrderListRequest(AgentOrderListActivity.this,
                DateUtils.format(startTime, "yyyy-MM-dd"),
                DateUtils.format(endTime, "yyyy-MM-dd"), pageIndex, accountId) {
            @Override
            public void onSuccess(AgentBonusDetail result) {
                onDetailLoaded(result);
            }

            public void onDetailLoaded(final AgentBonusDetail detail) {
                super.onSuccess(detail);
                // pageIndex advances on every successful response, including an empty one. Failure
                // and error leave it unchanged, so the same page is requested again.
                pageIndex++;
                // A null page list is replaced by an empty one, so setData, appendData and the
                // size check never see null.
                if (detail.datas == null) {
                    detail.datas = new ArrayList<>();
                }
                orderListView.showFooter();
                if (isRefresh) {
                    orderAdapter.setData(detail.datas);
                } else {
                    orderAdapter.appendData(detail.datas);
                }

                // A short page means there is nothing more to load
                if (detail.datas.size() < 20) {
                    // For example, a page of 19 rows disables the footer, while a page of exactly
                    // 20 leaves it on.
                    orderListView.setRefreshFooterEnable(false);
                }
            }

            @Override
            public void onFailure(WlqqTaskResult.Status status, String message) {
                super.onFailure(status, message);
                // Failure and error only restore the footer so the user can retry. Rows already
                // shown stay.
                orderListView.showFooter();
            }

            @Override
            public void onError(String code, String message) {
                super.onError(code, message);
                orderListView.showFooter();
            }
        };
        orderListRequest.execute();
    }


    /**
     * Zeroes hour, minute, second and millisecond in place on the picker's Calendar, which is then
     * kept as startCalendar or endCalendar.
     */
    private void clearTimeOfDay(Calendar calendar) {
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
    }

    private void bindViews() {
        startDateView = findViewById(R.id.tv_start_time);
        endDateView = findViewById(R.id.tv_end_time);
        orderListView = findViewById(R.id.lv_achievement_agent);
        container = findViewById(R.id.cl_container);
        emptyView = findViewById(R.id.tv_no_data);
    }


}
