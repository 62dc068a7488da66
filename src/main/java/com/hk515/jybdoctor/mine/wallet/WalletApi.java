/*
 * Builds the wallet's server requests and parses their JSON items into entities. Each request
 * method pairs an endpoint under cashOrder or doctorIncome with a ResponseCallBack that posts the
 * result to the caller's Handler. Most pass along the caller's what code, but the income-list
 * callback uses its own fixed codes. The static parse methods map one JSON object to an entity and
 * return an empty entity for null input, so callers always get a non-null object per array
 * element.
 */
package com.hk515.jybdoctor.mine.wallet;

import android.app.Activity;
import android.os.Handler;

import com.hk515.jybdoctor.common.http.HttpUtils;
import com.hk515.jybdoctor.entity.AccountType;
import com.hk515.jybdoctor.entity.HistoricalpaymentrecordsInfo;
import com.hk515.jybdoctor.entity.PaymentAccountType;
import com.hk515.jybdoctor.entity.ResponseCallBack;

import java.util.HashMap;

import org.json.JSONObject;

public class WalletApi {

    /**
     * Missing keys fall back to the opt defaults: an empty string for text, NaN for the amount and
     * 0 for the charge mode.
     */
    static HistoricalpaymentrecordsInfo parseHistoricalRecord(JSONObject jsonData) {
        HistoricalpaymentrecordsInfo paymentRecord = new HistoricalpaymentrecordsInfo();
        if (jsonData != null) {
            paymentRecord.setName(jsonData.optString("patientName"));
            paymentRecord.setMoney(jsonData.optDouble("amount"));
            paymentRecord.setMindate(jsonData.optString("orderTime"));
            paymentRecord.setOrdernumber(jsonData.optString("orderId"));
            paymentRecord.setConsultmodel(chargeModeName(jsonData.optInt("chargeMode")));
        }
        return paymentRecord;
    }

    /**
     * Charge modes 2 and 3 get their display labels. Any other value, including the 0 from a
     * missing key, yields an empty string.
     */
    private static String chargeModeName(int chargeMode) {
        String mode = "";
        switch (chargeMode) {
            case 2: {
                mode = "按次咨询";
                break;
            }
            case 3: {
                mode = "包月咨询";
                break;
            }
        }

        return mode;
    }

    /**
     * 判断用户是否设置过提现密码
     */
    public static void checkHasSetPassword(Activity activity, Handler handler, int what) {
        // The result reaches the handler 100 ms later as a Drawcash, or as null when the reply has
        // no data object.
        ResponseCallBack callBack = new HasSetPasswordCallback(handler, what, activity);
        HttpUtils.request(activity, null, "cashOrder/hasSetDrawCashPassword", callBack);
    }

    /**
     * 修改提现密码
     */
    public static void updateDrawCashPassword(Activity activity, Handler handler, int what, String oldPwd,String newPwd, String identityCard) {
        ResponseCallBack callBack = new WalletBooleanCallback(handler, what, activity);
        HashMap<String, Object> requestParams = new HashMap<>();
        requestParams.put("oldPassword", oldPwd);
        requestParams.put("newPassword", newPwd);
        requestParams.put("identityCardNumber", identityCard);
        // Sent through requestWithFragment with a null final argument, unlike the other requests
        // here, which use request.
        HttpUtils.requestWithFragment(activity,requestParams, "cashOrder/updateDrawCashPassword", callBack,null);
    }

    /**
     * 获取账户列表
     */
    public static void getAccountList(Activity activity, Handler handler, int what, int accountType) {
        ResponseCallBack callBack = new WithdrawRecordListCallback(handler, what, activity);
        HashMap<String, Object> params = new HashMap<>();
        params.put("accountType", accountType);
        HttpUtils.request(activity, params, "cashOrder/list", callBack);
    }

