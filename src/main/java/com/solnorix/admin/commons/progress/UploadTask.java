/*
 * Static helpers that build, show and dismiss one progress dialog. The caller keeps the returned
 * dialog and later hands it to dismissDialog, which accepts null and dialogs that are not showing.
 */
package com.solnorix.admin.commons.progress;

import android.app.Activity;
import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.solnorix.admin.commons.CommonResources;
import com.solnorix.utils.StringCodec;

/**
 * Progress dialogs on the custom_progress_dialog layout, for uploads, loading and ProgressTask.
 */
public final class UploadTask {

    private UploadTask() {
    }

    /**
     * Builds and shows a dialog with the message; a missing or finishing activity gets none (null).
     */
    public static Dialog showProgressDialog(Activity activity, String message, boolean cancelable) {
        Dialog dialog = null;
        // A finishing activity cannot host a new window reliably, so no dialog is created for it.
        if (activity != null && !activity.isFinishing()) {
            dialog = new Dialog(activity, CommonResources.StyleIds.progress_dialog);
            // The view is inflated with a null root, so the layout's root params are ignored and
            // the dialog window sizes it.
            View dialogView = LayoutInflater.from(activity).inflate(CommonResources.CommonLayoutIds.custom_progress_dialog, null);
            ((TextView) dialogView.findViewById(CommonResources.CommonIds.message)).setText(message);
            dialog.setContentView(dialogView);
            // Touches outside never close the dialog, while the back key follows cancelable.
            dialog.setCanceledOnTouchOutside(false);
            dialog.setCancelable(cancelable);
            // The window background is made transparent so only the layout's own background shows.
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            try {
                dialog.show();
            } catch (Exception e) {
                // A failed show is only logged, and the dialog is still returned.
                StringCodec.log("BaseNewNearByTask", e.toString());
            }
        }
        // The returned dialog may be null, or may not be showing if show failed. dismissDialog
        // handles both cases.
        return dialog;
    }

    /**
     * A cancelable progress dialog, as ProgressTask shows by default.
     */
    public static Dialog showLoadingDialog(Activity activity, String message) {
        return showProgressDialog(activity, message, true);
    }

    /**
     * Dismisses the dialog if it is showing; null is ignored.
     */
    public static void dismissDialog(Dialog dialog) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
