/*
 * Card-type step of the agent flow. It first requests the agent's base info with caching enabled;
 * if a pledge must be paid, it shows the pledge view and starts a 30-second timer that opens
 * AgentPayPledgeActivity. Otherwise it shows the card grid loaded from OpenCardTypeRequest.
 * Picking a card writes its code and name into a fresh AgentBusinessInfo, and next passes that
 * info to AgentBusinessFirstActivity. A RESULT_OK with request code 2000 switches to the normal
 * state. The timer is disposed on goToPledgePayment and onDestroy.
 */
package com.solnorix.phantom.plugin.agent.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solnorix.admin.commons.progress.RouterUrl;
import com.solnorix.admin.commons.util.IntervalTimer;
import com.solnorix.phantom.plugin.agent.R;
import com.solnorix.phantom.plugin.agent.adapter.CardAdapter;
import com.solnorix.phantom.plugin.agent.api.AgentBaseInfoRequest;
import com.solnorix.phantom.plugin.agent.api.OpenCardTypeRequest;
import com.solnorix.phantom.plugin.agent.bean.AgentBusinessInfo;
import com.solnorix.phantom.plugin.agent.bean.AgentUserBaseInfo;
import com.solnorix.phantom.plugin.agent.bean.CardInfo;
import com.solnorix.phantom.plugin.agent.bean.EtcType;
import com.solnorix.phantom.plugin.agent.helper.RxLoadingHelper;
import com.solnorix.phantom.plugin.agent.view.AgentPledgeAuthView;
import com.solnorix.plugin.admin.commons.task.BaseDispatchTask;
import com.solnorix.plugin.admin.commons.osgi.HostServiceClient;
import com.solnorix.plugincommons.widget.WrapHeightGridView;
import com.solnorix.utils.collections.CollectionUtils;

