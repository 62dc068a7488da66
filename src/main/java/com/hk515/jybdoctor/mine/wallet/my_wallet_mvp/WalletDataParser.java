/*
 * Maps the income response into a WalletData stored on the presenter. The balance and the one-time
 * and monthly order counts and amounts are read from data, with amounts formatted to two decimals.
 * The response then passes on unchanged to the next step.
 */
package com.hk515.jybdoctor.mine.wallet.my_wallet_mvp;

import com.hk515.jybdoctor.common.http.rxhttp.Response;
import com.hk515.jybdoctor.entity.WalletData;

import org.json.JSONObject;
import rx.functions.Func1;

class WalletDataParser implements Func1<Response, Response> {
    final WalletPresenter presenter;

    WalletDataParser(WalletPresenter presenter) {
        this.presenter = presenter;
    }

    // 解析我的收入信息
    @Override
    public Response call(Response response) {
        JSONObject dataObject = response.jsonObject.optJSONObject("data");
        WalletData data = new WalletData();
        // 可用余额
        data.setBalance(String.format("%.2f", Double.parseDouble(dataObject.optString("accountBalance"))));
        // 单次收入
        JSONObject timesObject = dataObject.optJSONObject("oneTimeService");
        data.setTimes_order(timesObject.optString("orderQuantity"));
        data.setTimes_income(String.format("%.2f",Double.parseDouble(timesObject.optString("amount"))));
        // 包月收入
        JSONObject monthObject = dataObject.optJSONObject("monthlyService");
        data.setMonth_order(monthObject.optString("orderQuantity"));
        data.setMonth_income(String.format("%.2f",Double.parseDouble(monthObject.optString("amount"))));
        // 记录收入数据以便界面显示
        presenter.walletData = data;
        return response;
    }
}
