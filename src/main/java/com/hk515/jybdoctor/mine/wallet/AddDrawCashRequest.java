/*
 * Sends a withdrawal request by reading the password, amount and chosen payment account straight
 * from WithdrawDepositActivity's fields when doRequest runs. It then issues a GET to
 * cashOrder/addDrawCash.
 */
package com.hk515.jybdoctor.mine.wallet;

import android.app.Activity;

import com.hk515.jybdoctor.common.http.rxhttp.HttpRequests;
import com.hk515.jybdoctor.common.http.rxhttp.Response;
import com.hk515.jybdoctor.common.http.rxhttp.RequestTask;
import com.hk515.jybdoctor.helper.ParamsBuilder;

import java.io.IOException;

import org.json.JSONException;

class AddDrawCashRequest extends RequestTask {

    final WithdrawDepositActivity activity;

    AddDrawCashRequest(WithdrawDepositActivity activity, Activity context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public Response doRequest() throws IOException, JSONException {
        // The amount goes out as an integer parsed from the money text, so "200" becomes 200.
        // doctorPaymentAccountId is whichever account was last set on the activity.
        ParamsBuilder builder = new ParamsBuilder()
                .put("drawCashPassword", activity.et_password.getText().toString())
                .put("amount", Integer.valueOf(Integer.parseInt(activity.et_money.getText().toString())))
                .put("doctorPaymentAccountId", activity.doctorPaymentAccountId);
        return HttpRequests.get("cashOrder/addDrawCash", builder.getParams());
    }
}
