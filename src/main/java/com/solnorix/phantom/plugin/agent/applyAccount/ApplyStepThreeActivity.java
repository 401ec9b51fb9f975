/*
 * Collects the bank account details and the two bank-card photos in the last step of an agent
 * application, then submits the whole application. Clicking next runs validateInput, and only when
 * it passes shows a confirmation dialog whose confirm button calls uploadImages. Photo picks
 * collect in uploadedFiles, one tagged entry per card side. uploadImages' onSuccess turns each
 * entry's uploadResult into a stored id, then collectAndSubmit copies the inputs and ids into the
 * shared ApplyAgentParamBean and postApply sends it. A successful save dispatches the
 * "submitted_Apply" event and finishes this screen.
 */
package com.solnorix.phantom.plugin.agent.applyAccount;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.solnorix.admin.commons.util.IntervalTimer;
import com.solnorix.admin.commons.text.MaskUtils;
import com.solnorix.dialog.BaseDialog;
import com.solnorix.dialog.SingleButtonDialog;
import com.solnorix.dialog.listener.DialogListener;
import com.solnorix.dialog.model.DialogLevel;
import com.solnorix.host.HostService;
import com.solnorix.host.client.http.wlqq.WlqqTaskResult;
import com.solnorix.json.JsonUtil;
import com.solnorix.phantom.plugin.agent.R;
import com.solnorix.phantom.plugin.agent.api.AccountSaveRequest;
import com.solnorix.phantom.plugin.agent.applyAccount.bean.ApplyAgentParamBean;
import com.solnorix.phantom.plugin.agent.bean.AgentRequestBean;
import com.solnorix.phantom.plugin.agent.bean.AgentUploadFileType;
import com.solnorix.phantom.plugin.agent.bean.UploadFileResponseBean;
import com.solnorix.phantom.plugin.agent.manager.EventBus;
import com.solnorix.phantom.plugin.agent.helper.ImageOptionsFactory;
import com.solnorix.plugin.admin.commons.activity.BaseAdminPluginActivity;
import com.solnorix.plugin.admin.commons.constant.SelectImageMode;
import com.solnorix.plugin.admin.commons.osgi.HostServiceClient;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ApplyStepThreeActivity extends BaseAdminPluginActivity {
    private EditText bankAccountNameInput;
    private EditText bankCardNoInput;
    private EditText bankNameInput;
    private EditText bankBranchInput;
    private ImageView bankCardFrontView;
    private ImageView bankCardBackView;
    private Button nextButton;
    /**
     * Bean received from the previous step through the "key_agent_apply" extra; this step adds the
     * bank fields and photo ids to it before submitting.
     */
    private ApplyAgentParamBean agentParam;
    /**
     * Server ids of the two card photos. Each stays null until uploadImages' onSuccess finds an
     * entry tagged with its side, and once set, hasPhoto counts that side as present.
     */
    private String frontPhotoId;
    private String backPhotoId;
    /**
     * Pending photo picks, each an AgentRequestBean whose extra holds an AgentUploadFileType name;
     * pickPhoto keeps at most one entry per type, so this screen holds zero to two entries.
     */
    private final List<AgentRequestBean> uploadedFiles = new ArrayList<AgentRequestBean>();

    @Override
    protected int getTitleResId() {
        return R.string.title_apply_agent_account;
    }

    @Override
    protected void initViews() {
        super.initViews();
        bindViews();
    }

    @Override
    protected void parseIntent(Intent data) {
        super.parseIntent(data);
        // The previous step must put this extra. bindViews reads agentName from it
        // without a null check.
        this.agentParam = ((ApplyAgentParamBean) data.getSerializableExtra("key_agent_apply"));
    }

    public void bindViews() {
        this.bankAccountNameInput = findViewById(R.id.et_bank_account_name);
        this.bankCardNoInput = findViewById(R.id.et_bank_card_no);
        this.bankNameInput = findViewById(R.id.et_bank_name);
        this.bankBranchInput = findViewById(R.id.et_bank_branch);
        this.bankCardFrontView = findViewById(R.id.iv_bank_card_front);
        this.bankCardBackView = findViewById(R.id.iv_bank_card_back);
        this.nextButton = findViewById(R.id.btn_next);
        // Prefilled from agentName and disabled so it cannot be edited here; validateInput still
        // checks it, and that check fails if agentName is empty.
        this.bankAccountNameInput.setText(this.agentParam.agentName);
        this.bankAccountNameInput.setEnabled(false);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_open_account_three;
    }

    @Override
    protected void initData() {
        super.initData();
        // Next only opens the confirmation dialog when every check passes; nothing is uploaded or
        // sent before the user confirms.
        this.nextButton.setOnClickListener(new IntervalTimer() {
            @Override
            public void onSafeClick(View view) {
                if (ApplyStepThreeActivity.this.validateInput()) {
                    ApplyStepThreeActivity.this.showSubmitDialog();
                }
            }
        });

        // Both card views share pickPhoto, and the type argument is what keeps the two sides apart
        // in uploadedFiles and in the upload results.
        this.bankCardFrontView.setOnClickListener(new IntervalTimer() {
            @Override
            public void onSafeClick(View view) {
                ApplyStepThreeActivity.this.pickPhoto(AgentUploadFileType.BANK_CARD_FRONT, ApplyStepThreeActivity.this.bankCardFrontView);
            }
        });
        this.bankCardBackView.setOnClickListener(new IntervalTimer() {
            @Override
            public void onSafeClick(View view) {
                ApplyStepThreeActivity.this.pickPhoto(AgentUploadFileType.BANK_CARD_BACK, ApplyStepThreeActivity.this.bankCardBackView);
            }
        });
    }

    private void showSubmitDialog() {
        SingleButtonDialog dialog = new SingleButtonDialog(this, R.style.Dialog_Style);
        dialog.setMessageTextRes(R.string.title_dialog_sumbit_apply_agent);
        dialog.setLeftTextRes(R.string.cancel);
        dialog.setRightTextRes(R.string.confirm);
        dialog.setLevel(DialogLevel.ALERT);
        dialog.setTitleRes(R.string.prompt);
        // Cancel only dismisses; confirm starts the chain uploadImages, then collectAndSubmit,
        // then postApply.
        dialog.setCallback(new DialogListener() {
            @Override
            public void onLeftClick(BaseDialog baseDialog, View view) {
                baseDialog.dismiss();
            }

            @Override
            public void onRightClick(BaseDialog baseDialog, View view) {
                ApplyStepThreeActivity.this.uploadImages();
            }
        });
        dialog.show();
    }

    /**
     * Runs only after onSuccess has assigned frontPhotoId and backPhotoId, so both photo fields
     * carry server ids.
     */
    private void collectAndSubmit() {
        // The inputs are read when the uploads finish, not when validated, so whatever the fields
        // hold at that point is what gets sent.
        this.agentParam.bankUserName = this.bankAccountNameInput.getText().toString();
        this.agentParam.bankCardNo = this.bankCardNoInput.getText().toString();
        this.agentParam.bankName = this.bankNameInput.getText().toString();
        this.agentParam.bankBranchName = this.bankBranchInput.getText().toString();
        this.agentParam.photoBank = this.frontPhotoId;
        this.agentParam.photoBankBack = this.backPhotoId;
        // assemableParam builds the request map from the bean's fields, so all the assignments
        // above must come first.
        postApply(this.agentParam.assemableParam());
    }


    private void postApply(Map<String, Object> params) {
        new AccountSaveRequest(ApplyStepThreeActivity.this, params) {
            @Override
            public void onSuccess(Void result) {
                super.onSuccess(result);
                ApplyStepThreeActivity.this.showToast(R.string.toast_submit_apply_suc);
                // Step two listens for this exact event name and finishes itself, so both steps
                // close after a successful submit.
                EventBus.getInstance().dispatch("submitted_Apply", null);
                ApplyStepThreeActivity.this.finish();
            }

            // Failure and error only defer to the base request class; the screen stays open with
            // the input intact, so the user can confirm again.
            @Override
            public void onFailure(WlqqTaskResult.Status status, String errorMessage) {
                super.onFailure(status, errorMessage);
            }

            @Override
            public void onError(String errorCode, String message) {
                super.onError(errorCode, message);
            }

        }.execute();
    }

    /**
     * Checks run in screen order and stop at the first missing item, so only one toast appears;
     * for example, an empty card number with no photos reports only the card number.
     */
    private boolean validateInput() {
        boolean result = false;
        if (TextUtils.isEmpty(this.bankAccountNameInput.getText().toString())) {
            showToast(R.string.toast_input_bankAccount_name);
        } else if (TextUtils.isEmpty(this.bankCardNoInput.getText().toString())) {
            showToast(R.string.toast_input_bank_card_no);
        } else if (TextUtils.isEmpty(this.bankNameInput.getText().toString())) {
            showToast(R.string.toast_input_bank_name);
        } else if (TextUtils.isEmpty(this.bankBranchInput.getText().toString())) {
            showToast(R.string.toast_input_bank_branch);
        } else if (!hasPhoto(AgentUploadFileType.BANK_CARD_FRONT)) {
            showToast(R.string.toast_choose_bank_card_front);
        } else if (!hasPhoto(AgentUploadFileType.BANK_CARD_BACK)) {
            showToast(R.string.toast_choose_bank_card_back);
        } else {
            result = true;
        }
        return result;
    }


    private void pickPhoto(final AgentUploadFileType type, final ImageView imageView) {
        HostServiceClient.getInstance().selectImage(this, SelectImageMode.MODE_DEFAULT, false, "agent_apply",
                type.getLocalStorePath(), new HostService.Callback() {
                    public void onData(String absoluteFilePath) {
                        DisplayImageOptions options = ImageOptionsFactory.createImageOptions(R.drawable.drawable_photo_place_holder, false);
                        // The chosen file is shown right away from local storage, before any
                        // upload.
                        ImageLoader.getInstance().displayImage("file://" + absoluteFilePath, imageView, options);
                        // Replaces an earlier pick of the same side: the first entry with this
                        // type's tag is removed and the loop breaks at once, because continuing a
                        // for-each after remove throws ConcurrentModificationException.
                        if (!uploadedFiles.isEmpty()) {
                            for (AgentRequestBean file : uploadedFiles) {
                                if (file.extra.equals(type.name())) {
                                    uploadedFiles.remove(file);
                                    break;
                                }
                            }
                        }
                        File localFile = new File(absoluteFilePath);
                        Map<String, Object> uploadParams = new HashMap<String, Object>();
                        uploadParams.put("file", "file://" + localFile.getAbsolutePath());
                        // The type name in extra is the key that isPhotoSelected and onSuccess
                        // match on.
                        uploadedFiles.add(new AgentRequestBean(uploadParams, type.name()));
                    }
                });
    }

    private void uploadImages() {
        // The anonymous MaskUtils subclass is only constructed with uploadedFiles and is never
        // kept or called afterwards; results come back solely through its onSuccess and onFailure.
        new MaskUtils<AgentRequestBean>(this, uploadedFiles) {
            @Override
            public void onSuccess(List<AgentRequestBean> beans) {
                for (AgentRequestBean requestInput : beans) {
                    // In the callback, uploadResult is parsed as an UploadFileResponseBean to get the
                    // stored id.
                    UploadFileResponseBean resultBean = JsonUtil.getInstance().fromJson(requestInput.uploadResult, UploadFileResponseBean.class);
                    // Entries are matched by their extra tag, so result order does not matter; a
                    // tag that is neither side is parsed and logged but sets no id.
                    if (AgentUploadFileType.BANK_CARD_FRONT.name().equals(requestInput.extra)) {
                        ApplyStepThreeActivity.this.frontPhotoId = resultBean.storeId;
                    }
                    if (AgentUploadFileType.BANK_CARD_BACK.name().equals(requestInput.extra)) {
                        ApplyStepThreeActivity.this.backPhotoId = resultBean.storeId;
                    }
                    Log.e(ApplyAgentStepOneActivity.class.getSimpleName(), requestInput.extra + resultBean.toString());
                }
                // Runs once after the loop, so collectAndSubmit sees both ids set in this pass.
                ApplyStepThreeActivity.this.collectAndSubmit();
            }

            @Override
            public void onFailure(List<AgentRequestBean> beans) {
                // On failure the ids keep their previous values and nothing is submitted, so
                // confirming again goes through the same chain.
                ApplyStepThreeActivity.this.showToast(R.string.upload_picture_failed);
            }
        };
    }

    /**
     * Example: with frontPhotoId null and no BANK_CARD_FRONT entry the result is false; after a
     * successful upload frontPhotoId is set and the result is true even with no entry. Any other
     * type returns false.
     */
    private boolean hasPhoto(AgentUploadFileType type) {
        if (AgentUploadFileType.BANK_CARD_FRONT == type) {
            if (this.frontPhotoId == null) {
                return this.isPhotoSelected(type);
            }
            return true;
        }
        if (AgentUploadFileType.BANK_CARD_BACK == type) {
            if (this.backPhotoId == null) {
                return this.isPhotoSelected(type);
            }
            return true;
        }
        return false;
    }

    /**
     * Linear scan of the pending list by type-name tag; this screen only adds the two card-side
     * types.
     */
    private boolean isPhotoSelected(AgentUploadFileType type) {
        for (AgentRequestBean file : uploadedFiles) {
            if (file.extra.equals(type.name())) {
                return true;
            }
        }
        return false;
    }

}
