/*
 * Shows the logged-in agent's achievement statistics for a chosen date range and lets the user
 * open the matching order lists. The default range and the high-level flag are set first, a
 * request is sent, and each non-null response is stored in achievementOverview and copied into the
 * achievements list that the adapter shows. refreshViews then fills the summary cards from that
 * stored overview. Picking a start or end date checks it against the other bound, stores it and
 * sends a new request. Row clicks and the detail button pass the current startTime and endTime to
 * AgentOrderListActivity.
 */
package com.solnorix.phantom.plugin.agent.activity;

import android.support.constraint.ConstraintLayout;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.solnorix.admin.commons.util.IntervalTimer;
import com.solnorix.phantom.plugin.agent.R;
import com.solnorix.phantom.plugin.agent.adapter.AgentAchievementAdapter;
import com.solnorix.phantom.plugin.agent.api.AgentAchievementStatisticsRequest;
import com.solnorix.phantom.plugin.agent.bean.AchievementsBean;
import com.solnorix.phantom.plugin.agent.bean.AgentAchievementOverview;
import com.solnorix.phantom.plugin.agent.bean.ValueHolder;
import com.solnorix.phantom.plugin.agent.helper.AgentServiceBridge;
import com.solnorix.phantom.plugin.agent.helper.RxLoadingHelper;
import com.solnorix.phantom.plugin.agent.manager.AgentUserManager;
import com.solnorix.phantom.plugin.agent.view.AgentOverView;
import com.solnorix.plugin.admin.commons.activity.BaseAdminPluginActivity;
import com.solnorix.plugin.admin.commons.osgi.HostServiceClient;
import com.solnorix.plugin.admin.commons.widget.datepicker.CalendarPickerDialog;
import com.solnorix.swipemenulistview.SwipeMenuListView;
import com.solnorix.utils.collections.CollectionUtils;
import com.solnorix.utils.date.DateUtils;

import io.reactivex.subscribers.DefaultSubscriber;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * 我的业绩  页面
 */

public class MyAchievementActivity extends BaseAdminPluginActivity {

    private TextView startDateText;
    private TextView endDateText;
    private SwipeMenuListView listView;
    /**
     * The pickers open on these Calendars; each accepted pick replaces them with the picker's
     * Calendar, so the next dialog opens on that date.
     */
    private Calendar startCalendar;
    private Calendar endCalendar;
    /**
     * Range bounds in epoch millis. They are sent to the server only as yyyy-MM-dd strings, but
     * passed to AgentOrderListActivity as raw millis.
     */
    private long startTime;
    private long endTime;
    private ConstraintLayout container;
    private RxLoadingHelper loadingHelper;
    private AgentAchievementAdapter adapter;
    private View headerView;
    /**
     * Set once in initDates from AgentUserManager. It decides whether the list is visible and
     * whether refreshViews fills the subordinate figures.
     */
    private boolean isHighLevelAgent;
    /**
     * overview and comboOverview show entries 0 and 1 of myself. The two clerk views live in the
     * list header and show entries 0 and 1 of subordinate.
     */
    private AgentOverView overview;
    private AgentOverView comboOverview;
    private TextView seeDetailButton;
    private AgentOverView clerkOverview;
    private AgentOverView clerkComboOverview;
    /**
     * Holds the latest non-null response. It is null until the first one arrives, and refreshViews
     * runs only after it has been assigned.
     */
    private AgentAchievementOverview achievementOverview;
    /**
     * The adapter is built on this same list instance in initData, so it is changed in place
     * (clear, then addAll). Assigning a new list here would leave the adapter showing the old one.
     */
    private List<AchievementsBean> achievements = new ArrayList<>();
    private TextView peopleCountText;

    @Override
    protected int getTitleResId() {
        return R.string.my_achievement;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_my_achievement;
    }

    /**
     * Views must be found before initDates() writes the date labels and sets list visibility, and
     * initDates() must run before loadAchievements() because it creates loadingHelper and
     * sets startTime/endTime for the request.
     */
    @Override
    protected void initViews() {
        super.initViews();
        findViews();
        initDates();
        loadAchievements();
    }

