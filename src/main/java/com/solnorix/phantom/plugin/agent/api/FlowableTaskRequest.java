/*
 * Adapts the callback-based ProgressTask into an RxJava Flowable. toFlowable defers the work until
 * subscription, then stores a ResultListener in statusListener and starts the task. The success,
 * failure and error callbacks each run ProgressTask's own handling first and then forward the
 * outcome to that listener. Success emits the result wrapped in a ValueHolder and completes; both
 * failure paths emit a Throwable that carries only the message.
 */
package com.solnorix.phantom.plugin.agent.api;

import android.app.Activity;

import com.solnorix.host.client.http.wlqq.WlqqTaskResult;
import com.solnorix.phantom.plugin.agent.bean.ValueHolder;
import com.solnorix.phantom.plugin.agent.helper.ResultListener;
import com.solnorix.plugin.admin.commons.task2.ProgressTask;
import com.solnorix.plugincommons.host.HostProvider.HostKey;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableEmitter;
import io.reactivex.FlowableOnSubscribe;

import java.lang.reflect.Type;
import java.util.Map;

public class FlowableTaskRequest<T> extends ProgressTask<T> {

    /**
     * Set on each subscription and read by the callbacks. It is null until toFlowable is
     * subscribed, and a later subscription replaces it, so only the most recent subscriber gets
     * the outcome.
     */
    private ResultListener<T> statusListener;

    public FlowableTaskRequest(HostKey hostKey, String apiName, Map<String, Object> params,
            Type type) {
        super(hostKey, apiName, params, type);
    }

    public FlowableTaskRequest(Activity activity, HostKey hostKey, String apiName,
            Map<String, Object> params, Type type) {
        super(activity, hostKey, apiName, params, type);
    }

    public Flowable<ValueHolder<T>> toFlowable() {
        return Flowable.<ValueHolder<T>>create(new FlowableOnSubscribe<ValueHolder<T>>() {
            @Override
            public void subscribe(final FlowableEmitter<ValueHolder<T>> emitter) throws Exception {
                statusListener = new ResultListener<T>() {
                    @Override
                    public void onSuccess(T result) {
                        if (!emitter.isCancelled()) {
                            // The wrapper lets a null result, as with Void requests, pass through,
                            // because RxJava 2 rejects null in onNext.
                            emitter.onNext(new ValueHolder<T>(result));
                            emitter.onComplete();
                        }
                    }

                    @Override
                    public void onError(String error) {
                        if (!emitter.isCancelled()) {
                            // Skipped once the subscriber has cancelled, so a late error is not
                            // routed to RxJavaPlugins' global error handler.
                            emitter.onError(new Throwable(error));
                        }
                    }
                };
                // Started once statusListener is assigned, so even a result that arrives at once
                // reaches this subscriber.
                execute();
            }
        }, BackpressureStrategy.BUFFER);
    }

    @Override
    public void onSuccess(T result) {
        super.onSuccess(result);
        if (statusListener != null) {
            statusListener.onSuccess(result);
        }
    }

    @Override
    public void onFailure(WlqqTaskResult.Status status, String message) {
        // status is dropped and the subscriber sees only message, so failures and onError calls
        // look the same downstream.
        super.onFailure(status, message);
        if (statusListener != null) {
            statusListener.onError(message);
        }
    }

    @Override
    public void onError(String code, String message) {
        // code is dropped in the same way; only message reaches the Flowable's Throwable.
        super.onError(code, message);
        if (statusListener != null) {
            statusListener.onError(message);
        }
    }

    @Override
    public boolean isUseCompatibleMode() {
        return true;
    }
}
