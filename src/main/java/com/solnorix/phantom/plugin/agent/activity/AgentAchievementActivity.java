/*
 * Shows achievement statistics for a date range: a member count, two summary slots and a
 * per-seller list that opens that seller's orders. initViews binds views, sets the default range
 * from DateUtils and loads once. initData builds the adapter on the shared achievements list and
 * wires two date pickers, and each accepted pick reloads. loadAchievements runs the request
 * through RxLoadingHelper's thread switch and loading indicator. It then refills the list in
 * place, so the adapter, which holds the same list, picks up the change on notifyDataSetChanged.
 */
package com.solnorix.phantom.plugin.agent.activity;

import android.support.constraint.ConstraintLayout;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.solnorix.admin.commons.util.IntervalTimer;
import com.solnorix.phantom.plugin.agent.R;
import com.solnorix.phantom.plugin.agent.adapter.AgentAchievementAdapter;
import com.solnorix.phantom.plugin.agent.api.AchievementStatisticsRequest;
import com.solnorix.phantom.plugin.agent.bean.AchievementsBean;
import com.solnorix.phantom.plugin.agent.bean.AgentAchievementOverview;
import com.solnorix.phantom.plugin.agent.bean.ValueHolder;
import com.solnorix.phantom.plugin.agent.helper.RxLoadingHelper;
import com.solnorix.phantom.plugin.agent.view.AgentOverView;
import com.solnorix.plugin.admin.commons.activity.BaseAdminPluginActivity;
import com.solnorix.plugin.admin.commons.widget.datepicker.CalendarPickerDialog;
import com.solnorix.swipemenulistview.SwipeMenuListView;
import com.solnorix.utils.collections.CollectionUtils;
import com.solnorix.utils.date.DateUtils;