    private void loadAchievements() {

        // Only the day part of each bound reaches the server. The result is delivered on the main
        // thread with a loading message from loadingHelper, which initDates must have created
        // before this runs.
        new AgentAchievementStatisticsRequest(this,
                DateUtils.format(startTime, "yyyy-MM-dd"),
                DateUtils.format(endTime, "yyyy-MM-dd"))
                .toFlowable()
                .compose(RxLoadingHelper.ioToMainThread())
                .compose(loadingHelper.loadingTransformer(getString(R.string.msg_loading)))
                .subscribe(new DefaultSubscriber<ValueHolder<AgentAchievementOverview>>() {

                    @Override
                    public void onNext(ValueHolder<AgentAchievementOverview> valueHolder) {
                        handleOverview(valueHolder);
                    }

                    @Override
                    public void onError(Throwable t) {

                    }

                    @Override
                    public void onComplete() {

                    }

                    // A null value leaves the previous figures and rows on screen. Otherwise the
                    // list is emptied first, so a response with an empty achievements field clears
                    // the rows.
                    private void handleOverview(ValueHolder<AgentAchievementOverview> valueHolder) {
                        AgentAchievementOverview value = valueHolder.getValue();
                        if (value != null) {
                            achievementOverview = value;
                            achievements.clear();
                            if (!CollectionUtils.isEmpty(achievementOverview.achievements)) {
                                achievements.addAll(achievementOverview.achievements);
                            }
                            refreshViews();
                        }
                    }
                });
    }

