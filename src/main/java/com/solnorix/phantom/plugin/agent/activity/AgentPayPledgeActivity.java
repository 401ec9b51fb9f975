/*
 * Lets the user pay an agent pledge deposit. The deposit level is fetched first and its comboPrice
 * is shown. The pay button checks for an unpaid pledge order for that combo and reuses it if it
 * has an order number; otherwise it creates a new trade order. Either way it opens the wallet
 * cashier with amount, trade number, source id and seller. A RESULT_OK for request code 1000
 * switches to the success view, marks paySubmitted and starts a 20-second timer that closes with
 * RESULT_OK. Backing out before that asks for confirmation, then returns RESULT_CANCELED or exits
 * the app when started with finish_all.
 */
package com.solnorix.phantom.plugin.agent.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.solnorix.admin.commons.util.IntervalTimer;
import com.solnorix.dialog.BaseDialog;
import com.solnorix.dialog.DialogFactory;
import com.solnorix.dialog.listener.DialogListener;
import com.solnorix.dialog.model.DialogLevel;
import com.solnorix.dialog.model.DialogParams;
import com.solnorix.phantom.plugin.agent.R;
import com.solnorix.phantom.plugin.agent.api.ComboPurchaseCheckRequest;
import com.solnorix.phantom.plugin.agent.api.DepositLevelRequest;
import com.solnorix.phantom.plugin.agent.api.TradeOrderCreateRequest;
import com.solnorix.phantom.plugin.agent.bean.DepositLevel;
import com.solnorix.phantom.plugin.agent.bean.TradeOrder;
import com.solnorix.phantom.plugin.agent.bean.UnPaidPledgeInfo;
import com.solnorix.phantom.plugin.agent.bean.ValueHolder;
import com.solnorix.phantom.plugin.agent.bean.WalletParamBean;
import com.solnorix.phantom.plugin.agent.helper.AgentServiceBridge;
import com.solnorix.phantom.plugin.agent.helper.Client;
import com.solnorix.phantom.plugin.agent.helper.RxLoadingHelper;
import com.solnorix.phantom.plugin.agent.manager.WalletCashierLauncher;
import com.solnorix.phantom.plugin.agent.view.AgentPayPledgeView;
import com.solnorix.phantom.plugin.agent.view.AgentPledgePaySuccessView;
import com.solnorix.plugin.admin.commons.activity.BaseAdminPluginActivity;
import com.solnorix.plugin.admin.commons.osgi.HostServiceClient;

import io.reactivex.Flowable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.reactivestreams.Publisher;

public class AgentPayPledgeActivity extends BaseAdminPluginActivity {
    private AgentPayPledgeView payView;
    private AgentPledgePaySuccessView paySuccessView;
    /**
     * Stays null until DepositLevelRequest succeeds with a value. startPay checks it before doing
     * anything.
     */
    private DepositLevel depositLevel;
    /**
     * Both Disposables are released in onDestroy, so a pending timer or payment chain does not
     * call back into a finished activity.
     */
    private Disposable timerDisposable;
    private Disposable paymentDisposable;
    /**
     * Becomes true only when the success view shows. From then on, Back and the left button close
     * with RESULT_OK instead of asking whether to give up.
     */
    private boolean paySubmitted;
    /**
     * Read from the finish_all extra. finishByCancel uses it to decide whether giving up exits the
     * app or just returns RESULT_CANCELED.
     */
    private boolean finishAll;

    @Override
    protected int getTitleResId() {
        return R.string.pledge_payment;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_agent_pledge_pay;
    }

    @Override
    protected void parseIntent(Intent intent) {
        super.parseIntent(intent);
        finishAll = intent.getBooleanExtra("finish_all", false);
    }

    @Override
    protected void initViews() {
        super.initViews();
        bindViews();
        loadDepositLevel();
    }

