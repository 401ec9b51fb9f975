/*
 * Collects a plate number, plate color and phone number into the AgentBusinessInfo passed in the
 * intent, then runs an open-card check before moving to the next step. The plate number comes from
 * a host router screen returned through onActivityResult. The color comes from a list dialog built
 * from the PlateColor values, and the phone from a text field. Each of the three inputs updates
 * two flags and re-evaluates the Next button's selected look. Tapping Next validates all three
 * again on its own, writes the plate and phone into agentInfo, and sends the check. Only a
 * successful check opens AgentBusinessThirdActivity with the filled-in agentInfo.
 */
package com.solnorix.phantom.plugin.agent.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.solnorix.admin.commons.response.Response;
import com.solnorix.admin.commons.response.ResponseCallback;
import com.solnorix.admin.commons.util.IntervalTimer;
import com.solnorix.phantom.plugin.agent.R;
import com.solnorix.phantom.plugin.agent.api.OpenCardCheckRequest;
import com.solnorix.phantom.plugin.agent.bean.AgentBusinessInfo;
import com.solnorix.phantom.plugin.agent.bean.CancelCallback;
import com.solnorix.phantom.plugin.agent.bean.PlateColor;
import com.solnorix.phantom.plugin.agent.bean.PlateNumberInfo;
import com.solnorix.phantom.plugin.agent.bean.SelectableItem;
import com.solnorix.plugin.admin.commons.bean.TitledList;
import com.solnorix.plugin.admin.commons.fragment.ListSelectDialog;
import com.solnorix.plugin.admin.commons.osgi.HostServiceClient;
import com.solnorix.json.JsonUtil;
import com.solnorix.utils.text.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 代办检查-首页，用于录入车牌号。
 */
public class AgentBusinessFirstActivity extends BaseAgentActivity {

    private TextView plateNumberView;
    private TextView plateColorView;
    private EditText phoneInput;
    private TextView nextButton;

    /**
     * Shared and mutated across the screen: selectItem stores the color fields, validateInput
     * stores the plate number and phone. The same object is forwarded to the next activity. It
     * must be supplied as the "agent_business_info" extra, since it is used without a null check.
     */
    private AgentBusinessInfo agentInfo;
    /**
     * Built once from the enum values. The dialog is handed this same list, so the selected flags
     * set here are still there the next time it opens.
     */
    private List<SelectableItem> colorList;

    /**
     * Both flags only ever turn true; nothing clears them once set.
     */
    private boolean plateNumberFilled;
    private boolean plateColorSelected;

    @Override
    protected int getTitleResId() {
        return R.string.label_agent_check;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_agent_business_check;
    }

    @Override
    protected void initViews() {
        super.initViews();
        agentInfo = (AgentBusinessInfo) getIntent().getSerializableExtra("agent_business_info");
        plateNumberView = findViewById(R.id.edit_plate_number);
        plateColorView = findViewById(R.id.tv_choose_plate_color);
        phoneInput = findViewById(R.id.edit_input_phone);
        nextButton = findViewById(R.id.tv_next);
        colorList = new ArrayList<>();
        loadPlateColors();
    }

    @Override
    protected String getStateTrackKey() {
        return this.getString(R.string.label_agent_business_first);
    }