    /**
     * Fills each card from a fixed list position. For example, if myself has one entry, overview
     * shows entry 0 and comboOverview falls back to the num_0 and not_available placeholders. The
     * people count and subordinate cards change only for high-level agents.
     */
    private void refreshViews() {
        List<AgentAchievementOverview.AchievementSum> myself = achievementOverview.myself;

        if (!CollectionUtils.isEmpty(myself)) {
            AgentAchievementOverview.AchievementSum overviewSum = myself.get(0);
            overview.setSuccessNumText(String.valueOf(overviewSum.num));
            overview.setLabelText(overviewSum.typeName);
        } else {
            overview.setSuccessNumText(R.string.num_0);
            overview.setLabelText(R.string.not_available);
        }
        // A list with exactly one entry takes the else branch, so the second card is reset to
        // placeholders instead of keeping an earlier value.
        if (!CollectionUtils.isEmpty(myself) && myself.size() >= 2) {
            AgentAchievementOverview.AchievementSum overviewSum = myself.get(1);

            comboOverview.setSuccessNumText(String.valueOf(overviewSum.num));
            comboOverview.setLabelText(overviewSum.typeName);
        } else {
            comboOverview.setSuccessNumText(R.string.num_0);
            comboOverview.setLabelText(R.string.not_available);
        }
        if (isHighLevelAgent) {
            // effectiveMember is formatted into the string resource, and the result is rendered
            // through Html.fromHtml rather than set as plain text.
            peopleCountText.setText(Html.fromHtml(getString(R.string.achievement_agent_count,
                    achievementOverview.effectiveMember)));
            List<AgentAchievementOverview.AchievementSum> subordinate =
                    achievementOverview.subordinate;
            if (!CollectionUtils.isEmpty(subordinate)) {
                AgentAchievementOverview.AchievementSum overviewSum = subordinate.get(0);
                clerkOverview.setSuccessNumText(String.valueOf(overviewSum.num));
                clerkOverview.setLabelText(overviewSum.typeName);
            } else {
                clerkOverview.setSuccessNumText(R.string.num_0);
                clerkOverview.setLabelText(R.string.not_available);
            }
            if (!CollectionUtils.isEmpty(subordinate) && subordinate.size() >= 2) {
                AgentAchievementOverview.AchievementSum overviewSum = subordinate.get(1);

                clerkComboOverview.setSuccessNumText(String.valueOf(overviewSum.num));
                clerkComboOverview.setLabelText(overviewSum.typeName);
            } else {
                clerkComboOverview.setSuccessNumText(R.string.num_0);
                clerkComboOverview.setLabelText(R.string.not_available);
            }
            // Redraws the rows from achievements, which handleOverview has already refilled before
            // calling refreshViews.
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * The default bounds come from DateUtils.getStartMillis and getEndMillis. The two Calendars
     * are created at the current time, not at those bounds, so the first picker dialogs open on
     * today.
     */
    private void initDates() {
        loadingHelper = new RxLoadingHelper(this);
        startCalendar = Calendar.getInstance(Locale.CHINA);
        endCalendar = Calendar.getInstance(Locale.CHINA);
        startTime = DateUtils.getStartMillis();
        endTime = DateUtils.getEndMillis();
        startDateText.setText(DateUtils.format(startTime, "yyyy-MM-dd"));
        endDateText.setText(DateUtils.format(endTime, "yyyy-MM-dd"));
        // Hiding the list also hides its header, which holds the people count and subordinate
        // cards.
        isHighLevelAgent = AgentUserManager.getInstance().isHighLevelAgent();
        if (isHighLevelAgent) {
            listView.setVisibility(View.VISIBLE);
        } else {
            listView.setVisibility(View.GONE);
        }
    }


    @Override
    protected void initData() {
        super.initData();
        adapter = new AgentAchievementAdapter(this, achievements);
        adapter.setListener(new AgentAchievementAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Uses the position reported by the adapter listener directly as an index into
                // achievements.
                AchievementsBean achievementsBean = achievements.get(position);
                // Opens that seller's orders for the range currently shown in the date labels.
                AgentOrderListActivity.start(MyAchievementActivity.this,
                        achievementsBean.userId,
                        achievementsBean.sellerName,
                        startTime,
                        endTime);
            }
        });
        listView.setAdapter(adapter);
        listView.addHeaderView(headerView);
        startDateText.setOnClickListener(new IntervalTimer() {
            @Override
            public void onSafeClick(View view) {
                // The dialog is seeded with startCalendar, so it opens on the last accepted start
                // date.
                CalendarPickerDialog calendarPickerDialog = new CalendarPickerDialog(MyAchievementActivity.this,
                        startCalendar, getString(R.string.start_date));
                calendarPickerDialog.showAtLocation(container, Gravity.BOTTOM, 0, 0);
                calendarPickerDialog.setOnDateSetListener(new CalendarPickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(Calendar calendar) {
                        // Truncated to 00:00, so startTime and the comparison reflect only the
                        // chosen day.
                        clearTime(calendar);
                        // A start later than the current end shows a toast and leaves the range,
                        // label and data unchanged.
                        if (calendar.getTimeInMillis() > endTime) {
                            showToast(R.string.start_date_warning);
                        } else {
                            startCalendar = calendar;
                            startTime = calendar.getTimeInMillis();
                            startDateText.setText(DateUtils.format(calendar.getTimeInMillis(), "yyyy-MM-dd"));
                            // Each accepted change sends a fresh request for the new range.
                            loadAchievements();
                        }
                    }
                });
            }
        });
        endDateText.setOnClickListener(new IntervalTimer() {
            @Override
            public void onSafeClick(View view) {
                CalendarPickerDialog calendarPickerDialog = new CalendarPickerDialog(MyAchievementActivity.this,
                        endCalendar, getString(R.string.start_date));
                calendarPickerDialog.showAtLocation(container, Gravity.BOTTOM, 0, 0);
                calendarPickerDialog.setOnDateSetListener(new CalendarPickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(Calendar calendar) {
                        // After an end date is picked, endTime becomes 00:00 of that day instead
                        // of the initial getEndMillis value. Only the date part reaches the
                        // request, but AgentOrderListActivity receives this midnight value.
                        clearTime(calendar);
                        // An end on the same day as the start is accepted; only an end earlier
                        // than startTime is rejected.
                        if (calendar.getTimeInMillis() < startTime) {
                            showToast(R.string.end_date_warning);
                        } else {
                            endCalendar = calendar;
                            endTime = calendar.getTimeInMillis();
                            endDateText.setText(DateUtils.format(calendar.getTimeInMillis(), "yyyy-MM-dd"));
                            loadAchievements();
                        }
                    }
                });
            }
        });

        seeDetailButton.setOnClickListener(new IntervalTimer() {
            @Override
            public void onSafeClick(View v) {

                // The agent's own detail list uses the host user's profile id and the name from
                // AgentServiceBridge, rather than a row's userId and sellerName.
                long userId = HostServiceClient.getInstance().getUserProfile().id;
                String agentName = AgentServiceBridge.getAgentName();

                AgentOrderListActivity.start(MyAchievementActivity.this,
                        userId,
                        agentName,
                        startTime,
                        endTime);
            }

        });
    }

    /**
     * Changes the passed Calendar in place. HOUR_OF_DAY is used so that afternoon times also
     * become 00:00.
     */
    private void clearTime(Calendar calendar) {
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE,0);
        calendar.set(Calendar.SECOND,0);
        calendar.set(Calendar.MILLISECOND,0);
    }

    /**
     * The header is inflated with no parent, so its views must be found through headerView; the
     * activity's findViewById cannot reach them until the header is attached to the list.
     */
    private void findViews() {
        startDateText = findViewById(R.id.tv_start_time);
        endDateText = findViewById(R.id.tv_end_time);

        container = findViewById(R.id.cl_container);
        listView = findViewById(R.id.lv_achievement_agent);
        overview = findViewById(R.id.agent_etc_overview);
        comboOverview = findViewById(R.id.agent_etc_combo_overview);
        seeDetailButton = findViewById(R.id.tv_see_my_achieve_detail);
        headerView = LayoutInflater.from(this).inflate(R.layout.header_clerk_achievement_list, null, false);
        peopleCountText = headerView.findViewById(R.id.tv_label_achieve_people_count);
        clerkOverview = this.headerView.findViewById(R.id.agent_clerk_etc_overview);
        clerkComboOverview = this.headerView.findViewById(R.id.agent_clerk_combo_overview);
    }
}
