/*
 * First step of the agent application form: the user fills in identity, contact, place and address
 * fields and picks three photos, then advances to ApplyStepTwoActivity. Sending a code stores an
 * SMS token. Tapping next runs validateForm, then verifyIdentity checks the code with that token,
 * then uploadImages uploads the pending photos and turns the results into store ids, and
 * goToStepTwo packs everything into an ApplyAgentParamBean. Chosen photos are held in
 * uploadedFiles as at most one entry per photo type, keyed by the type's enum name. The screen
 * finishes itself when the EventBus event "submitted_Apply" arrives, and it removes that listener
 * in onDestroy.
 */
package com.solnorix.phantom.plugin.agent.applyAccount;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.solnorix.admin.commons.response.Response;
import com.solnorix.admin.commons.response.ResponseCallback;
import com.solnorix.admin.commons.countdown.AuthCodeCountDown;
import com.solnorix.admin.commons.util.IntervalTimer;
import com.solnorix.admin.commons.text.MaskUtils;
import com.solnorix.host.HostService;
import com.solnorix.json.JsonUtil;
import com.solnorix.phantom.plugin.agent.R;
import com.solnorix.phantom.plugin.agent.api.CheckCaptchaRequest;
import com.solnorix.phantom.plugin.agent.api.CheckGetCaptchaRequest;
import com.solnorix.phantom.plugin.agent.applyAccount.bean.AgentLevel;
import com.solnorix.phantom.plugin.agent.applyAccount.bean.ApplyAccountType;
import com.solnorix.phantom.plugin.agent.applyAccount.bean.ApplyAgentParamBean;
import com.solnorix.phantom.plugin.agent.bean.AgentRequestBean;
import com.solnorix.phantom.plugin.agent.bean.AgentUploadFileType;
import com.solnorix.phantom.plugin.agent.bean.UploadFileResponseBean;
import com.solnorix.phantom.plugin.agent.manager.EventBus;
import com.solnorix.phantom.plugin.agent.manager.EventListener;
import com.solnorix.phantom.plugin.agent.helper.AgentDataCache;
import com.solnorix.phantom.plugin.agent.helper.ImageOptionsFactory;
import com.solnorix.phantom.plugin.agent.helper.ValueCallback;
import com.solnorix.plugin.admin.commons.activity.BaseAdminPluginActivity;
import com.solnorix.plugin.admin.commons.bean.TitledList;
import com.solnorix.plugin.admin.commons.constant.SelectImageMode;
import com.solnorix.plugin.admin.commons.source.AbstractDataSource;
import com.solnorix.plugin.admin.commons.fragment.ListSelectDialog;
import com.solnorix.plugin.admin.commons.osgi.HostServiceClient;
import com.solnorix.plugin.admin.commons.osgi.RegionLookup;
import com.solnorix.plugincommons.location.Region;
import com.solnorix.utils.ContextHolder;
import com.solnorix.utils.validator.Validator;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ApplyAgentStepOneActivity extends BaseAdminPluginActivity {
    private TextView agentTypeView;
    private TextView agentLevelView;
    private EditText nameEdit;
    private EditText idNoEdit;
    private EditText mobileEdit;
    private EditText verifyCodeEdit;
    private Button sendCodeButton;
    private TextView placeView;
    private EditText addressEdit;
    private ImageView idFrontPhoto;
    private ImageView idBackPhoto;
    private ImageView personalPhoto;
    private Button nextButton;

    /**
     * agentType and agentLevel hold the ids picked in the two list dialogs. validateForm does not
     * check these fields; it checks the text the dialogs wrote into the matching views.
     */
    private int agentType;
    private int agentLevel;
    /**
     * The three store ids stay null until an upload batch succeeds. uploadImages fills them and
     * goToStepTwo copies them into the request bean.
     */
    private String idFrontStoreId;
    private String idBackStoreId;
    private String personalPhotoStoreId;
    private ApplyAgentParamBean agentParam;
    /**
     * smsToken is null until CheckGetCaptchaRequest succeeds. It is passed unchanged to
     * CheckCaptchaRequest when the user taps next.
     */
    private String smsToken;
    /**
     * addressId is the region id returned by the place chooser (request 104). It stays 0 until a
     * place is chosen.
     */
    private long addressId;

    /**
     * Photos chosen but not yet turned into store ids. pickPhoto replaces the earlier entry of the
     * same type, so each type has at most one entry. The list is not cleared after upload, so
     * tapping next again uploads all of them again.
     */
    private final List<AgentRequestBean> uploadedFiles = new ArrayList<AgentRequestBean>();


    /**
     * Closes this screen when the event "submitted_Apply" is posted on the EventBus. initData
     * registers this listener and onDestroy removes it.
     */
    private final EventListener submittedListener = new EventListener() {
        @Override
        public void onEvent(String event, Object data) {
            if ("submitted_Apply".equals(event)) {
                finish();
            }
        }
    };


    @Override
    protected int getTitleResId() {
        return R.string.title_apply_agent_account;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_open_account_one;
    }

    @Override
    protected void initViews() {
        super.initViews();
        bindViews();
    }

    @Override
    protected void initData() {
        super.initData();
        // Registered once per screen. The matching removeListener in onDestroy must pass the same
        // event name and listener instance.
        EventBus.getInstance().addListener("submitted_Apply", submittedListener);
        agentTypeView.setOnClickListener(new IntervalTimer() {
            @Override
            public void onSafeClick(View v) {
                pickAgentType();
            }
        });
        agentLevelView.setOnClickListener(new IntervalTimer() {
            @Override
            public void onSafeClick(View v) {
                pickAgentLevel();
            }
        });
        nextButton.setOnClickListener(new IntervalTimer() {
            @Override
            public void onSafeClick(View v) {
                if (validateForm()) {
                    submitForm();
                }
            }
        });

        sendCodeButton.setOnClickListener(new IntervalTimer() {
            @Override
            public void onSafeClick(View v) {
                sendVerifyCode();
            }
        });
        placeView.setOnClickListener(new IntervalTimer() {
            @Override
            public void onSafeClick(View v) {
                // Opens the host place chooser with request code 104. onActivityResult handles
                // that code by reading a Region from the "data" extra.
                HostServiceClient.getInstance().choosePlace(ApplyAgentStepOneActivity.this,
                        false, true, false, 104);
            }
        });
        idFrontPhoto.setOnClickListener(new IntervalTimer() {
            @Override
            public void onSafeClick(View v) {
                // Each photo view passes its own type and itself, so the preview lands in the
                // tapped view and the chosen file is stored under that type.
                pickPhoto(AgentUploadFileType.ID_CARD_FRONT, idFrontPhoto);
            }
        });
        idBackPhoto.setOnClickListener(new IntervalTimer() {
            @Override
            public void onSafeClick(View v) {
                pickPhoto(AgentUploadFileType.ID_CARD_BACK, idBackPhoto);
            }
        });
        personalPhoto.setOnClickListener(new IntervalTimer() {
            @Override
            public void onSafeClick(View v) {
                pickPhoto(AgentUploadFileType.PERSONAL_PHOTO, personalPhoto);
            }
        });
    }

    public void bindViews() {
        agentTypeView = findViewById(R.id.tv_agent_type);
        agentLevelView = findViewById(R.id.tv_agent_level);
        nameEdit = findViewById(R.id.et_name);
        idNoEdit = findViewById(R.id.et_idNo);
        mobileEdit = findViewById(R.id.et_mobile);
        verifyCodeEdit = findViewById(R.id.et_vcode);
        sendCodeButton = findViewById(R.id.btn_verify_code);
        placeView = findViewById(R.id.tv_ent_place);
        addressEdit = findViewById(R.id.et_address);
        idFrontPhoto = findViewById(R.id.iv_id_front_photo);
        idBackPhoto = findViewById(R.id.iv_id_back_photo);
        personalPhoto = findViewById(R.id.iv_personal_photo);
        nextButton = findViewById(R.id.btn_next);
    }

    private void sendVerifyCode() {
        if (validateMobile()) {
            // The successful result is the SMS token that verifyIdentity sends back later. The
            // toast and the button countdown start only after success, so a failed request leaves
            // the button ready to tap again.
            new CheckGetCaptchaRequest(this, mobileEdit.getText().toString()) {
                @Override
                public void onSuccess(String result) {
                    super.onSuccess(result);
                    smsToken = result;
                    showToast(R.string.send_verification_success);
                    new AuthCodeCountDown(sendCodeButton, ApplyAgentStepOneActivity.this).start();
                }
            }.execute();
        }
    }

    /**
     * Returns false and shows one toast for either an empty number or a number that
     * Validator.isMobilePhone rejects. No request is sent in either case.
     */
    private boolean validateMobile() {
        boolean valid = false;
        String mobile = mobileEdit.getText().toString();
        if (TextUtils.isEmpty(mobile)) {
            showToast(R.string.toast_input_mobile);
        } else if (!Validator.isMobilePhone(mobile)) {
            showToast(R.string.toast_mobile_wrong);
        } else {
            valid = true;
        }
        return valid;
    }

    /**
     * Checks the fields in screen order and shows a toast only for the first failure, then returns
     * false. For example, with the name empty and the ID number malformed, only the name toast
     * appears. The verification code is checked only for being non-empty; its value is checked
     * later by CheckCaptchaRequest.
     */
    private boolean validateForm() {
        boolean valid = false;
        if (TextUtils.isEmpty(agentTypeView.getText().toString())) {
            showToast(R.string.toast_choose_agent_type);
        } else if (TextUtils.isEmpty(agentLevelView.getText().toString())) {
            showToast(R.string.toast_choose_agent_level);
        } else if (TextUtils.isEmpty(nameEdit.getText().toString())) {
            showToast(R.string.toast_input_name);
        } else {
            String idNo = idNoEdit.getText().toString();
            if (TextUtils.isEmpty(idNo)) {
                showToast(R.string.toast_input_idNO);
            } else if (!Validator.isIdCard(idNo)) {
                showToast(R.string.toast_id_no_error);
            } else {
                String mobile = mobileEdit.getText().toString();
                if (TextUtils.isEmpty(mobile)) {
                    showToast(R.string.toast_input_mobile);
                } else if (!Validator.isMobilePhone(mobile)) {
                    showToast(R.string.toast_mobile_wrong);
                } else {
                    if (TextUtils.isEmpty(verifyCodeEdit.getText().toString())) {
                        showToast(R.string.toast_input_verify_code);
                    } else if (TextUtils.isEmpty(placeView.getText().toString())) {
                        showToast(R.string.toast_choose_place);
                    } else if (TextUtils.isEmpty(addressEdit.getText().toString())) {
                        showToast(R.string.toast_input_address);
                    } else if (!isPhotoSet(AgentUploadFileType.ID_CARD_FRONT)) {
                        showToast(R.string.toast_choose_id_card_front);
                    } else if (!isPhotoSet(AgentUploadFileType.ID_CARD_BACK)) {
                        showToast(R.string.toast_choose_id_card_back);
                    } else if (!isPhotoSet(AgentUploadFileType.PERSONAL_PHOTO)) {
                        showToast(R.string.toast_choose_personal_photo);
                    } else {
                        valid = true;
                    }
                }
            }
        }
        return valid;
    }

    private void pickAgentLevel() {
        // Levels arrive asynchronously from AgentDataCache. The dialog receives them as a
        // successful response titled with the agent_level string.
        new ListSelectDialog<AgentLevel>(new AbstractDataSource<AgentLevel>() {
            @Override
            public void loadData(final ResponseCallback<TitledList<AgentLevel>> callback) {
                AgentDataCache.getInstance().getLevels(new ValueCallback<List<AgentLevel>>() {
                    @Override
                    public void onResult(List<AgentLevel> levels) {
                        TitledList<AgentLevel> data = new TitledList<AgentLevel>();
                        data.title = getString(R.string.agent_level);
                        data.list = levels;
                        callback.onResponse(new Response<TitledList<AgentLevel>>(true, data));
                    }
                });
            }

            @Override
            public void selectItem(AgentLevel item, ResponseCallback<TitledList<AgentLevel>> callback) {
                // Stores the level id for the request and shows the level name in the view that
                // validateForm checks. It then answers the dialog with a false response and no
                // data.
                agentLevel = item.levelId;
                agentLevelView.setText(item.levelName);
                callback.onResponse(new Response<TitledList<AgentLevel>>(false, null));
            }
        }).show(getSupportFragmentManager(), getFragmentTag());
    }

    private void pickAgentType() {
        new ListSelectDialog<ApplyAccountType>(new AbstractDataSource<ApplyAccountType>() {

            @Override
            public void loadData(ResponseCallback<TitledList<ApplyAccountType>> callback) {
                TitledList<ApplyAccountType> data = new TitledList<ApplyAccountType>();
                // Agent types are built locally by ApplyAccountTypeProvider from the application
                // context, so this dialog answers at once without a network request.
                data.list = new ApplyAccountType.ApplyAccountTypeProvider().createTypes(ContextHolder.getContext());
                data.title = getString(R.string.label_agent_type);
                callback.onResponse(new Response<TitledList<ApplyAccountType>>(true, data));
            }

            @Override
            public void selectItem(ApplyAccountType item, ResponseCallback<TitledList<ApplyAccountType>> callback) {
                agentType = item.typeCode;
                agentTypeView.setText(item.typeName);
                callback.onResponse(new Response<TitledList<ApplyAccountType>>(false, null));
            }
        }).show(getSupportFragmentManager(), getFragmentTag());
    }


    /**
     * Passing validateForm only starts the chain: the code check, then the photo upload, then step
     * two.
     */
    private void submitForm() {
        verifyIdentity();
    }

    /**
     * Builds a new bean on every successful upload, so any bean read back from step two is
     * replaced. The three photo ids come from the store ids that uploadImages has just set.
     */
    private void goToStepTwo() {
        agentParam = new ApplyAgentParamBean();
        agentParam.agentType = agentType;
        agentParam.agentLevel = agentLevel;
        agentParam.agentName = nameEdit.getText().toString();
        agentParam.agentCid = idNoEdit.getText().toString();
        agentParam.agentPhone = mobileEdit.getText().toString();
        agentParam.address = addressId;
        agentParam.addressDetail = addressEdit.getText().toString();
        agentParam.photoCid = idFrontStoreId;
        agentParam.photoCidBack = idBackStoreId;
        agentParam.photoPsn = personalPhotoStoreId;
        Intent intent = new Intent(ApplyAgentStepOneActivity.this, ApplyStepTwoActivity.class);
        intent.putExtra("key_agent_apply", agentParam);
        // Request code 100 matches the onActivityResult branch that reads the bean back from the
        // "key_agent_apply" extra.
        startActivityForResult(intent, 100);
    }

    /**
     * Sends the ID number, name, code, stored smsToken and mobile number together. If no code was
     * sent successfully, smsToken is still null.
     */
    private void verifyIdentity() {
        String idNo = idNoEdit.getText().toString();
        String verifyCode = verifyCodeEdit.getText().toString();
        String name = nameEdit.getText().toString();
        new CheckCaptchaRequest(this, idNo, name, verifyCode, smsToken, mobileEdit.getText().toString()) {
            @Override
            public void onSuccess(Void result) {
                super.onSuccess(result);
                // After the server accepts the code, the mobile, ID and name fields are locked, so
                // the values sent to step two match the ones that were verified. Photo upload
                // starts only after this.
                mobileEdit.setEnabled(false);
                idNoEdit.setEnabled(false);
                nameEdit.setEnabled(false);
                uploadImages();
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                super.onError(errorCode, errorMessage);
            }
        }.execute();
    }

    /**
     * Asks the host to pick an image, passing the isFirstUpload flag, the tag "agent_apply" and
     * the type's local store path. The chosen file path comes back in onData.
     */
    private void pickPhoto(final AgentUploadFileType agentUploadFileType, final ImageView imageView) {
        HostServiceClient.getInstance().selectImage(this, SelectImageMode.MODE_DEFAULT,
                isFirstUpload, "agent_apply", agentUploadFileType.getLocalStorePath(), new HostService.Callback() {
            public void onData(String filePath) {
                // The flag is cleared after the first chosen image, so every later selectImage
                // call on this screen passes false.
                if (isFirstUpload) {
                    isFirstUpload = false;
                }
                ImageLoader.getInstance().displayImage("file://" + filePath, imageView,
                        ImageOptionsFactory.createImageOptions(R.drawable.drawable_photo_place_holder, false));
                // Drop the previously chosen file of the same type
                for (AgentRequestBean file : uploadedFiles) {
                    // Removes the earlier entry for this type and breaks out at once. Removing
                    // from the list and then continuing the for-each loop would throw
                    // ConcurrentModificationException.
                    if (!uploadedFiles.isEmpty() && file.extra.equals(agentUploadFileType.name())) {
                        uploadedFiles.remove(file);
                        break;
                    }
                }

                // The new entry holds the file URI under "file" and the type's enum name as extra.
                // hasUploadedFile and uploadImages match photos to types by that name.
                File file = new File(filePath);
                Map<String, Object> params = new HashMap<String, Object>();
                params.put("file", "file://" + file.getAbsolutePath());
                AgentRequestBean agentRequestBean = new AgentRequestBean(params, agentUploadFileType.name());
                uploadedFiles.add(agentRequestBean);
            }
        });
    }

    /**
     * true until the first image is chosen on this screen; pickPhoto reads it and then clears it.
     */
    private boolean isFirstUpload = true;

    /**
     * A non-null store id counts as set without looking at the list. Otherwise the result depends
     * on hasUploadedFile. Any type other than the three photo types returns false.
     */
    private boolean isPhotoSet(AgentUploadFileType agentUploadFileType) {
        boolean isSet = true;
        if (AgentUploadFileType.ID_CARD_FRONT == agentUploadFileType) {
            if (idFrontStoreId == null) {
                isSet = hasUploadedFile(agentUploadFileType);
            }
        } else if (AgentUploadFileType.ID_CARD_BACK == agentUploadFileType) {
            if (idBackStoreId == null) {
                isSet = hasUploadedFile(agentUploadFileType);
            }
        } else if (AgentUploadFileType.PERSONAL_PHOTO == agentUploadFileType) {
            if (personalPhotoStoreId == null) {
                isSet = hasUploadedFile(agentUploadFileType);
            }
        } else {
            isSet = false;
        }
        return isSet;
    }

    /**
     * Linear search of uploadedFiles for an entry whose extra equals the type's enum name.
     */
    private boolean hasUploadedFile(AgentUploadFileType agentUploadFileType) {
        boolean has = false;
        for (AgentRequestBean file : uploadedFiles) {
            if (file.extra.equals(agentUploadFileType.name())) {
                has = true;
                break;
            }
        }
        return has;
    }

    private void uploadImages() {
        // Uploads every pending file. On failure a toast says so, and the user stays here and can
        // tap next again.
        new MaskUtils<AgentRequestBean>(this, uploadedFiles) {
            @Override
            public void onFailure(List<AgentRequestBean> originData) {
                showToast(R.string.upload_picture_failed);
            }

            @Override
            public void onSuccess(List<AgentRequestBean> files) {
                for (AgentRequestBean file : files) {
                    // Each entry's uploadResult is JSON parsed into UploadFileResponseBean. Its
                    // storeId goes into the field that matches the entry's extra name.
                    UploadFileResponseBean responseBean = JsonUtil.getInstance().fromJson(file.uploadResult, UploadFileResponseBean.class);
                    if (AgentUploadFileType.ID_CARD_FRONT.name().equals(file.extra)) {
                        idFrontStoreId = responseBean.storeId;
                    }
                    if (AgentUploadFileType.ID_CARD_BACK.name().equals(file.extra)) {
                        idBackStoreId = responseBean.storeId;
                    }
                    if (AgentUploadFileType.PERSONAL_PHOTO.name().equals(file.extra)) {
                        personalPhotoStoreId = responseBean.storeId;
                    }
                    // Logs the type name and the parsed response for each uploaded file.
                    Log.e(ApplyAgentStepOneActivity.class.getSimpleName(), file.extra + responseBean.toString());
                }
                // Called once, after the loop, so every store id from this batch is set before the
                // bean is built.
                goToStepTwo();
            }
        };
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK are ignored, so cancelling the place chooser keeps the
        // previous place and addressId.
        if (resultCode == RESULT_OK) {
            if (requestCode == 104) {
                // The chooser returns a Region as JSON in "data". Its id is used both to look up
                // the place name shown in the view and as the addressId sent to step two.
                String result = data.getStringExtra("data");
                Region region = JsonUtil.getInstance().fromJson(result, Region.class);
                String address = RegionLookup.getPlaceName(region.id);
                addressId = region.id;
                placeView.setText(address);
            } else if (requestCode == 100) {
                // Keeps the bean that step two hands back. goToStepTwo replaces it on the next
                // successful upload.
                agentParam = (ApplyAgentParamBean) data.getSerializableExtra("key_agent_apply");
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Removes the listener before the base class tears the screen down, so later
        // "submitted_Apply" events no longer reach this finished screen.
        EventBus.getInstance().removeListener("submitted_Apply", submittedListener);
        super.onDestroy();
    }
}
