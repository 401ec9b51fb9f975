/*
 * Uploads a list of UploadFile items one at a time, then reports the batch result through its own
 * onSuccess or onFailure, which a subclass supplies. Construction shows a progress dialog and
 * starts the first upload at once. Each item's callback moves currentIndex forward and calls
 * uploadNext again, so an upload begins only after the one before it has reported. When the index
 * passes the end, finish closes the dialog and sorts the items by their uploaded flag.
 */
package com.solnorix.admin.commons.text;

import android.app.Activity;
import android.app.Dialog;

import com.solnorix.admin.commons.CommonResources;
import com.solnorix.admin.commons.bean.UploadFile;
import com.solnorix.admin.commons.progress.UploadTask;
import com.solnorix.admin.commons.result.BatchUploader;

import java.util.ArrayList;
import java.util.List;

public abstract class MaskUtils<T extends UploadFile > implements BatchUploader<List<T>> {
    private List<T> items;
    private int currentIndex = 0;
    Activity activity;

    public MaskUtils(Activity activity, List<T> items) {
        this.items = items;
        this.activity = activity;
        // activity must already be assigned here, because showProgress calls getProgressMessage,
        // which reads it.
        showProgress(this.activity);
        uploadNext();
    }

    private void uploadNext(){
        uploading = true;
        if(currentIndex >= items.size()){
            finish();
            return;
        }
        final UploadFile item = items.get(currentIndex);
        // An item already marked uploaded is skipped and counts as a success.
        if(item.uploaded){
            currentIndex++;
            uploadNext();
        }else{
            item.uploader.upload(new BatchUploader<String>() {
                @Override
                public void onSuccess(String result) {
                    UploadFile currentItem = items.get(currentIndex);
                    currentItem.uploaded = true;
                    currentItem.uploadResult = result;
                    currentIndex ++;
                    uploadNext();
                }

                @Override
                public void onFailure(String error) {
                    // A failed item keeps uploaded false, so finish puts it in the failure list.
                    currentIndex ++;
                    uploadNext();
                }
            }, item.params);
        }
    }

    private boolean uploading = false;
    //上传结束，如果有失败的，回调onFailure，所有上传成功回调onSuccess
    private void finish(){
        dismissProgress();
        List<T> fails = new ArrayList<>();
        for(T item: items){
            if(!item.uploaded){
                fails.add(item);
            }
        }
        // An empty list reaches this point at once and is reported as a success. With three items
        // where only the second fails, onFailure gets a list holding just that item.
        if(fails.isEmpty()){
            onSuccess(items);
        }else{
            onFailure(fails);
        }
        uploading = false;
    }

    private void dismissProgress(){
        UploadTask.dismissDialog(uploadDialog);
    }

    private Dialog uploadDialog;
    protected void showProgress(Activity activity){
        uploadDialog = UploadTask.showProgressDialog(activity, getProgressMessage(), false);
    }

    protected String getProgressMessage(){
        return activity.getString(CommonResources.CommonStringIds.ac_file_uploading);
    }
}
