/*
 * Shows an agent's commission records for a date range, fetched one page at a time. parseIntent
 * reads the account id and range from the intent. initViews then finds the views, cuts the start
 * to midnight, shows both dates and requests page 1. initData wires the adapter, the footer that
 * loads further pages, and the two date pickers. A valid new date restarts the list from page 1.
 * All requests read the shared startTime, endTime, pageIndex and accountId fields.
 */
package com.solnorix.phantom.plugin.agent.activity;

import android.content.Intent;
import android.support.constraint.ConstraintLayout;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.solnorix.admin.commons.util.IntervalTimer;
import com.solnorix.host.client.http.wlqq.WlqqTaskResult;
import com.solnorix.phantom.plugin.agent.R;
import com.solnorix.phantom.plugin.agent.adapter.AchievementAdapter;
import com.solnorix.phantom.plugin.agent.api.AgentBonusDetailListRequest;
import com.solnorix.phantom.plugin.agent.bean.AgentBonus;
import com.solnorix.plugin.admin.commons.activity.BaseAdminPluginActivity;
import com.solnorix.plugin.admin.commons.widget.datepicker.CalendarPickerDialog;
import com.solnorix.swipemenulistview.OnFooterRefreshListener;
import com.solnorix.swipemenulistview.SwipeMenuListView;
import com.solnorix.utils.date.DateUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * 代理佣金记录.
 */
public class AgentAchievementDetailActivity extends BaseAdminPluginActivity {

    private SwipeMenuListView achievementList;
    private List<AgentBonus> bonusList = new ArrayList<>();
    private AchievementAdapter adapter;
    /**
     * Next page to request. It starts at 1, is reset to 1 when either date changes, and only a
     * successful response advances it.
     */
    private int pageIndex = 1;

    private TextView startTimeView;
    private TextView endTimeView;
    private Calendar startCalendar;
    private Calendar endCalendar;
    private ConstraintLayout container;

    private String agentName;
    /**
     * Range bounds in milliseconds. After initDateRange startTime is at midnight, while endTime
     * keeps the intent's time of day until a date is picked.
     */
    private long endTime;
    private long startTime;
    /**
     * Sent with every page request; it is 0 when the intent has no "account_id".
     */
    private long accountId;

    @Override
    protected int getTitleResId() {
        return R.string.agent_achievement;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_agent_achievement_detail;
    }

    @Override
    protected void initViews() {
        super.initViews();

        // findViews must run first, because initDateRange writes into the date views. The first
        // response's success handler uses the adapter, which is created in initData.
        findViews();
        initDateRange();
        loadData(true);
    }

    @Override
    protected void parseIntent(Intent intent) {
        super.parseIntent(intent);

        // Missing "start_time" or "end_time" extras fall back to the current moment, so a bare
        // intent asks for today only.
        long now = Calendar.getInstance(Locale.CHINA).getTimeInMillis();
        accountId = intent.getLongExtra("account_id", 0);
        startTime = intent.getLongExtra("start_time", now);
        endTime = intent.getLongExtra("end_time", now);
        agentName = intent.getStringExtra("agent_name");
    }

    private void initDateRange() {
        startCalendar = Calendar.getInstance(Locale.CHINA);
        endCalendar = Calendar.getInstance(Locale.CHINA);
        startCalendar.setTimeInMillis(startTime);
        endCalendar.setTimeInMillis(endTime);
        // The start is cut to midnight as a picked one is, so an end picked on the same day passes.
        resetTimeOfDay(startCalendar);
        startTime = startCalendar.getTimeInMillis();
        startTimeView.setText(DateUtils.format(startTime, "yyyy-MM-dd"));
        endTimeView.setText(DateUtils.format(endTime, "yyyy-MM-dd"));
        setTitleText(agentName);
    }

