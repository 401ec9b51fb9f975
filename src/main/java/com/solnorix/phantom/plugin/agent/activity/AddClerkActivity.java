/*
 * Collects a new clerk's details (occupation, name, id number, mobile, verification code, region,
 * street address and three photos), checks them, and submits them in a fixed chain. Click handlers
 * wired in initData fill the shared state: the verification token, the chosen industry and region
 * ids, and the uploadFiles list of picked photos. Submitting first checks the typed code with
 * CheckCaptchaRequest. On success it uploads the picked photos through MaskUtils and stores the
 * returned store ids. Only then does it post everything with SubordinateSaveRequest, closing the
 * screen when the save succeeds.
 */
package com.solnorix.phantom.plugin.agent.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.solnorix.admin.commons.countdown.AuthCodeCountDown;
import com.solnorix.admin.commons.text.MaskUtils;
import com.solnorix.admin.commons.response.Response;
import com.solnorix.admin.commons.response.ResponseCallback;
import com.solnorix.admin.commons.util.IntervalTimer;
import com.solnorix.host.HostService;
import com.solnorix.phantom.plugin.agent.R;
import com.solnorix.phantom.plugin.agent.api.CheckCaptchaRequest;
import com.solnorix.phantom.plugin.agent.api.CheckGetCaptchaRequest;
import com.solnorix.phantom.plugin.agent.api.SubordinateSaveRequest;
import com.solnorix.phantom.plugin.agent.applyAccount.ApplyAgentStepOneActivity;
import com.solnorix.phantom.plugin.agent.bean.AgentRequestBean;
import com.solnorix.phantom.plugin.agent.bean.AgentUploadFileType;
import com.solnorix.phantom.plugin.agent.bean.OccupationInfo;
import com.solnorix.phantom.plugin.agent.bean.UploadFileResponseBean;
import com.solnorix.phantom.plugin.agent.helper.AgentDataCache;
import com.solnorix.phantom.plugin.agent.helper.ImageOptionsFactory;
import com.solnorix.phantom.plugin.agent.helper.ValueCallback;
import com.solnorix.plugin.admin.commons.activity.BaseAdminPluginActivity;
import com.solnorix.plugin.admin.commons.bean.TitledList;
import com.solnorix.plugin.admin.commons.constant.SelectImageMode;
import com.solnorix.plugin.admin.commons.fragment.ListSelectDialog;
import com.solnorix.plugin.admin.commons.osgi.HostServiceClient;
import com.solnorix.plugin.admin.commons.osgi.RegionLookup;
import com.solnorix.plugin.admin.commons.source.AbstractDataSource;
import com.solnorix.plugincommons.location.Region;
import com.solnorix.json.JsonUtil;
import com.solnorix.utils.validator.Validator;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AddClerkActivity extends BaseAdminPluginActivity {

    private EditText nameInput;
    private EditText idNoInput;
    private EditText mobileInput;
    private Button verifyCodeButton;
    private EditText verifyCodeInput;
    private Button submitButton;
    private EditText addressInput;
    private TextView agentTypeText;
    private TextView placeText;
    private ImageView idFrontPhoto;
    private ImageView idBackPhoto;
    private ImageView personalPhoto;

    /**
     * Set by the occupation dialog's selectItem and posted as industryId; it stays 0 until an
     * occupation is chosen.
     */
    private int industryId;
    /**
     * Set in onActivityResult from the picked Region's id. It is posted under the "address" key,
     * while the typed text goes under "addressDetail".
     */
    private long regionId;
    /**
     * Holds the list the occupation dialog last loaded, so selectItem can clear the selection flag
     * on the same objects the dialog shows.
     */
    private List<OccupationInfo> occupationList;
    /**
     * Token returned when a code is sent. It stays null until requestVerifyCode succeeds, and
     * registerClerk sends it together with the typed code.
     */
    private String verifyToken;
    /**
     * These three store ids are null until uploadPhotos parses the upload responses. Once one is
     * set, isPhotoReady counts that photo as ready even without a picked file.
     */
    private String idFrontStoreId;
    private String idBackStoreId;
    private String personalPhotoStoreId;

    /**
     * At most one entry per AgentUploadFileType, keyed by bean.extra holding the enum name.
     * pickImage replaces the entry for a type instead of adding a second one.
     */
    private final List<AgentRequestBean> uploadFiles = new ArrayList<>();
    /**
     * Passed to the host image picker and cleared after the first image comes back, so only the
     * first pick call sees true.
     */
    private boolean isFirstUpload = true;

    @Override
    protected int getTitleResId() {
        return R.string.label_open_clerk_account;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_add_clerk_layout;
    }

    @Override
    protected void initViews() {
        super.initViews();
        // initData attaches listeners to the views bound here, so binding has to happen first.
        bindViews();
    }

    public void bindViews() {
        agentTypeText = findViewById(R.id.tv_agent_type);
        nameInput = findViewById(R.id.et_name);
        idNoInput = findViewById(R.id.et_idNo);
        mobileInput = findViewById(R.id.et_mobile);
        verifyCodeInput = findViewById(R.id.et_vcode);
        verifyCodeButton = findViewById(R.id.btn_verify_code);
        placeText = findViewById(R.id.tv_ent_place);
        addressInput = findViewById(R.id.et_address);
        idFrontPhoto = findViewById(R.id.iv_id_front_photo);
        idBackPhoto = findViewById(R.id.iv_id_back_photo);
        personalPhoto = findViewById(R.id.iv_personal_photo);
        submitButton = findViewById(R.id.btn_submit);
        // Starts empty and is replaced by the list loaded in showOccupationPicker before any
        // selection can run its loop.
        occupationList = new ArrayList<>();
    }

    @Override
    protected void initData() {
        super.initData();

        // Every clickable view routes its handler through IntervalTimer's onSafeClick rather than
        // a plain OnClickListener.
        agentTypeText.setOnClickListener(new IntervalTimer() {
            @Override
            public void onSafeClick(View v) {
                showOccupationPicker();
            }
        });

        submitButton.setOnClickListener(new IntervalTimer() {
            @Override
            public void onSafeClick(View v) {
                if (checkForm()) {
                    submit();
                }
            }
        });

        verifyCodeButton.setOnClickListener(new IntervalTimer() {
            @Override
            public void onSafeClick(View v) {
                requestVerifyCode();
            }
        });

        placeText.setOnClickListener(new IntervalTimer() {
            @Override
            public void onSafeClick(View v) {
                // The request code 104 passed here is the one onActivityResult checks to read the
                // chosen region; the three flags are passed through as they stand.
                HostServiceClient.getInstance()
                        .choosePlace(AddClerkActivity.this, false, true, false, 104);
            }
        });

        idFrontPhoto.setOnClickListener(new IntervalTimer() {
            @Override
            public void onSafeClick(View v) {
                // Each photo view passes its own upload type, so the picked file is tagged and
                // previewed in the matching slot.
                pickImage(AgentUploadFileType.ID_CARD_FRONT, idFrontPhoto);
            }
        });

        idBackPhoto.setOnClickListener(new IntervalTimer() {
            @Override
            public void onSafeClick(View v) {
                pickImage(AgentUploadFileType.ID_CARD_BACK, idBackPhoto);
            }
        });

        personalPhoto.setOnClickListener(new IntervalTimer() {
            @Override
            public void onSafeClick(View v) {
                pickImage(AgentUploadFileType.PERSONAL_PHOTO, personalPhoto);
            }
        });
    }

    private void requestVerifyCode() {
        // No code is requested unless the mobile number passes checkMobile, which has already
        // shown a toast on failure.
        if(checkMobile()) {
            new CheckGetCaptchaRequest(this, mobileInput.getText().toString()) {

                @Override
                public void onSuccess(String data) {
                    super.onSuccess(data);
                    // The returned data is kept as the token that registerClerk later sends with
                    // the typed code.
                    verifyToken = data;

                    showToast(R.string.send_verification_success);
                    // The countdown on the button starts only after the send succeeded; a failed
                    // request leaves the button untouched.
                    new AuthCodeCountDown(verifyCodeButton, AddClerkActivity.this).start();
                }

            }.execute();
        }
    }

    /**
     * An empty number gets the "input mobile" toast, and a number rejected by
     * Validator.isMobilePhone gets the "mobile wrong" toast. Each failure shows exactly one toast.
     */
    private boolean checkMobile() {
        final String mobileNo = mobileInput.getText().toString();
        if (TextUtils.isEmpty(mobileNo)) {
            showToast(R.string.toast_input_mobile);
            return false;
        }

        if (!Validator.isMobilePhone(mobileNo)) {
            showToast(R.string.toast_mobile_wrong);
            return false;
        }
        return true;
    }

    /**
     * Checks run in form order and stop at the first failure, showing one toast. Each photo passes
     * if it already has a store id from an earlier upload or has a picked file waiting in
     * uploadFiles.
     */
    private boolean checkForm() {
        if (TextUtils.isEmpty(agentTypeText.getText().toString())) {
            showToast(R.string.toast_choose_work_type);
            return false;
        }

        if (TextUtils.isEmpty(nameInput.getText().toString())) {
            showToast(R.string.toast_input_name);
            return false;
        }

        final String idNo = idNoInput.getText().toString();
        if (TextUtils.isEmpty(idNo)) {
            showToast(R.string.toast_input_idNO);
            return false;
        }
        if (!Validator.isIdCard(idNo)) {
            showToast(R.string.toast_id_no_error);
            return false;
        }

        if(!checkMobile()) {
            return false;
        }

        if(TextUtils.isEmpty(verifyCodeInput.getText().toString())) {
            showToast(R.string.toast_input_verify_code);
            return false;
        }

        if (TextUtils.isEmpty(placeText.getText().toString())) {
            showToast(R.string.toast_choose_place);
            return false;
        }

        if (TextUtils.isEmpty(addressInput.getText().toString())) {
            showToast(R.string.toast_input_address);
            return false;
        }

        if(!isPhotoReady(AgentUploadFileType.ID_CARD_FRONT)) {
            showToast(R.string.toast_choose_id_card_front);
            return false;
        }

        if(!isPhotoReady(AgentUploadFileType.ID_CARD_BACK)) {
            showToast(R.string.toast_choose_id_card_back);
            return false;
        }

        if(!isPhotoReady(AgentUploadFileType.PERSONAL_PHOTO)) {
            showToast(R.string.toast_choose_personal_photo);
            return false;
        }

        return true;
    }

    /**
     * The dialog pulls its rows from this data source: loadData wraps the cached occupations in a
     * TitledList with the occupation title, and selectItem records the chosen one.
     */
    private void showOccupationPicker() {
        final ListSelectDialog<OccupationInfo> occupationDialog =
                new ListSelectDialog<>(new AbstractDataSource<OccupationInfo>() {

                    @Override
                    public void loadData(final ResponseCallback<TitledList<OccupationInfo>> callback) {
                        AgentDataCache.getInstance().getOccupations(new ValueCallback<List<OccupationInfo>>() {
                            @Override
                            public void onResult(List<OccupationInfo> value) {

                                TitledList<OccupationInfo> pageResult = new TitledList<>();
                                pageResult.title = getString(R.string.label_occupation);
                                pageResult.list = value;

                                // Keeping this reference lets selectItem reset the flags on the
                                // exact objects the dialog is displaying.
                                occupationList = value;

                                callback.onResponse(new Response<>(true, pageResult));
                            }
                        });
                    }

                    @Override
                    public void selectItem(OccupationInfo result, ResponseCallback<TitledList<OccupationInfo>> callback) {
                        industryId = result.industryId;
                        agentTypeText.setText(result.industryName);

                        // Clearing every flag before setting the chosen one leaves exactly one
                        // occupation marked. For example, picking a second occupation unmarks the
                        // first.
                        for (OccupationInfo info : occupationList) {
                            info.isSelect = false;
                        }

                        result.isSelect = true;
                        callback.onResponse(new Response<>(false, null));
                    }
                });

        occupationDialog.show(getSupportFragmentManager(), getFragmentTag());
    }

    /**
     * Starts the chain captcha check, then photo upload, then save; checkForm has already passed
     * by the time this runs.
     */
    private void submit() {
        registerClerk();
    }

    /**
     * Reached only from uploadPhotos' success, so the store ids have been filled from the upload
     * responses before they are read here.
     */
    private void postClerkInfo() {
        Map<String, Object> requestParams = new HashMap<>();
        requestParams.put("agentName", nameInput.getText().toString());
        requestParams.put("agentCid", idNoInput.getText().toString());
        requestParams.put("agentPhone", mobileInput.getText().toString());
        requestParams.put("address", regionId);
        requestParams.put("addressDetail", addressInput.getText().toString());
        requestParams.put("industryId", industryId);
        requestParams.put("photoCid", idFrontStoreId);
        requestParams.put("photoCidBack", idBackStoreId);
        requestParams.put("photoPsn", personalPhotoStoreId);
        requestParams.put("agentType",  1);

        new SubordinateSaveRequest(this, requestParams) {

            @Override
            public void onSuccess(Void result) {
                super.onSuccess(result);
                // The screen closes only when the save succeeds; otherwise it stays open with the
                // entered data.
                finish();
            }
        }.execute();
    }

    private void registerClerk() {
        final String idNo = idNoInput.getText().toString();
        final String vcode = verifyCodeInput.getText().toString();
        final String name = nameInput.getText().toString();
        // The captcha is checked against the id number, name, token and mobile before any photo is
        // uploaded.
        new CheckCaptchaRequest(this, idNo, name, vcode, verifyToken, mobileInput.getText().toString()) {

            @Override
            public void onSuccess(Void data) {
                super.onSuccess(data);

                // The verified mobile, id number and name are locked, so a later retry after a
                // failed upload or save posts the same values the captcha check accepted.
                mobileInput.setEnabled(false);
                idNoInput.setEnabled(false);
                nameInput.setEnabled(false);

                uploadPhotos();
            }

            @Override
            public void onError(String errorCode, String errorMsg) {
                super.onError(errorCode, errorMsg);
            }
        }.execute();
    }

    /**
     * Asks the host for an image, stored under the type's local path. The callback previews it and
     * queues it for upload, but nothing is uploaded until submit.
     */
    private void pickImage(final AgentUploadFileType imageType, final ImageView imageView) {
        HostServiceClient.getInstance().selectImage(this, SelectImageMode.MODE_DEFAULT, isFirstUpload,
                "agent_apply", imageType.getLocalStorePath(), new HostService.Callback() {
                    public void onData(String path) {
                        if (isFirstUpload) {
                            isFirstUpload = false;
                        }

                        ImageLoader.getInstance().displayImage("file://" + path, imageView,
                                ImageOptionsFactory.createImageOptions(
                                        R.drawable.drawable_photo_place_holder, false));

                        // Replace any file already picked for this type
                        if (!uploadFiles.isEmpty()) {
                            for (AgentRequestBean bean : uploadFiles) {
                                if (bean.extra.equals(imageType.name())) {
                                    // Breaking right after the removal stops the loop from going
                                    // on over the list it just changed; one removal is enough
                                    // since each type has at most one entry.
                                    uploadFiles.remove(bean);
                                    break;
                                }
                            }
                        }

                        File file = new File(path);
                        Map<String, Object> params = new HashMap<>();
                        params.put("file", "file://" + file.getAbsolutePath());
                        AgentRequestBean bean = new AgentRequestBean(params, imageType.name());

                        uploadFiles.add(bean);
                    }
                });
    }

    /**
     * A photo counts as ready if it already has a store id, or else if a file of that type is
     * queued. For example, after a failed save, idFrontStoreId is set, so the front photo passes
     * even with no new pick; any other type returns false.
     */
    private boolean isPhotoReady(AgentUploadFileType agentUploadFileType) {
        if(AgentUploadFileType.ID_CARD_FRONT == agentUploadFileType) {
            if(null != idFrontStoreId) {
                return true;
            } else {
                return hasUploadedFile(agentUploadFileType);
            }
        } else if(AgentUploadFileType.ID_CARD_BACK == agentUploadFileType) {
            if(null != idBackStoreId) {
                return true;
            } else {
                return hasUploadedFile(agentUploadFileType);
            }
        } else if(AgentUploadFileType.PERSONAL_PHOTO == agentUploadFileType) {
            if(null != personalPhotoStoreId) {
                return true;
            } else {
                return hasUploadedFile(agentUploadFileType);
            }
        } else {
            return false;
        }
    }

    /**
     * Linear scan of uploadFiles comparing each bean's extra with the type's enum name.
     */
    private boolean hasUploadedFile(AgentUploadFileType agentUploadFileType) {
        for (AgentRequestBean bean : uploadFiles) {
            if(bean.extra.equals(agentUploadFileType.name())) {
                return true;
            }
        }

        return false;
    }

    private void uploadPhotos() {
        // MaskUtils is handed the queued files and reports back either the list with each bean's
        // uploadResult filled in or a failure.
        new MaskUtils<AgentRequestBean>(this, uploadFiles) {

            @Override
            public void onSuccess(List<AgentRequestBean> params) {

                for (AgentRequestBean bean : params) {
                    // Each uploadResult is JSON parsed into UploadFileResponseBean, and its
                    // storeId goes to the field matching the bean's type tag.
                    UploadFileResponseBean responseBean = JsonUtil.getInstance().fromJson(bean.uploadResult,
                            UploadFileResponseBean.class);

                    if(AgentUploadFileType.ID_CARD_FRONT.name().equals(bean.extra)) {
                        idFrontStoreId = responseBean.storeId;
                    } else if(AgentUploadFileType.ID_CARD_BACK.name().equals(bean.extra)) {
                        idBackStoreId = responseBean.storeId;
                    } else if(AgentUploadFileType.PERSONAL_PHOTO.name().equals(bean.extra)) {
                        personalPhotoStoreId = responseBean.storeId;
                    }

                    Log.e(ApplyAgentStepOneActivity.class.getSimpleName(), bean.extra + responseBean.toString());
                }

                // The save is posted only after every returned bean has been mapped to its store
                // id.
                postClerkInfo();
            }

            @Override
            public void onFailure(List<AgentRequestBean> params) {
                // On failure only a toast is shown and the chain stops; the fields locked after
                // the captcha stay disabled.
                showToast(R.string.upload_picture_failed);
            }
        };
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(resultCode == RESULT_OK) {
            // 104: result of the region picker
            if(requestCode == 104) {
                // The picker returns the region as JSON in the "data" extra. Its id becomes
                // regionId, and RegionLookup turns the id into the name shown in placeText.
                String region = data.getStringExtra("data");
                Region sel = JsonUtil.getInstance().fromJson(region, Region.class);
                String address = RegionLookup.getPlaceName(sel.id);
                this.regionId = sel.id;
                placeText.setText(address);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

}
