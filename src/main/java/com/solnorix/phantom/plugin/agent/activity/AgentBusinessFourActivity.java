/*
 * Collects certificate photos for an agent business, uploads them, and then saves the business
 * opportunity. Tapping one of the four image views opens the host image picker through pickImage,
 * which previews the chosen file and records it in pickedImages. The next button acts only after
 * markImagePicked has run. uploadImages then sends every recorded file and copies each returned
 * storeId into businessInfo before calling saveOpportunity. The pass button calls saveOpportunity
 * directly, skipping the upload. businessInfo is read in initViews from the intent extra that
 * start puts there.
 */
package com.solnorix.phantom.plugin.agent.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.solnorix.admin.commons.bean.UploadFile;
import com.solnorix.admin.commons.util.IntervalTimer;
import com.solnorix.admin.commons.text.MaskUtils;
import com.solnorix.host.HostService;
import com.solnorix.json.JsonUtil;
import com.solnorix.phantom.plugin.agent.R;
import com.solnorix.phantom.plugin.agent.api.OpportunitySaveRequest;
import com.solnorix.phantom.plugin.agent.api.UploadRequest;
import com.solnorix.phantom.plugin.agent.bean.AgentBusinessInfo;
import com.solnorix.phantom.plugin.agent.bean.ParamsBean;
import com.solnorix.phantom.plugin.agent.bean.UploadImageType;
import com.solnorix.phantom.plugin.agent.bean.UploadImgResult;
import com.solnorix.phantom.plugin.agent.helper.ImageOptionsFactory;
import com.solnorix.plugin.admin.commons.constant.SelectImageMode;
import com.solnorix.plugin.admin.commons.osgi.HostServiceClient;
import com.solnorix.utils.collections.CollectionUtils;
import com.solnorix.utils.text.StringUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AgentBusinessFourActivity extends BaseAgentActivity {

    private final List<Map<String, Object>> pickedImages = new ArrayList<>();

    private TextView nextButton;

    /**
     * Set by markImagePicked and never cleared afterwards; the next button checks it before
     * uploading.
     */
    private boolean imagePicked;
    private AgentBusinessInfo businessInfo;
    private ImageView idcardPositiveView;
    private ImageView idcardBackView;
    private ImageView travelLicenseView;
    private ImageView drivingLicenseView;
    private TextView passButton;

    @Override
    protected int getTitleResId() {
        return R.string.label_agent_business_four;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_agent_upload_pic;
    }

    @Override
    protected String getStateTrackKey() {
        return this.getString(R.string.label_agent_business_four);
    }

    @Override
    protected void initViews() {
        super.initViews();
        // The extra key must match the one written by start; the same AgentBusinessInfo object
        // later receives the uploaded store ids.
        businessInfo = (AgentBusinessInfo) getIntent().getSerializableExtra
                ("agent_business_info");
        idcardPositiveView = findViewById(R.id.iv_idcard_positive);
        idcardBackView = findViewById(R.id.iv_idcard_back);
        travelLicenseView = findViewById(R.id.iv_travel_license);
        drivingLicenseView = findViewById(R.id.iv_driving_license);
        nextButton = findViewById(R.id.tv_next);
        passButton = findViewById(R.id.tv_pass);
    }

    @Override
    protected void initData() {
        super.initData();
        idcardPositiveView.setOnClickListener(new IntervalTimer() {
            @Override
            public void onSafeClick(View v) {
                pickImage(UploadImageType.IDCARD_POSITIVE_CERTIFICATES,
                        idcardPositiveView);
            }
        });
        idcardBackView.setOnClickListener(new IntervalTimer() {
            @Override
            public void onSafeClick(View v) {
                pickImage(UploadImageType.IDCARD_BACK_CERTIFICATES, idcardBackView);
            }
        });
        travelLicenseView.setOnClickListener(new IntervalTimer() {
            @Override
            public void onSafeClick(View v) {
                pickImage(UploadImageType.TRAVEL_LICENSE, travelLicenseView);
            }
        });
        drivingLicenseView.setOnClickListener(new IntervalTimer() {
            @Override
            public void onSafeClick(View v) {
                pickImage(UploadImageType.DRIVING_LICENSE, drivingLicenseView);
            }
        });
        nextButton.setOnClickListener(new IntervalTimer() {
            @Override
            public void onSafeClick(View v) {
                // Without any picked image, tapping next does nothing and shows no message.
                if (imagePicked) {
                    uploadImages();
                }
            }
        });
        passButton.setOnClickListener(new IntervalTimer() {
            @Override
            public void onSafeClick(View v) {
                saveOpportunity();
            }
        });
    }

    /**
     * Posts typeId 1 together with the JSON list from buildParams, and opens SuccessActivity with
     * businessInfo on success. The request is reached from the pass button with whatever ids
     * businessInfo already holds, or after a successful upload with the new store ids filled in.
     */
    private void saveOpportunity() {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("typeId", 1);
        map.put("businessInfo", buildParams());

        new OpportunitySaveRequest(this, map) {
            @Override
            public void onSuccess(Void object) {
                super.onSuccess(object);
                SuccessActivity.start(AgentBusinessFourActivity.this, businessInfo);
            }
        }.execute();
    }

    private void pickImage(final UploadImageType type, final ImageView view) {

        // Asks the host to pick an image in default mode under the "agent_business" tag, storing
        // it at the type's local path; onData receives the local file path.
        HostServiceClient.getInstance().selectImage(this,
                SelectImageMode.MODE_DEFAULT,
                false,
                "agent_business",
                type.getLocalStorePath(),
                new HostService.Callback() {
                    @Override
                    public void onData(final String content) {
                        // Shows the picked file in the tapped view straight away, before any
                        // upload, using the thumbnails drawable in the image options.
                        ImageLoader.getInstance().displayImage("file://" + content, view,
                                ImageOptionsFactory.createImageOptions(R.drawable.thumbnails, true, 12));
                        final File file = new File(content);
                        // Removal inside the for-each is followed at once by break, so the
                        // iterator never advances after the list changes. For example, picking the
                        // ID front twice leaves one entry that points at the second file.
                        for (Map<String, Object> m : pickedImages) {
                            if (m.get("type").equals(type.getRemoteFilePath())) {
                                pickedImages.remove(m);
                                break;
                            }
                        }
                        // Marks the page as picked even if the type falls outside the switch
                        // below, in which case nothing is added to pickedImages.
                        AgentBusinessFourActivity.this.markImagePicked();
                        // All four cases build the same map from the absolute file path and the
                        // type's remote path.
                        switch (type) {
                            case IDCARD_POSITIVE_CERTIFICATES: {
                                Map<String, Object> map = new HashMap<String, Object>();
                                map.put("file", "file://" + file.getAbsolutePath());
                                map.put("type", type.getRemoteFilePath());
                                pickedImages.add(map);
                            }
                            break;
                            case IDCARD_BACK_CERTIFICATES: {
                                Map<String, Object> map = new HashMap<String, Object>();
                                map.put("file", "file://" + file.getAbsolutePath());
                                map.put("type", type.getRemoteFilePath());
                                pickedImages.add(map);
                            }
                            break;
                            case TRAVEL_LICENSE: {
                                Map<String, Object> map = new HashMap<String, Object>();
                                map.put("file", "file://" + file.getAbsolutePath());
                                map.put("type", type.getRemoteFilePath());
                                pickedImages.add(map);
                            }
                            break;
                            case DRIVING_LICENSE: {
                                Map<String, Object> map = new HashMap<String, Object>();
                                map.put("file", "file://" + file.getAbsolutePath());
                                map.put("type", type.getRemoteFilePath());
                                pickedImages.add(map);
                            }
                            break;
                        }
                    }
                });
    }

    /**
     * The selected state on the next button is its only visual cue that uploading is now possible.
     */
    private void markImagePicked() {
        imagePicked = true;
        nextButton.setSelected(true);
    }


    private void uploadImages() {
        // An empty list skips the upload entirely, so saveOpportunity is not reached through this
        // path.
        if (!CollectionUtils.isEmpty(pickedImages)) {
            List<UploadFile> files = new ArrayList<>();
            for (Map<String, Object> map : pickedImages) {
                // Each picked map becomes one UploadFile with its own UploadRequest; the map
                // travels with it as its params.
                files.add(new UploadFile(map, new UploadRequest(this)));
            }
            // MaskUtils reports back through the two callbacks below; on failure only a toast is
            // shown and nothing is saved.
            new MaskUtils<UploadFile>(this, files) {

                @Override
                public void onSuccess(List<UploadFile> files) {
                    for (UploadFile file : files) {
                        // The "type" value put into the map in pickImage decides which
                        // businessInfo field receives the store id; an unmatched type is ignored.
                        String type = (String) file.params.get("type");
                        if (type.equals(UploadImageType.IDCARD_POSITIVE_CERTIFICATES
                                .getRemoteFilePath())) {
                            businessInfo.idcardPositive = extractStoreId(file);
                        } else if (type.equals(UploadImageType.IDCARD_BACK_CERTIFICATES
                                .getRemoteFilePath())) {
                            businessInfo.idcardBack = extractStoreId(file);
                        } else if (type.equals(UploadImageType.TRAVEL_LICENSE
                                .getRemoteFilePath())) {
                            businessInfo.travelLicense = extractStoreId(file);
                        } else if (type.equals(UploadImageType.DRIVING_LICENSE
                                .getRemoteFilePath())) {
                            businessInfo.drivingLicense = extractStoreId(file);
                        }
                    }
                    // Runs after every returned file has been copied into businessInfo, so
                    // buildParams sees all the new store ids.
                    saveOpportunity();
                }

                @Override
                public void onFailure(List<UploadFile> files) {
                    AgentBusinessFourActivity.this.showToast(R.string.upload_picture_failed);
                }
            };
        }
    }

    /**
     * Parses the upload response JSON as UploadImgResult and returns its storeId.
     */
    private String extractStoreId(UploadFile file) {
        UploadImgResult uploadImgResult = JsonUtil.getInstance().fromJson(file.uploadResult,
                UploadImgResult.class);
        return uploadImgResult.storeId;
    }


    /**
     * Puts the business info under the key that initViews reads back.
     */
    public static void start(final Activity activity, AgentBusinessInfo info) {
        Intent i = new Intent(activity, AgentBusinessFourActivity.class);
        i.putExtra("agent_business_info", info);
        activity.startActivity(i);
    }

    /**
     * Builds the key/value/description list sent as businessInfo. The first five entries are
     * always present, in the order shown; the later ones are added only when their value is not
     * blank. For example, with no driver name, region or address and only the ID front uploaded,
     * the list has six entries. The list is serialized with a TypeToken for List<ParamsBean>.
     */
    private String buildParams() {
        List<ParamsBean> paramsBeans = new ArrayList<>();
        ParamsBean plateNumber = new ParamsBean();
        plateNumber.key = "plateNumber";
        plateNumber.value = businessInfo.plateNumber;
        plateNumber.desc = getString(R.string.label_plate_number);
        paramsBeans.add(plateNumber);

        ParamsBean plateNumberType = new ParamsBean();
        plateNumberType.key = "plateNumberType";
        plateNumberType.value = String.valueOf(businessInfo.plateNumberType);
        plateNumberType.desc = getString(R.string.label_plate_color_code);
        paramsBeans.add(plateNumberType);

        ParamsBean plateColor = new ParamsBean();
        plateColor.key = "plateColor";
        plateColor.value = businessInfo.plateColor;
        plateColor.desc = getString(R.string.label_plate_color);
        paramsBeans.add(plateColor);

        ParamsBean phone = new ParamsBean();
        phone.key = "phone";
        phone.value = businessInfo.phone;
        phone.desc = getString(R.string.label_driver_phone);
        paramsBeans.add(phone);

        ParamsBean cardName = new ParamsBean();
        cardName.key = "etcCard";
        cardName.value = businessInfo.cardName;
        cardName.desc = getString(R.string.label_etc_card);
        paramsBeans.add(cardName);

        // Optional fields from here on are skipped when blank, so the server receives no entry for
        // them at all rather than an empty value.
        if (StringUtils.isNotBlank(businessInfo.driverName)) {
            ParamsBean driverName = new ParamsBean();
            driverName.key = "driverName";
            driverName.value = businessInfo.driverName;
            driverName.desc = getString(R.string.label_driver_name);
            paramsBeans.add(driverName);
        }

        if (StringUtils.isNotBlank(businessInfo.region)) {
            ParamsBean regionName = new ParamsBean();
            regionName.key = "regionName";
            regionName.value = businessInfo.region;
            regionName.desc = getString(R.string.label_mail_region);
            paramsBeans.add(regionName);
        }

        if (StringUtils.isNotBlank(businessInfo.addr)) {
            ParamsBean addressName = new ParamsBean();
            addressName.key = "address";
            addressName.value = businessInfo.addr;
            addressName.desc = getString(R.string.label_addr_detail);
            paramsBeans.add(addressName);
        }

        // The four image ids are filled only by a successful upload, so after the pass button they
        // are normally absent.
        if (StringUtils.isNotBlank(businessInfo.idcardPositive)) {
            ParamsBean idcardPositive = new ParamsBean();
            idcardPositive.key = "idcardPositive";
            idcardPositive.value = businessInfo.idcardPositive;
            idcardPositive.desc = getString(R.string.label_idcard_positive);
            paramsBeans.add(idcardPositive);
        }

        if (StringUtils.isNotBlank(businessInfo.idcardBack)) {
            ParamsBean idcardBack = new ParamsBean();
            idcardBack.key = "idcardBack";
            idcardBack.value = businessInfo.idcardBack;
            idcardBack.desc = getString(R.string.label_idcard_back);
            paramsBeans.add(idcardBack);
        }

        if (StringUtils.isNotBlank(businessInfo.travelLicense)) {
            ParamsBean travelLicense = new ParamsBean();
            travelLicense.key = "travelLicense";
            travelLicense.value = businessInfo.travelLicense;
            travelLicense.desc = getString(R.string.label_driving_license);
            paramsBeans.add(travelLicense);
        }

        if (StringUtils.isNotBlank(businessInfo.drivingLicense)) {
            ParamsBean drivingLicense = new ParamsBean();
            drivingLicense.key = "drivingLicense";
            drivingLicense.value = businessInfo.drivingLicense;
            drivingLicense.desc = getString(R.string.label_drive_licen);
            paramsBeans.add(drivingLicense);
        }

        // The anonymous TypeToken subclass keeps the generic element type so the list serializes
        // as ParamsBean objects.
        return JsonUtil.getInstance().toJson(paramsBeans, new TypeToken<List<ParamsBean>>() {
        }.getType());
    }
}
