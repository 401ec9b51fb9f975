/*
 * Opens the wallet cashier screen through the host router. It packs the payment fields into a JSON
 * query parameter and asks for a result.
 */
package com.solnorix.phantom.plugin.agent.manager;

import android.app.Activity;
import android.support.annotation.NonNull;

import com.google.gson.JsonObject;
import com.solnorix.plugin.admin.commons.osgi.HostServiceClient;

public final class WalletCashierLauncher {
    public static void openWalletCashier(
            Activity activity,
            @NonNull String amount,
            @NonNull String outOrderNo,
            @NonNull String source,
            @NonNull String payee) {

        StringBuilder sb = new StringBuilder("wlqq://activity/wallet_cashier_console?pay_params=");

        // Amount goes in as a JSON string, not a number; e.g. amount "100", order "A1", source "s"
        // and payee "p" append {"amount":"100","outOrderNo":"A1","source":"s","payee":"p"} after
        // pay_params=.
        JsonObject jsonObject = new JsonObject();

        try {
            jsonObject.addProperty("amount", amount);
            jsonObject.addProperty("outOrderNo", outOrderNo);
            jsonObject.addProperty("source", source);
            jsonObject.addProperty("payee", payee);
        } catch (Exception e) {
            e.printStackTrace();
        }

        sb.append(jsonObject.toString());

        // Request code passed to openRouterForResult, so the result that comes back is tagged with
        // 1000.
        int WALLET_CASHIER_REQUEST_CODE = 1000;
        HostServiceClient.getInstance().openRouterForResult(activity, sb.toString(), WALLET_CASHIER_REQUEST_CODE);

    }
}
