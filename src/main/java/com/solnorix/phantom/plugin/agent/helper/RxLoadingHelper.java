/*
 * Supplies RxJava Flowable transformers. The static transformer runs upstream work on the io
 * scheduler and delivers results on the Android main thread. The instance transformer shows a
 * loading dialog on subscription and dismisses it when the flow ends. The dialog is kept in an
 * instance field, so flows that share one helper also share a single dialog.
 */
package com.solnorix.phantom.plugin.agent.helper;

import android.app.Activity;
import android.app.Dialog;

import com.solnorix.admin.commons.progress.UploadTask;

import io.reactivex.Flowable;
import io.reactivex.FlowableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import org.reactivestreams.Publisher;
import org.reactivestreams.Subscription;

public class RxLoadingHelper {
    private Dialog loadingDialog;
    private Activity activity;

    public RxLoadingHelper(Activity activity) {
        this.activity = activity;
    }

    /**
     * Raw types in apply let one transformer serve any element type; subscribeOn sets the thread
     * for upstream work, and observeOn moves emissions onto the main thread.
     */
    public static <Upstream> FlowableTransformer<Upstream, Upstream> ioToMainThread() {
        return new FlowableTransformer<Upstream, Upstream>() {
            @Override
            public Publisher apply(Flowable upstream) {
                return upstream.subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread());
            }
        };
    }

    public <Upstream> FlowableTransformer<Upstream, Upstream> loadingTransformer(final String message) {
        return new FlowableTransformer<Upstream, Upstream>() {
            @Override
            public Publisher<Upstream> apply(Flowable<Upstream> upstream) {
                return upstream.doOnSubscribe(new Consumer<Subscription>() {
                    @Override
                    public void accept(Subscription subscription) throws Exception {
                        // The dialog is created only while the field is null and an activity was
                        // given. doFinally clears the field, so a later load shows a new one.
                        if (null != activity && null == loadingDialog) {
                            loadingDialog = UploadTask.showLoadingDialog(activity, message);
                        }
                    }
                }).doFinally(new Action() {
                    @Override
                    public void run() throws Exception {
                        // doFinally runs after completion, error or cancellation, so every way the
                        // flow can end dismisses the dialog.
                        UploadTask.dismissDialog(loadingDialog);
                        loadingDialog = null;
                    }
                });
            }
        };
    }

}