    public static AccountType parseAccountType(JSONObject jsonData) {
        AccountType accountType = new AccountType();
        if (jsonData != null) {
            accountType.setAccountType(jsonData.optInt("accountType"));
            accountType.setAccountIdentify(jsonData.optString("accountIdentify"));
            accountType.setAccountId(jsonData.optString("accountId"));
            accountType.setDoctorPaymentAccountId(jsonData.optString("doctorPaymentAccountId"));
            accountType.setPaymentAccountName(jsonData.optString("paymentAccountName"));
            // name is copied from paymentAccountName, so getName and getPaymentAccountName return
            // the same text.
            accountType.setName(accountType.getPaymentAccountName());
            accountType.setBranchBank(jsonData.optString("branchBank"));
        }
        return accountType;
    }

    /**
     * 添加账户
     */
    public static void addAccount(Activity activity, Handler handler, int what, String doctorPaymentAccountId, int accountType, String accountIdentify, String accountId, String owerName, String cashOrderPassword, String branchBank) {
        // The reply is handled by PaymentAccountCallback and posted under the caller's what code.
        ResponseCallBack callBack = new PaymentAccountCallback(handler, what, activity);
        HashMap<String, Object> params = new HashMap<>();
        params.put("accountType", accountType);
        params.put("accountIdentify", accountIdentify);
        params.put("accountId", accountId);
        params.put("owerName", owerName);
        params.put("branchBank", branchBank);
        HttpUtils.request(activity, params, "cashOrder/add", callBack);
    }

    public static void getBankList(Activity activity, Handler handler, int what, int paymentAccountType) {
        ResponseCallBack callBack = new AccountDetailListCallback(handler, what, activity);
        HashMap<String, Object> requestParams = new HashMap<>();
        // paymentAccountType is the only parameter sent with this request.
        requestParams.put("paymentAccountType", paymentAccountType);
        HttpUtils.request(activity, requestParams, "cashOrder/bankList", callBack);
    }

    /**
     * Unlike parseAccountType, this reads only the type, the identifier and the name, taking name
     * straight from paymentAccountName.
     */
    static PaymentAccountType parsePaymentAccountType(JSONObject jsonData) {
        PaymentAccountType paymentAccountType = new PaymentAccountType();
        if (jsonData != null) {
            paymentAccountType.setPaymentAccountType(jsonData.optInt("paymentAccountType"));
            paymentAccountType.setAccountIdentify(jsonData.optString("accountIdentify"));
            paymentAccountType.setName(jsonData.optString("paymentAccountName"));
        }
        return paymentAccountType;
    }

    public static void updateAccount(Activity activity, Handler handler, int what, String doctorPaymentAccountId, int accountType, String accountIdentify, String cashOrderPassword, String accountId, String owerName, String bankTypeId) {
        ResponseCallBack callBack = new PaymentAccountDetailCallback(handler, what, activity);
        HashMap<String, Object> params = new HashMap<>();
        // Besides the fields addAccount sends, this includes doctorPaymentAccountId, and
        // bankTypeId is sent under the branchBank key.
        params.put("doctorPaymentAccountId", doctorPaymentAccountId);
        params.put("accountType", accountType);
        params.put("accountIdentify", accountIdentify);
        params.put("accountId", accountId);
        params.put("owerName", owerName);
        params.put("branchBank", bankTypeId);
        HttpUtils.request(activity, params, "cashOrder/update", callBack);
    }

    public static void getIncomeDetailList(Activity activity, Handler handler, int chargeMode, String patientUserId, int pageIndex) {
        ResponseCallBack callBack = new IncomeDetailCallback(handler);

        HashMap<String, Object> requestParams = new HashMap<>();
        // A chargeMode of 0 omits the key entirely. For example, 2 sends chargeMode=2, while 0
        // sends no chargeMode parameter.
        if(chargeMode != 0)
            requestParams.put("chargeMode",chargeMode);
        requestParams.put("patientUserId", patientUserId);

        // Paging parameters are derived from pageIndex by HttpUtils and added before the request
        // is sent.
        HttpUtils.addPageIndexParams(requestParams, pageIndex);

        HttpUtils.request(activity, requestParams, "doctorIncome/getDoctorServiceIncomeDetailList", callBack);
    }
}
