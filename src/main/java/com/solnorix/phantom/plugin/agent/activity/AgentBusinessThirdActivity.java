/*
 * Third step of the agent business flow. It collects a driver name, a detail address and a picked
 * region into the AgentBusinessInfo read from the "agent_business_info" extra, then passes that
 * same object to AgentBusinessFourActivity. The region comes back from the host place chooser
 * through onActivityResult, which splits its id into province, city and county fields. The text
 * watchers and the region result all call updateNextButtonState, so tv_next looks selected under
 * the same condition that canProceed uses to let a click through. tv_pass moves on without copying
 * the typed fields and empties the region name first.
 */
package com.solnorix.phantom.plugin.agent.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.solnorix.admin.commons.util.IntervalTimer;
import com.solnorix.phantom.plugin.agent.R;
import com.solnorix.phantom.plugin.agent.bean.AgentBusinessInfo;
import com.solnorix.plugin.admin.commons.osgi.HostServiceClient;
import com.solnorix.plugin.admin.commons.osgi.RegionLookup;
import com.solnorix.plugincommons.location.Region;
import com.solnorix.json.JsonUtil;
import com.solnorix.utils.text.StringUtils;

public class AgentBusinessThirdActivity extends BaseAgentActivity {

    private EditText et_driver_name;
    private TextView tv_email_addr;
    private EditText et_input_detail_addr;
    private TextView tv_next, tv_pass;
    private ImageView iv_clear;
    private AgentBusinessInfo agentBusinessInfo;
    /**
     * Set when a region result arrives and never cleared in this class. On its own it is enough to
     * enable Next, even when both text fields are blank.
     */
    private boolean isModifyRegion;

    @Override
    protected int getTitleResId() {
        return R.string.label_input_driver_info;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_fill_driver_info;
    }

    @Override
    protected void initViews() {
        super.initViews();
        // Every listener below dereferences agentBusinessInfo, so the previous step must put the
        // extra under this key, as start does.
        agentBusinessInfo = (AgentBusinessInfo) getIntent().getSerializableExtra("agent_business_info");
        et_driver_name = findViewById(R.id.et_driver_name);
        tv_email_addr = findViewById(R.id.tv_email_addr);
        et_input_detail_addr = findViewById(R.id.et_input_detail_addr);
        tv_next = findViewById(R.id.tv_next);
        tv_pass = findViewById(R.id.tv_pass);
        iv_clear = findViewById(R.id.iv_clear);
    }

    @Override
    protected void initData() {
        super.initData();
        tv_next.setOnClickListener(new IntervalTimer() {
            @Override
            public void onSafeClick(View v) {
                // Next does nothing until a region has been picked or either text field has
                // non-blank text. This is the same condition updateNextButtonState uses to mark tv_next
                // selected.
                if (!canProceed()) {
                    return;
                }
                // storeDriverInfo returns true on every path, so the fourth step always opens once
                // canProceed passes.
                if (storeDriverInfo()) {
                    AgentBusinessFourActivity.start(AgentBusinessThirdActivity.this, agentBusinessInfo);
                }
            }
        });

        tv_pass.setOnClickListener(new IntervalTimer() {
            @Override
            public void onSafeClick(View v) {
                // Skipping clears only the region name text. The typed name and address are not
                // copied into the bean on this path.
                if (StringUtils.isNotBlank(agentBusinessInfo.region)) {
                    agentBusinessInfo.region = "";
                }
                AgentBusinessFourActivity.start(AgentBusinessThirdActivity.this, agentBusinessInfo);
            }
        });


        tv_email_addr.setOnClickListener(new IntervalTimer() {
            @Override
            public void onSafeClick(View v) {
                // Request code 17 must match the check in onActivityResult, or the chosen place is
                // ignored.
                HostServiceClient.getInstance().choosePlace(AgentBusinessThirdActivity.this, false, true,
                        false, 17);
            }
        });

        et_input_detail_addr.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The clear icon is shown only while the address has non-blank text.
                if (StringUtils.isNotBlank(s.toString())) {
                    iv_clear.setVisibility(View.VISIBLE);
                } else {
                    iv_clear.setVisibility(View.GONE);
                }
                updateNextButtonState();
            }
        });

        iv_clear.setOnClickListener(new IntervalTimer() {
            @Override
            public void onSafeClick(View v) {
                // Setting empty text fires afterTextChanged above, which hides iv_clear and
                // re-evaluates Next.
                et_input_detail_addr.setText("");
            }
        });

        et_driver_name.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                updateNextButtonState();
            }
        });


    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK for request 17 that carries data updates the bean. Cancelling the
        // chooser leaves the earlier region and Next state as they were.
        if (resultCode == RESULT_OK && requestCode == 17) {
            if (data != null) {
                // The chooser returns the place as JSON under the "data" extra, and only its id is
                // used.
                String region = data.getStringExtra("data");
                Region newRegionInfo = JsonUtil.getInstance().fromJson(
                        region, Region.class);
                long regionId = newRegionInfo.id;
                // County ids carry the city id, city ids carry the province id, two digits per level
                if (regionId >= 110101L) {
                    agentBusinessInfo.countyId = regionId;
                    agentBusinessInfo.cityId = regionId / 100;
                    agentBusinessInfo.provinceId = regionId / 10000;
                }else if (regionId >= 1101L) {
                    agentBusinessInfo.cityId = regionId;
                    agentBusinessInfo.provinceId = regionId / 100;
                } else {
                    agentBusinessInfo.provinceId = regionId;
                }
                // The display name is looked up by id rather than read from the JSON. It is both
                // shown and stored as region.
                tv_email_addr.setText(RegionLookup.getPlaceName(regionId));
                agentBusinessInfo.region = RegionLookup.getPlaceName(regionId);
                isModifyRegion = true;
                updateNextButtonState();
            }
        }
    }

    /**
     * Blank fields are not written, so a value already on the bean is kept rather than overwritten
     * with empty text.
     */
    private boolean storeDriverInfo() {
        String driverName = et_driver_name.getText().toString();
        if (StringUtils.isNotBlank(driverName)) {
            agentBusinessInfo.driverName = driverName;
        }
        String addr = et_input_detail_addr.getText().toString();
        if (StringUtils.isNotBlank(addr)) {
            agentBusinessInfo.addr = addr;
        }
        return true;
    }

    public static void start(Activity activity, AgentBusinessInfo agentBusinessInfo) {
        // Callers open this step with the bean the next screen will fill; it travels as a
        // Serializable extra under the key initViews reads.
        Intent intent = new Intent(activity, AgentBusinessThirdActivity.class);
        intent.putExtra("agent_business_info", agentBusinessInfo);
        activity.startActivity(intent);
    }

    @Override
    protected String getStateTrackKey() {
        // The state-tracking key comes from a string resource.
        return getString(R.string.label_agent_business_third);
    }

    /**
     * Mirror of canProceed. The first branch is the case where there is no region pick and both
     * fields are blank.
     */
    private void updateNextButtonState() {
        if (!isModifyRegion && !StringUtils.isNotBlank(et_input_detail_addr.getText().toString()) && !StringUtils.isNotBlank(et_driver_name.getText().toString())) {
            tv_next.setSelected(false);
        } else {
            tv_next.setSelected(true);
        }
    }

    /**
     * Called on every Next click, so the rule stays correct even if the selected state of tv_next
     * were out of date.
     */
    private boolean canProceed() {
        if (isModifyRegion || StringUtils.isNotBlank(et_input_detail_addr.getText().toString()) || StringUtils.isNotBlank(et_driver_name.getText().toString())) {
            return true;
        } else {
            return false;
        }
    }
}
