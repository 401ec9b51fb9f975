/*
 * Gathers the applicant's industry, work state, optional company details and premises photos in
 * the middle step of an agent application, then hands the shared ApplyAgentParamBean to
 * ApplyStepThreeActivity. Industry and work state come from ListSelectDialog pickers, and photos
 * are picked into uploadedFiles with one tagged entry per AgentUploadFileType. Clicking next
 * validates and runs uploadImages, whose onSuccess stores each returned id before goToStepThree
 * copies everything into the bean and starts step three with request 100. agentType 2 requires the
 * company fields, while other types skip them. A "submitted_Apply" event from step three finishes
 * this screen too, and onActivityResult takes the bean back when step three returns OK.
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

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.solnorix.admin.commons.util.IntervalTimer;
import com.solnorix.admin.commons.response.Response;
import com.solnorix.admin.commons.response.ResponseCallback;
import com.solnorix.admin.commons.text.MaskUtils;
import com.solnorix.host.HostService;
import com.solnorix.json.JsonUtil;
import com.solnorix.phantom.plugin.agent.R;
import com.solnorix.phantom.plugin.agent.applyAccount.bean.AgentIndustryBean;
import com.solnorix.phantom.plugin.agent.applyAccount.bean.ApplyAgentParamBean;
import com.solnorix.phantom.plugin.agent.applyAccount.bean.JobType;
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
import com.solnorix.utils.ContextHolder;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ApplyStepTwoActivity extends BaseAdminPluginActivity {

    private TextView occupationView;
    private TextView cooperationView;
    private EditText companyNameInput;
    private ImageView companyLicenseView;
    private ImageView officePhotoView;
    private ImageView shopPhotoView;
    private Button nextButton;

    /**
     * Bean passed along the steps under "key_agent_apply"; its agentType decides which fields are
     * shown, checked and sent.
     */
    private ApplyAgentParamBean agentParam;
    /**
     * Server ids per photo type. Each stays null until uploadImages' onSuccess sees an entry with
     * that tag, after which hasPhoto treats the type as present.
     */
    private String companyLicenseId;
    private String officePhotoId;
    private String shopPhotoId;

    /**
     * Codes from the two pickers. Both stay 0 until a selection is made, and goToStepThree copies
     * them regardless, because validateInput checks the label text rather than these ints.
     */
    private int industryId;
    private int workState;
    /**
     * Pending picks keyed by the type name in extra; pickPhoto keeps at most one per type, so at
     * most three entries exist here.
     */
    private final List<AgentRequestBean> uploadedFiles = new ArrayList<AgentRequestBean>();

    /**
     * Finishes this step when step three's postApply dispatches "submitted_Apply", so the flow
     * does not return here after a completed application.
     */
    private final EventListener submitResultListener = new EventListener() {
        @Override
        public void onEvent(String eventName, Object data) {
            if ("submitted_Apply".equals(eventName)) {
                ApplyStepTwoActivity.this.finish();
            }
        }
    };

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
        // Replaced later in onActivityResult; bindViews dereferences agentType, so the extra must
        // be present.
        this.agentParam = ((ApplyAgentParamBean) data.getSerializableExtra("key_agent_apply"));
    }

    @Override
    protected void onDestroy() {
        // Removed before super.onDestroy so the bus no longer references this activity. It is
        // registered in initData.
        EventBus.getInstance().removeListener("submitted_Apply", submitResultListener);
        super.onDestroy();
    }

    public void bindViews() {
        this.occupationView = findViewById(R.id.tv_agent_occupation);
        this.cooperationView = findViewById(R.id.tv_cooperation);
        this.companyLicenseView = findViewById(R.id.iv_company_license_photo);
        this.officePhotoView = findViewById(R.id.iv_office);
        this.shopPhotoView = findViewById(R.id.iv_shop_photo);
        this.companyNameInput = findViewById(R.id.et_company_name);


        // agentType 1 hides both company rows; any other value keeps them visible and swaps in the
        // enterprise industry label.
        if (this.agentParam.agentType == 1) {
            findViewById(R.id.ll_company_license).setVisibility(View.GONE); // hide company license name
            findViewById(R.id.ll_company_license_photo).setVisibility(View.GONE); // hide company license photo
        } else {
            ((TextView) findViewById(R.id.tv_label_agent_industry)).setText(R.string.label_enterprise_industry);
        }
        this.nextButton = findViewById(R.id.btn_next);
        // Called here, after every view including nextButton is bound, because initData attaches
        // listeners to them.
        this.initData();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_open_account_two;
    }

    @Override
    protected void initData() {
        EventBus.getInstance().addListener("submitted_Apply", submitResultListener);
        // Next uploads straight after validation, with no confirmation dialog, and step three is
        // started only from the upload's onSuccess.
        nextButton.setOnClickListener(new IntervalTimer() {
            @Override
            public void onSafeClick(View view) {
                if (ApplyStepTwoActivity.this.validateInput()) {
                    ApplyStepTwoActivity.this.uploadImages();
                }
            }
        });
        this.occupationView.setOnClickListener(new IntervalTimer() {
            @Override
            public void onSafeClick(View view) {
                ApplyStepTwoActivity.this.showIndustryDialog();
            }
        });
        this.cooperationView.setOnClickListener(new IntervalTimer() {
            @Override
            public void onSafeClick(View view) {
                ApplyStepTwoActivity.this.showWorkStateDialog();
            }
        });
        // The license listener is attached even when its row is hidden for agentType 1; a GONE
        // view cannot be tapped, so no license entry is added then.
        this.companyLicenseView.setOnClickListener(new IntervalTimer() {
            @Override
            public void onSafeClick(View view) {
                ApplyStepTwoActivity.this.pickPhoto(AgentUploadFileType.COMPANY_LICENSE, ApplyStepTwoActivity.this.companyLicenseView);
            }
        });
        this.officePhotoView.setOnClickListener(new IntervalTimer() {
            @Override
            public void onSafeClick(View view) {
                ApplyStepTwoActivity.this.pickPhoto(AgentUploadFileType.OFFICE_PHOTO, ApplyStepTwoActivity.this.officePhotoView);
            }
        });
        this.shopPhotoView.setOnClickListener(new IntervalTimer() {
            @Override
            public void onSafeClick(View view) {
                ApplyStepTwoActivity.this.pickPhoto(AgentUploadFileType.SHOP_PHOTO, ApplyStepTwoActivity.this.shopPhotoView);
            }
        });
    }

    private void showWorkStateDialog() {
        // Work-state options come synchronously from JobTypeProvider, with the title from
        // resources; loadData replies with a true flag and the list.
        ListSelectDialog dialog = new ListSelectDialog(new AbstractDataSource<JobType>() {
            @Override
            public void loadData(final ResponseCallback<TitledList<JobType>> callback) {
                JobType.JobTypeProvider provider = new JobType.JobTypeProvider();
                TitledList titledList = new TitledList();
                titledList.list = provider.createTypes(ContextHolder.getContext());
                titledList.title = ApplyStepTwoActivity.this.getString(R.string.label_agent_workstatus);
                callback.onResponse(new Response(true, titledList));
            }

            @Override
            public void selectItem(JobType item, ResponseCallback<TitledList<JobType>> callback) {
                // Stores the code for submission and the name for display, and validateInput later
                // tests that displayed text. The reply carries a false flag and no list, unlike
                // loadData's reply.
                ApplyStepTwoActivity.this.workState = item.typeCode;
                ApplyStepTwoActivity.this.cooperationView.setText(item.typeName);
                callback.onResponse(new Response(false, null));

            }
        });
        dialog.show(this.getSupportFragmentManager(), this.getClassName());
    }

    private void showIndustryDialog() {
        ListSelectDialog dialog = new ListSelectDialog(new AbstractDataSource<AgentIndustryBean>() {
            @Override
            public void loadData(final ResponseCallback<TitledList<AgentIndustryBean>> callback) {
                // Industries are requested from AgentDataCache per agentType, so the list depends
                // on the type; the dialog is filled only when onResult fires.
                AgentDataCache.getInstance().getIndustries(ApplyStepTwoActivity.this.agentParam.agentType, new ValueCallback<List<AgentIndustryBean>>() {
                    @Override
                    public void onResult(List<AgentIndustryBean> result) {
                        TitledList titledList = new TitledList();
                        titledList.title = ApplyStepTwoActivity.this.getString(R.string.dialog_title_agent_occupation);
                        titledList.list = result;
                        callback.onResponse(new Response(true, titledList));
                    }
                });
            }

            @Override
            public void selectItem(AgentIndustryBean item, ResponseCallback<TitledList<AgentIndustryBean>> callback) {
                ApplyStepTwoActivity.this.industryId = item.industryId;
                ApplyStepTwoActivity.this.occupationView.setText(item.industryName);
                callback.onResponse(new Response(false, null));
            }
        });
        dialog.show(this.getSupportFragmentManager(), this.getClassName());
    }

    private void goToStepThree() {
        // Copies every step-two value into the shared bean just before launching step three, so
        // the bean sent on holds the ids set by the upload that just finished.
        this.agentParam.industryId = this.industryId;
        this.agentParam.workState = this.workState;
        // Only agentType 2 sends a company name and license id; for any other type both are
        // nulled. For example, with agentType 1, any text left in the hidden company field is
        // dropped.
        if (this.agentParam.agentType == 2) {
            this.agentParam.enterpriseName = this.companyNameInput.getText().toString();
            this.agentParam.photoBusinessLicense = this.companyLicenseId;
        } else {
            this.agentParam.enterpriseName = null;
            this.agentParam.photoBusinessLicense = null;
        }

        this.agentParam.photoEnv = this.officePhotoId;
        this.agentParam.photoDoorHead = this.shopPhotoId;
        Intent intent = new Intent(this, ApplyStepThreeActivity.class);
        intent.putExtra("key_agent_apply", this.agentParam);
        // Request code 100 is the one onActivityResult checks before taking the bean back.
        startActivityForResult(intent, 100);
    }

    private void pickPhoto(final AgentUploadFileType type, final ImageView imageView) {
        HostServiceClient.getInstance().selectImage(this, SelectImageMode.MODE_DEFAULT, false, "agent_apply",
                type.getLocalStorePath(), new HostService.Callback() {
                    public void onData(String absoluteFilePath) {
                        DisplayImageOptions options = ImageOptionsFactory.createImageOptions(R.drawable.drawable_photo_place_holder, false);
                        // The picked image is shown from local storage at once, before any upload.
                        ImageLoader.getInstance().displayImage("file://" + absoluteFilePath, imageView, options);
                        // Replaces an earlier pick of the same type: the first entry with this tag
                        // is removed and the loop breaks at once, because continuing a for-each
                        // after remove throws ConcurrentModificationException.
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
                        // The type name in extra is the key matched by isPhotoSelected and
                        // onSuccess.
                        uploadedFiles.add(new AgentRequestBean(uploadParams, type.name()));
                    }
                }
        );
    }

    private void uploadImages() {
        // The anonymous MaskUtils subclass is only constructed with uploadedFiles; results come
        // back solely through its onSuccess and onFailure.
        new MaskUtils<AgentRequestBean>(this, this.uploadedFiles) {
            @Override
            public void onSuccess(List<AgentRequestBean> uploadResults) {

                for (AgentRequestBean requestInput : uploadResults) {
                    // In the callback, uploadResult is parsed as an UploadFileResponseBean to obtain the
                    // stored id. Tags matching none of the three types are ignored.
                    UploadFileResponseBean resultBean = JsonUtil.getInstance().fromJson(requestInput.uploadResult, UploadFileResponseBean.class);
                    if (AgentUploadFileType.OFFICE_PHOTO.name().equals(requestInput.extra)) {
                        ApplyStepTwoActivity.this.officePhotoId = resultBean.storeId;
                    }
                    if (AgentUploadFileType.COMPANY_LICENSE.name().equals(requestInput.extra)) {
                        ApplyStepTwoActivity.this.companyLicenseId = resultBean.storeId;
                    }
                    if (AgentUploadFileType.SHOP_PHOTO.name().equals(requestInput.extra)) {
                        ApplyStepTwoActivity.this.shopPhotoId = resultBean.storeId;
                    }
                    Log.e(ApplyAgentStepOneActivity.class.getSimpleName(), requestInput.extra + resultBean.toString());
                }
                // Runs once after all results are read, so goToStepThree sees every id set in this
                // pass.
                ApplyStepTwoActivity.this.goToStepThree();
            }

            @Override
            public void onFailure(List<AgentRequestBean> beans) {
                // On failure no id changes and step three is not started; pressing next again
                // validates and builds a new MaskUtils over the same pending list.
                ApplyStepTwoActivity.this.showToast(R.string.upload_picture_failed);
            }
        };
    }

    /**
     * Checks stop at the first missing item and show a single toast. Company name and license are
     * required only for agentType 2; for example, agentType 1 with industry, work state, office
     * and shop photos all chosen returns true.
     */
    private boolean validateInput() {
        boolean result = false;
        if (TextUtils.isEmpty(this.occupationView.getText().toString())) {
            showToast(R.string.toast_choose_occupation);
        } else if (TextUtils.isEmpty(this.cooperationView.getText().toString())) {
            showToast(R.string.toast_choose_cooperation);
        } else if ((this.agentParam.agentType == 2) && TextUtils.isEmpty(this.companyNameInput.getText().toString())) {
            showToast(R.string.toast_input_company_license);
        } else if ((this.agentParam.agentType == 2) && !hasPhoto(AgentUploadFileType.COMPANY_LICENSE)) {
            showToast(R.string.toast_choose_company_photo);
        } else if (!hasPhoto(AgentUploadFileType.OFFICE_PHOTO)) {
            showToast(R.string.toast_choose_office_photo);
        } else if (!hasPhoto(AgentUploadFileType.SHOP_PHOTO)) {
            showToast(R.string.toast_choose_shop_photo);
        } else {
            result = true;
        }
        return result;
    }

    /**
     * A type counts as present if it already has a server id or still has a pending pick; types
     * other than these three return false.
     */
    private boolean hasPhoto(AgentUploadFileType type) {
        if (AgentUploadFileType.COMPANY_LICENSE == type) {
            if (this.companyLicenseId == null) {
                return this.isPhotoSelected(type);
            }
            return true;
        }
        if (AgentUploadFileType.OFFICE_PHOTO == type) {
            if (this.officePhotoId == null) {
                return this.isPhotoSelected(type);
            }
            return true;
        }
        if (AgentUploadFileType.SHOP_PHOTO == type) {
            if (this.shopPhotoId == null) {
                return this.isPhotoSelected(type);
            }
            return true;
        }
        return false;
    }

    /**
     * Linear scan of the pending list, matching on the type-name tag.
     */
    private boolean isPhotoSelected(AgentUploadFileType type) {
        for (AgentRequestBean file : uploadedFiles) {
            if (file.extra.equals(type.name())) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The bean is replaced only when step three returns OK for request 100.
        if (resultCode == RESULT_OK && requestCode == 100) {
            // data is dereferenced without a null check, so an OK result for request 100 must come
            // with an intent holding the "key_agent_apply" extra.
            this.agentParam = (ApplyAgentParamBean) data.getSerializableExtra("key_agent_apply");
        }
    }


}