    private void loadDepositLevel() {
        new DepositLevelRequest(this) {
            @Override
            public void onSuccess(DepositLevel result) {
                onLevelLoaded((DepositLevel) result);
            }

            public void onLevelLoaded(final DepositLevel level) {
                super.onSuccess(level);
                // A null level leaves depositLevel null, so the price is never set and the pay
                // button does nothing.
                if (level != null) {
                    depositLevel = level;
                    showDepositLevel();
                }
            }
        }.execute();
    }

    private void showDepositLevel() {
        payView.setVisibility(View.VISIBLE);
        // The same price goes to both views, so the success page shows the amount that was paid.
        payView.setPayNum(String.valueOf(depositLevel.comboPrice));
        paySuccessView.setPayNum(String.valueOf(depositLevel.comboPrice));
    }

    private void showPaySuccess() {
        paySubmitted = true;
        payView.setVisibility(View.GONE);
        paySuccessView.setVisibility(View.VISIBLE);
        // Leave the success page automatically after 20 seconds
        timerDisposable = Flowable.timer(20L, TimeUnit.SECONDS).compose(RxLoadingHelper.<Long>ioToMainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        finishWithSuccess();
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        disposeTimer();
        disposePayment();
    }

    private void disposePayment() {
        if(paymentDisposable != null && !paymentDisposable.isDisposed()) {
            paymentDisposable.dispose();
        }
    }

    private void disposeTimer() {
        if (timerDisposable != null && !timerDisposable.isDisposed()) {
            timerDisposable.dispose();
        }
    }

    @Override
    protected void initData() {
        super.initData();
        payView.setOnPayClickListener(new IntervalTimer() {
            @Override
            public void onSafeClick(View view) {
                startPay();
            }
        });

        paySuccessView.setBackHomeOnClickListener(new IntervalTimer() {
            @Override
            public void onSafeClick(View view) {
                finishWithSuccess();
            }
        });
    }

    private void startPay() {
        // Without a loaded deposit level, a pay click has no effect.
        if (depositLevel != null) {
            final RxLoadingHelper loadingHelper = new RxLoadingHelper(this);
            Map<String, Object> param = buildPayParams();
            // This create-order chain is only built here. It is subscribed to only if the flatMap
            // below returns it.
            Flowable<WalletParamBean> poomDepositFlow =
                    new TradeOrderCreateRequest(this, param)
                    .toFlowable().map(new Function<ValueHolder<TradeOrder>, WalletParamBean>() {
                        @Override
                        public WalletParamBean apply(ValueHolder<TradeOrder> tradeOrderValueHolder) throws Exception {
                            // Copies the four fields the cashier needs from the newly created
                            // order.
                            TradeOrder order = tradeOrderValueHolder.getValue();
                            WalletParamBean param = new WalletParamBean();
                            param.amount = order.amount;
                            param.seller = order.seller;
                            param.sourceId = order.sourceId;
                            param.tradeNo = order.tradeNo;
                            return param;
                        }
                    });
            // Reuse an unpaid pledge order if one exists, otherwise create a new trade order
            paymentDisposable = new ComboPurchaseCheckRequest(this, depositLevel.comboId)
                    .toFlowable().flatMap(new Function<ValueHolder<UnPaidPledgeInfo>, Publisher<WalletParamBean>>() {
                        @Override
                        public Publisher<WalletParamBean> apply(ValueHolder<UnPaidPledgeInfo> pledgeValueHolder) throws Exception {
                            UnPaidPledgeInfo info = pledgeValueHolder.getValue();
                            Flowable<WalletParamBean> pledgeFlow;
                            // A null value or an empty orderNo counts as having no unpaid order.
                            // Otherwise the existing order's tradeNo, sourceId, seller and amount
                            // go straight to the cashier.
                            if (info == null || TextUtils.isEmpty(info.orderNo)) {
                                pledgeFlow = poomDepositFlow;
                            } else {
                                WalletParamBean param = new WalletParamBean();
                                param.tradeNo = info.tradeNo;
                                param.sourceId = info.sourceId;
                                param.seller = info.seller;
                                param.amount = info.amount;
                                pledgeFlow = Flowable.just(param);
                            }

                            return pledgeFlow;
                        }
                    }).compose(RxLoadingHelper.<WalletParamBean>ioToMainThread())
                    .compose(loadingHelper.<WalletParamBean>loadingTransformer("获取押金订单信息..."))
                    .subscribe(new Consumer<WalletParamBean>() {
                        @Override
                        public void accept(WalletParamBean walletParamBean) throws Exception {
                            launchPayment(walletParamBean);
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            throwable.printStackTrace();
                        }
                    });

        }
    }


    private void launchPayment(WalletParamBean walletParamBean) {
        // A null bean opens nothing.
        if (walletParamBean != null) {
            WalletCashierLauncher.openWalletCashier(this
                    , String.valueOf(walletParamBean.amount),
                    walletParamBean.tradeNo, walletParamBean.sourceId,
                    walletParamBean.seller);
        }
    }


    private Map<String, Object> buildPayParams() {
        // The buyer id is the host user's id, read at the moment of paying.
        long userId = HostServiceClient.getInstance().getUserProfile().id;
        // The create-order request gets the combo id, buyer domain 1, the host user's id and the
        // client type.
        Map<String, Object> param = new HashMap<>();
        param.put("comboId", depositLevel.comboId);
        param.put("buyerDomainId", 1);
        param.put("buyerId", userId);
        param.put("client", Client.getClientType());
        return param;
    }


    private void bindViews() {
        payView = (AgentPayPledgeView) findViewById(R.id.agent_pay_pledge_view);
        paySuccessView = (AgentPledgePaySuccessView) findViewById(R.id.agent_pledge_pay_success_view);
    }

    public static void start(Context context) {
        start(context, false);
    }

    /**
     * From an Activity, the screen is started for result with request code 2000, so the caller
     * receives RESULT_OK or RESULT_CANCELED. Any other Context needs FLAG_ACTIVITY_NEW_TASK and
     * gets no result back.
     */
    public static void start(Context context, boolean finishAll) {
        Intent intent = new Intent(context, AgentPayPledgeActivity.class);
        intent.putExtra("finish_all", finishAll);
        if (context instanceof Activity) {
            ((Activity) context).startActivityForResult(intent, 2000);
        } else {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }

    }

    private void finishWithSuccess() {
        // RESULT_OK is set before finish, whether the timer fires, "Back home" is tapped, or Back
        // is pressed after paying.
        setResult(RESULT_OK);
        finish();
    }

    private void finishByCancel(){
        // With finishAll set, AgentServiceBridge.exitApp runs and no result is set before finish.
        if(finishAll){
            AgentServiceBridge.exitApp();
        }else {
            setResult(RESULT_CANCELED);
        }
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a RESULT_OK for request code 1000 leads to the success view. Any other code or
        // result is ignored.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1000:
                    showPaySuccess();
                    break;
            }
        }
    }

    @Override
    public void onLeftBtnClick(View v) {
        handleBack();
    }

    /**
     * Shared by the hardware Back key and the title's left button, so both follow the same rule.
     */
    private void handleBack() {
        if (paySubmitted) {
            finishWithSuccess();
        } else {
            showGiveUpDialog();
        }
    }

    @Override
    public void onBackPressed() {
        handleBack();
    }


    private void showGiveUpDialog() {
        BaseDialog dialog = DialogFactory.create(this, new DialogParams(
                        getString(R.string.tips),
                        getString(R.string.tip_give_up_pay_pledge),
                        DialogLevel.ALERT,
                        getString(R.string.more_think),
                        getString(R.string.dialog_yes)),
                new DialogListener() {
                    // The left choice has an empty handler. Only the right choice ends the screen,
                    // through finishByCancel.
                    @Override
                    public void onLeftClick(BaseDialog dialog, View v) {
                    }

                    @Override
                    public void onRightClick(BaseDialog dialog, View v) {
                        finishByCancel();
                    }
                }
        );
        dialog.show();
    }
}
