/*
 * Receives the payout-account list for WithdrawDepositActivity on the main thread and fills in its
 * account fields. A success code with a list makes the first account the default. A success code
 * with no list asks the user to set one up, and any other code shows the message carried in
 * msg.obj.
 */
package com.hk515.jybdoctor.mine.wallet;

import android.os.Handler;
import android.os.Message;

import com.hk515.jybdoctor.entity.AccountType;
import com.hk515.util.StringUtils2;
import com.hk515.util.ToastUtils;
import com.hk515.jybdoctor.helper.DialogHelper;

import java.util.ArrayList;

class WithdrawDepositHandler extends Handler {

    final WithdrawDepositActivity activity;

    WithdrawDepositHandler(WithdrawDepositActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 1:
                if (msg.arg1 == 1001) {
                    // Without a list, a confirm dialog is shown. Passing this handler lets
                    // WithdrawDepositAccountSetupListener reach the activity through its activity
                    // field.
                    if (msg.obj != null) {
                        // The list replaces accountTypes, and its first entry supplies both the
                        // displayed text and the doctorPaymentAccountId that AddDrawCashRequest
                        // sends.
                        activity.accountTypes = (ArrayList<AccountType>) msg.obj;
                        String bankName = activity.accountTypes.get(0).getPaymentAccountName();
                        String bankAccount = activity.accountTypes.get(0).getAccountId();
                        activity.doctorPaymentAccountId = activity.accountTypes.get(0).getDoctorPaymentAccountId();

                        if (bankName.equals("支付宝")) {
                            activity.tv_bank.setText(bankName + "  " + StringUtils2.maskAlipay(bankAccount));

                        } else {
                            activity.tv_bank.setText(bankName + "  " + StringUtils2.maskBankAccount(null, bankAccount));
                        }
                    } else {
                        /** 还没有账户，提现申请需设置账户 */
                        DialogHelper.showConfirmDialog(activity, 0, "您还未设置提现账户",
                                "以后再说", "马上设置", new WithdrawDepositAccountSetupListener(this));
                    }
                } else
                    ToastUtils.show(msg.obj.toString());
                break;
        }
    }
}