    @Override
    protected void initData() {
        super.initData();
        nextButton.setOnClickListener(new IntervalTimer() {
            @Override
            public void onSafeClick(View v) {
                // The button's selected state is only visual: a tap always runs validateInput,
                // whatever that state is.
                if (validateInput()) {
                    requestOpenCardCheck();
                }
            }
        });
        plateColorView.setOnClickListener(new IntervalTimer() {
            @Override
            public void onSafeClick(View v) {
                showPlateColorPicker();
            }
        });
        plateNumberView.setOnClickListener(new IntervalTimer() {
            @Override
            public void onSafeClick(View v) {
                // This request code must match the case in onActivityResult, or the picked plate
                // is ignored.
                pickPlateNumber(AgentBusinessFirstActivity.this, 129);
            }
        });

        phoneInput.addTextChangedListener(new TextWatcher() {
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

    /**
     * Selected only when a plate has been returned, a color has been picked and the phone field is
     * not blank. For example, typing a phone before picking a color leaves it unselected until the
     * color is chosen.
     */
    private void updateNextButtonState() {
        if (plateColorSelected && plateNumberFilled && StringUtils.isNotBlank(phoneInput.getText().toString())) {
            nextButton.setSelected(true);
        } else {
            nextButton.setSelected(false);
        }
    }

    private void requestOpenCardCheck() {
        Map<String, Object> params = new HashMap<>();
        // All four values come from agentInfo. The plate and phone were just written by
        // validateInput, the color code by selectItem, and cardType arrived with the intent.
        params.put("carPlate", agentInfo.plateNumber);
        params.put("color", agentInfo.plateNumberType);
        params.put("phone", agentInfo.phone);
        params.put("type", agentInfo.cardType);
        new OpenCardCheckRequest(this, params) {
            @Override
            public void onSuccess(Void result) {
                super.onSuccess(result);

                AgentBusinessThirdActivity.start(AgentBusinessFirstActivity.this, agentInfo);
            }
        }.execute();
    }

    private void showPlateColorPicker() {
        ListSelectDialog<SelectableItem> dialog
                = new ListSelectDialog<>(new CancelCallback<SelectableItem>() {

            @Override
            public void loadData(ResponseCallback<TitledList<SelectableItem>> callback) {
                TitledList<SelectableItem> result = new TitledList<>();
                result.title = getString(R.string.label_plate_color);
                result.list = colorList;
                callback.onResponse(new Response<>(true, result));
            }

            @Override
            public void selectItem(SelectableItem item, ResponseCallback<TitledList<SelectableItem>> callback) {
                plateColorView.setText(item.name);
                agentInfo.plateNumberType = item.position;
                agentInfo.plateColor = item.name;
                for (SelectableItem color : colorList) {
                    color.selected = false;
                }
                item.selected = true;
                plateColorSelected = true;
                updateNextButtonState();
                callback.onResponse(new Response<>(false, null));
            }
        });

        dialog.show(getSupportFragmentManager(), getFragmentTag());
    }

    /**
     * Stops at the first blank field with the same toast. Plate number and phone are copied into
     * agentInfo as each passes, so a failure on a later field still leaves the earlier values
     * stored.
     */
    private boolean validateInput() {
        String plateNumber = plateNumberView.getText().toString();

        if (StringUtils.isBlank(plateNumber)) {
            showToast(R.string.toast_please_perfect_data);
            return false;
        } else {
            agentInfo.plateNumber = plateNumber;
        }

        // Only the view text is checked here; the color fields were already stored in
        // selectItem.
        String plateColor = plateColorView.getText().toString();
        if (StringUtils.isBlank(plateColor)) {
            showToast(R.string.toast_please_perfect_data);
            return false;
        }

        String phone = phoneInput.getText().toString();
        if (StringUtils.isBlank(phone)) {
            showToast(R.string.toast_please_perfect_data);
            return false;
        } else {
            agentInfo.phone = phone;
        }

        return true;
    }

    private void loadPlateColors() {
        // Clearing first keeps the list from holding duplicates if this runs again. Each item's
        // position holds the enum's color value, not its index.
        colorList.clear();
        for (PlateColor color : PlateColor.values()) {
            SelectableItem item = new SelectableItem();
            item.position = color.color;
            item.name = color.name;
            colorList.add(item);
        }
    }


    public static void start(Activity from, AgentBusinessInfo info) {
        Intent intent = new Intent(from, AgentBusinessFirstActivity.class);
        intent.putExtra("agent_business_info", info);
        from.startActivity(intent);
    }

    /**
     * Opens the host's plate-number selection route. Its result is delivered to onActivityResult
     * under the given request code.
     */
    public void pickPlateNumber(Activity context, int requestCode) {
        HostServiceClient.getInstance().openRouterForResult(context,
                "wlqq://activity/plugin_service?action=select_plate_number", requestCode);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 129:
                    String plateNumber = data.getStringExtra("data");
                    // The returned "data" extra is JSON parsed into PlateNumberInfo. An empty
                    // string leaves the plate view and flag unchanged.
                    if (!TextUtils.isEmpty(plateNumber)) {
                        PlateNumberInfo plateNumberInfo = JsonUtil.getInstance()
                                .fromJson(plateNumber, PlateNumberInfo.class);
                        plateNumberView.setText(plateNumberInfo.plateNumber);
                        plateNumberFilled = true;
                        updateNextButtonState();
                    }
                // Falling through from the case above reaches this empty branch and has no further
                // effect.
                default:
                    // Do nothing.
            }
        }
    }
}