import io.reactivex.Flowable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class AgentBusinessSecondActivity extends BaseAgentActivity {

    private WrapHeightGridView cardGridView;

    /**
     * Shared with cardAdapter; loadCardList changes it in place and then calls
     * notifyDataSetChanged.
     */
    private List<CardInfo> cardList;

    /**
     * Null until a card is tapped; validateCardSelected blocks the next step while it is null.
     */
    private CardInfo selectedCard;
    private AgentBusinessInfo businessInfo;
    private TextView nextButton;
    private TextView etcDiscountButton;

    private CardAdapter cardAdapter;

    private RelativeLayout contentLayout;

    private AgentPledgeAuthView pledgeAuthView;
    /**
     * Holds the pending 30-second pledge timer; it stays null when no pledge is needed.
     */
    private Disposable timeoutSubscription;
    /**
     * True while the pledge view is shown. handleBack then finishes the activity instead
     * of showing the exit dialog.
     */
    private boolean pledgePending = false;


    @Override
    protected int getTitleResId() {
        return R.string.label_card_choose;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_choose_card;
    }

    @Override
    protected String getStateTrackKey() {
        return this.getString(R.string.label_agent_business_second);
    }

    @Override
    protected void initViews() {
        super.initViews();

        // Must run before the base info request, because the response handler uses contentLayout,
        // pledgeAuthView and the card adapter.
        setupViews();

        showExitDialog();
    }

    private String getDiscountUrl() {
        // The online config value under "key_agent_discount" wins; the dev or product string is
        // only the default.
        if (BaseDispatchTask.isDebug()) {
            return HostServiceClient.getInstance().getOnlineConfig("key_agent_discount",
                    this.getString(R.string.url_etc_discount_dev));
        } else {
            return HostServiceClient.getInstance().getOnlineConfig("key_agent_discount",
                    this.getString(R.string.url_etc_discount_product));
        }
    }


    private void showExitDialog() {

        new AgentBaseInfoRequest(this) {

            @Override
            protected boolean isCacheEnabled() {
                return true;
            }

            @Override
            public void cacheBaseInfo(final AgentUserBaseInfo response) {
                super.cacheBaseInfo(response);
                AgentBusinessSecondActivity.this.handleUserInfo(response);

            }
        }.execute();

    }

    private void handleUserInfo(AgentUserBaseInfo response) {
        // A null response changes nothing; the content keeps its layout state and no card list is
        // loaded.
        if (response != null) {
            if (response.needPayPledge(false)) {
                // 需要付押金
                pledgePending = true;
                titleView.setText(R.string.pledge_payment);
                //增加倒计时操作
                timeoutSubscription = Flowable.timer(30, TimeUnit.SECONDS)
                        .compose(RxLoadingHelper.<Long>ioToMainThread())
                        .subscribe(new Consumer<Long>() {
                            @Override
                            public void accept(Long aLong) throws Exception {
                                goToPledgePayment();
                            }
                        });
                contentLayout.setVisibility(View.GONE);
                pledgeAuthView.setVisibility(View.VISIBLE);
            } else { // 非押金的正常流程
                showNormalState();
            }
        }
    }

    /**
     * Reached both from handleUserInfo and after a pledge payment result, and loadCardList
     * requests the card types again each time.
     */
    private void showNormalState() {
        pledgePending = false;
        titleView.setText(getTitleResId());
        stateTrackView.setVisibility(View.VISIBLE);
        contentLayout.setVisibility(View.VISIBLE);
        pledgeAuthView.setVisibility(View.GONE);
        loadCardList();
    }

    private void setupViews() {
        businessInfo = new AgentBusinessInfo();
        cardGridView = findViewById(R.id.gridview);
        nextButton = findViewById(R.id.tv_next);
        etcDiscountButton = findViewById(R.id.tv_check_etc_discount);
        cardList = new ArrayList<>();
        cardAdapter = new CardAdapter(this, cardList);
        cardGridView.setAdapter(cardAdapter);
        contentLayout = findViewById(R.id.rl_content);
        pledgeAuthView = (AgentPledgeAuthView) findViewById(R.id.view_agent_pledge_auth);

        // Stays hidden until showNormalState reveals it; the pledge view never shows it.
        stateTrackView.setVisibility(View.GONE);
    }


    @Override
    protected void initData() {
        super.initData();

        nextButton.setOnClickListener(new IntervalTimer() {
            @Override
            public void onSafeClick(View v) {
                if (validateCardSelected()) {
                    AgentBusinessFirstActivity.start(AgentBusinessSecondActivity.this, businessInfo);
                }
            }
        });

        cardGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Clearing every flag first keeps exactly one card marked as selected.
                clearCardSelection();
                selectedCard = cardList.get(position);
                cardList.get(position).isSelected = true;
                cardAdapter.notifyDataSetChanged();
                businessInfo.cardType = selectedCard.code;
                // A code unknown to EtcType still sets cardType, but leaves cardName empty.
                businessInfo.cardName = EtcType.fromCode(selectedCard.code) == null ? "" :
                        EtcType.fromCode(selectedCard.code).getName();
                nextButton.setSelected(true);
            }
        });

        pledgeAuthView.setOnBackClick(new IntervalTimer() {
            @Override
            public void onSafeClick(View v) {
                finish();
            }
        });

        pledgeAuthView.setOnPayClick(new IntervalTimer() {
            @Override
            public void onSafeClick(View v) {
                goToPledgePayment();
            }
        });

        etcDiscountButton.setOnClickListener(new IntervalTimer() {
            @Override
            public void onSafeClick(View v) {
                openDiscountPage();
            }
        });
    }

    private void openDiscountPage() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("url", getDiscountUrl());
        String url = RouterUrl.build("wlqq://activity/common_web", params);
        HostServiceClient.getInstance().openRouter(this, url);
    }

    /**
     * 跳入付押金流程
     */
    private void goToPledgePayment() {
        // Disposing the timer first stops it from opening the payment page a second time after a
        // manual tap.
        cancelTimeout();
        AgentPayPledgeActivity.start(this);
    }


    private void cancelTimeout() {
        // The null check covers the normal flow, where no timer was created.
        if (null != timeoutSubscription && !timeoutSubscription.isDisposed()) {
            timeoutSubscription.dispose();
        }
    }

    private void clearCardSelection() {
        for (CardInfo card : cardList) {
            card.isSelected = false;
        }
    }

    private boolean validateCardSelected() {
        boolean isCheck = true;
        if (selectedCard == null) {
            isCheck = false;
            showToast(R.string.toast_select_card_type);
        }
        return isCheck;
    }

    private void loadCardList() {
        Map<String, Object> params = new HashMap<String, Object>();

        new OpenCardTypeRequest(this, params) {
            @Override
            public void onSuccess(List<String> object) {
                super.onSuccess(object);
                // An empty response keeps the cards already shown.
                if (!CollectionUtils.isEmpty(object)) {
                    cardList.clear();
                    for (String etcType : object) {
                        // 不展示卡类型 2101
                        if (!"2101".equals(etcType)) {
                            CardInfo cardInfo = new CardInfo();
                            cardInfo.code = etcType;
                            cardInfo.isSelected = false;
                            cardList.add(cardInfo);
                        }
                    }
                    // Newly built CardInfo objects start unselected, so a reload shows no card as
                    // chosen in the grid.
                    cardAdapter.notifyDataSetChanged();
                }
            }
        }.execute();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the timer so it cannot open the payment page after this activity is gone.
        cancelTimeout();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK with request code 2000 reaches the normal state; other results leave
        // the pledge view shown.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 2000:
                    //付押金回来，切换到正常流程
                    showNormalState();
                    break;

                default:
                    break;
            }
        }
    }

    @Override
    protected void handleBack() {
        // While the pledge view is shown, the activity finishes instead of showing the exit
        // dialog.
        if (pledgePending) {
            finish();
        } else {
            super.handleBack();
        }
    }


}