import io.reactivex.subscribers.DefaultSubscriber;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class AgentAchievementActivity extends BaseAdminPluginActivity {

    private TextView startTimeText;
    private TextView endTimeText;
    private TextView achieveCountText;
    private SwipeMenuListView listView;
    private ConstraintLayout container;
    private AgentOverView successOverview;
    private AgentOverView comboOverview;

    /**
     * These calendars seed the pickers and are replaced by each accepted pick, so a reopened
     * picker starts at the last chosen day.
     */
    private Calendar startCalendar;
    private Calendar endCalendar;

    /**
     * Range bounds in milliseconds. The date handlers keep start at or before end, and only the
     * yyyy-MM-dd part is sent in the request.
     */
    private long startMillis;
    private long endMillis;

    private AgentAchievementAdapter adapter;
    /**
     * The same list instance is given to the adapter, so it is cleared and refilled, never
     * reassigned.
     */
    private List<AchievementsBean> achievements = new ArrayList<>();
    private AgentAchievementOverview overview;
    private RxLoadingHelper loadingHelper;

    @Override
    protected int getTitleResId() {
        return R.string.agent_achievement;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_agent_achievement;
    }

    @Override
    protected void initViews() {
        super.initViews();
        bindViews();
        // initDates creates loadingHelper, which loadAchievements uses, so it has to run before
        // the first load.
        initDates();
        loadAchievements();
    }

    private void loadAchievements() {
        final AchievementStatisticsRequest request = new AchievementStatisticsRequest(this, DateUtils.format(startMillis, "yyyy-MM-dd"),
                DateUtils.format(endMillis, "yyyy-MM-dd"));

        // Threads are switched first, then the loading transformer shows the msg_loading indicator
        // around the request.
        request.toFlowable().compose(RxLoadingHelper.<ValueHolder<AgentAchievementOverview>>ioToMainThread())
                .compose(loadingHelper.<ValueHolder<AgentAchievementOverview>>loadingTransformer(getString(R.string.msg_loading)))
                .subscribe(new DefaultSubscriber<ValueHolder<AgentAchievementOverview>>() {
                    @Override
                    public void onNext(ValueHolder<AgentAchievementOverview> valueHolder) {
                        AgentAchievementOverview result = valueHolder.getValue();
                        // A null value leaves the previous overview and list on screen.
                        if (result != null) {
                            overview = result;
                            // Clearing before adding means a null or empty achievements list
                            // leaves the list empty rather than showing the previous range's rows.
                            achievements.clear();
                            if (!CollectionUtils.isEmpty(overview.achievements)) {
                                achievements.addAll(overview.achievements);
                            }
                            updateOverview();

                        }
                    }

                    // Errors are ignored, so a failed load leaves whatever was displayed before.
                    @Override
                    public void onError(Throwable throwable) {}

                    @Override
                    public void onComplete() {}
                });
    }

    private void updateOverview() {
        // The effective member count is formatted into an HTML string resource and rendered with
        // Html.fromHtml.
        achieveCountText.setText(Html.fromHtml(getString(R.string.achievement_agent_count, overview.effectiveMember)));
        List<AgentAchievementOverview.AchievementSum> subordinate = overview.subordinate;
        if (!CollectionUtils.isEmpty(subordinate)) {
            // The first subordinate sum fills the success slot and the second fills the combo
            // slot; a missing entry shows 0 and not_available. For example, a one-entry list fills
            // success from index 0 and leaves combo on the placeholders.
            AgentAchievementOverview.AchievementSum sum = subordinate.get(0);
            successOverview.setSuccessNumText(String.valueOf(sum.num));
            successOverview.setLabelText(sum.typeName);
        } else {
            successOverview.setSuccessNumText(R.string.num_0);
            successOverview.setLabelText(R.string.not_available);
        }
        if (!CollectionUtils.isEmpty(subordinate) && subordinate.size() >= 2) {
            AgentAchievementOverview.AchievementSum sum = subordinate.get(1);
            comboOverview.setSuccessNumText(String.valueOf(sum.num));
            comboOverview.setLabelText(sum.typeName);
        } else {
            comboOverview.setSuccessNumText(R.string.num_0);
            comboOverview.setLabelText(R.string.not_available);
        }
        adapter.notifyDataSetChanged();
    }

    private void initDates() {
        loadingHelper = new RxLoadingHelper(this);

        startCalendar = Calendar.getInstance(Locale.CHINA);
        endCalendar = Calendar.getInstance(Locale.CHINA);

        // The default range comes from DateUtils.getStartMillis and getEndMillis and is shown
        // formatted as yyyy-MM-dd.
        startMillis = DateUtils.getStartMillis();
        endMillis = DateUtils.getEndMillis();

        startTimeText.setText(DateUtils.format(startMillis, "yyyy-MM-dd"));
        endTimeText.setText(DateUtils.format(endMillis, "yyyy-MM-dd"));
    }


    @Override
    protected void initData() {
        super.initData();

        adapter = new AgentAchievementAdapter(this, achievements);
        adapter.setListener(new AgentAchievementAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                AchievementsBean achievement = achievements.get(position);
                // The clicked seller's id and name go to the order list together with the current
                // range bounds.
                AgentOrderListActivity.start(AgentAchievementActivity.this, achievement.userId, achievement.sellerName, startMillis, endMillis);
            }
        });
        listView.setAdapter(adapter);

        startTimeText.setOnClickListener(new IntervalTimer() {
            @Override
            public void onSafeClick(View v) {
                CalendarPickerDialog startDialog = new CalendarPickerDialog(AgentAchievementActivity.this, startCalendar, getString(R.string.start_date));
                startDialog.showAtLocation(container, Gravity.BOTTOM, 0, 0);
                startDialog.setOnDateSetListener(new CalendarPickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(Calendar calendar) {
                        // Truncating to midnight compares days rather than times. For example,
                        // picking the same day as the end date gives midnight of that day, which
                        // is not after endMillis, so it is accepted.
                        clearTime(calendar);

                        // A start after the end is rejected with a toast, and the range, text and
                        // data stay unchanged.
                        if (calendar.getTimeInMillis() > endMillis) {
                            showToast(R.string.start_date_warning);
                        } else {
                            startCalendar = calendar;
                            startMillis = calendar.getTimeInMillis();
                            startTimeText.setText(DateUtils.format(calendar.getTimeInMillis(), "yyyy-MM-dd"));
                            loadAchievements();
                        }
                    }
                });
            }
        });

        endTimeText.setOnClickListener(new IntervalTimer() {
            @Override
            public void onSafeClick(View v) {
                CalendarPickerDialog endDialog = new CalendarPickerDialog(AgentAchievementActivity.this, endCalendar, getString(R.string.start_date));
                endDialog.showAtLocation(container, Gravity.BOTTOM, 0, 0);
                endDialog.setOnDateSetListener(new CalendarPickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(Calendar calendar) {
                        clearTime(calendar);

                        // An end before the start is rejected the same way; an accepted end
                        // becomes that day's midnight, which is harmless because the request sends
                        // only the date.
                        if (calendar.getTimeInMillis() < startMillis) {
                            showToast(R.string.end_date_warning);
                        } else {
                            endCalendar = calendar;
                            endMillis = calendar.getTimeInMillis();
                            endTimeText.setText(DateUtils.format(calendar.getTimeInMillis(), "yyyy-MM-dd"));
                            loadAchievements();
                        }
                    }
                });
            }
        });
    }

    /**
     * Mutates the calendar passed in, which then becomes startCalendar or endCalendar when
     * accepted.
     */
    private void clearTime(Calendar calendar) {
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
    }

    private void bindViews() {
        startTimeText = findViewById(R.id.tv_start_time);
        endTimeText = findViewById(R.id.tv_end_time);
        achieveCountText = findViewById(R.id.tv_label_achieve_people_count);
        listView = findViewById(R.id.lv_achievement_agent);
        container = findViewById(R.id.cl_container);
        successOverview = findViewById(R.id.agent_etc_overview);
        comboOverview = findViewById(R.id.agent_etc_combo_overview);
    }

}