    @Override
    protected void initData() {
        super.initData();
        adapter = new AchievementAdapter(this, bonusList);
        achievementList.setAdapter(adapter);
        // Footer refreshes append the next page rather than replace the list.
        achievementList.setOnFooterRefreshListener(new OnFooterRefreshListener() {
            @Override
            public void onFooterRefresh() {
                loadData(false);
            }
        });

        startTimeView.setOnClickListener(new IntervalTimer() {
            @Override
            public void onSafeClick(View v) {

                final CalendarPickerDialog startDialog = new CalendarPickerDialog(
                        AgentAchievementDetailActivity.this, startCalendar,
                        getString(R.string.start_date));
                startDialog.showAtLocation(container, Gravity.BOTTOM, 0, 0);
                startDialog.setOnDateSetListener(new CalendarPickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(Calendar calendar) {
                        // The picked Calendar is changed in place and, if accepted, becomes the
                        // calendar the next dialog opens with.
                        resetTimeOfDay(calendar);

                        // A start later than the current end is rejected with a toast, and the
                        // previous start stays in force.
                        if (calendar.getTimeInMillis() > endTime) {
                            showToast(R.string.start_date_warning);
                        } else {
                            startCalendar = calendar;
                            startTime = calendar.getTimeInMillis();
                            startTimeView.setText(DateUtils.format(calendar.getTimeInMillis(), "yyyy-MM-dd"));

                            // Resetting to page 1 with refresh=true makes the new range replace
                            // the list instead of extending it.
                            pageIndex = 1;
                            loadData(true);
                        }
                    }
                });
            }
        });

        endTimeView.setOnClickListener(new IntervalTimer() {
            @Override
            public void onSafeClick(View v) {
                final CalendarPickerDialog endDialog = new CalendarPickerDialog(
                        AgentAchievementDetailActivity.this, endCalendar,
                        getString(R.string.start_date));
                endDialog.showAtLocation(container, Gravity.BOTTOM, 0, 0);
                endDialog.setOnDateSetListener(new CalendarPickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(Calendar calendar) {
                        resetTimeOfDay(calendar);

                        // Strict comparison: an end on the same midnight as the start is accepted.
                        if (calendar.getTimeInMillis() < startTime) {
                            showToast(R.string.end_date_warning);
                        } else {
                            endCalendar = calendar;
                            endTime = calendar.getTimeInMillis();
                            endTimeView.setText(DateUtils.format(calendar.getTimeInMillis(), "yyyy-MM-dd"));
                            pageIndex = 1;
                            loadData(true);
                        }
                    }
                });
            }
        });
    }

    /**
     * refresh=true replaces the adapter's rows and refresh=false appends them. Both dates go out
     * as "yyyy-MM-dd" strings, so only the day part of each bound reaches the request.
     */
    private void loadData(final boolean refresh) {
        new AgentBonusDetailListRequest(
                this,
                DateUtils.format(startTime, "yyyy-MM-dd"),
                DateUtils.format(endTime, "yyyy-MM-dd"),
                pageIndex,
                accountId) {
            @Override
            public void onSuccess(List<AgentBonus> agentBonusList) {
                super.onSuccess(agentBonusList);

                // Incremented before the rows are applied. After a refresh of page 1 the next
                // footer load asks for page 2, and a failed request leaves the page unchanged so a
                // retry asks for the same one.
                pageIndex++;

                // A null body is treated as an empty page, so the size check below still runs and
                // stops further loading.
                if (null == agentBonusList) {
                    agentBonusList = new ArrayList<>();
                }

                achievementList.showFooter();

                // The refresh flag is captured from the call that started this request, not read
                // when the response arrives.
                if (refresh) {
                    adapter.setData(agentBonusList);
                } else {
                    adapter.appendData(agentBonusList);
                }

                // A page with fewer than 20 rows is taken as the last one. For example, 12 rows
                // disables the footer, so no further page is requested.
                if (agentBonusList.size() < 20) {
                    achievementList.setRefreshFooterEnable(false);
                }
            }

            @Override
            public void onFailure(WlqqTaskResult.Status status, String msg) {
                // On failure or error the footer is still shown, but pageIndex and the rows are
                // left as they were.
                super.onFailure(status, msg);
                achievementList.showFooter();
            }

            @Override
            public void onError(String code, String msg) {
                super.onError(code, msg);
                achievementList.showFooter();
            }
        }.execute();
    }

    /**
     * Zeroes hour, minute, second and millisecond of the given Calendar in place, giving midnight
     * of the same day in that calendar's time zone.
     */
    private void resetTimeOfDay(Calendar calendar) {
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
    }

    private void findViews() {
        startTimeView = findViewById(R.id.tv_start_time);
        endTimeView = findViewById(R.id.tv_end_time);
        achievementList = findViewById(R.id.lv_achievement_agent);
        container = findViewById(R.id.cl_container);
    }
}
