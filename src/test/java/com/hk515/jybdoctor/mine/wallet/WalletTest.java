/*
 * Drives the doctor's wallet screens under Robolectric against the server of TestMApplication.
 * Each test registers, approves and logs in a doctor with its own phone number, seeds state
 * through the same HTTP client the app uses, then starts activities, taps views and waits with
 * AppRun.await for asynchronous loads before checking views, toasts and follow-up API reads. Most
 * clicks go through tap, which runs the main looper after each one. A screen opened by a tap is
 * fetched with AppRun.follow, so the tap has to come before that call.
 */
package com.hk515.jybdoctor.mine.wallet;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.hk515.jybdoctor.AppRun;
import com.hk515.jybdoctor.MainActivity;
import com.hk515.jybdoctor.R;
import com.hk515.jybdoctor.TestMApplication;
import com.hk515.jybdoctor.common.UserSession;
import com.hk515.jybdoctor.common.http.HttpUtils;
import com.hk515.jybdoctor.entity.AccountType;
import com.hk515.jybdoctor.mine.wallet.my_wallet_mvp.MyWalletActivity;
import com.hk515.jybdoctor.mine.wallet.my_wallet_mvp.WalletPresenter;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.HashMap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(application = TestMApplication.class)
public class WalletTest {

    /** Registers, approves and logs in a doctor; returns the user id. */
    public static String loginApprovedDoctor(String phone) throws Exception {
        // Registration uses the fixed login password "secret1", which the account-editing test
        // later types into the password dialog; the user id is read from the userLoginDto object
        // of the registration response.
        String id = AppRun.registerDoctor(phone, "secret1").getJSONObject("userLoginDto").getString("userId");
        // Approval is done on the server before the login call, so the session is filled from a
        // login response taken after approval.
        TestMApplication.server.approveDoctor(id);
        UserSession.getInstance().login(AppRun.call("userLogin/userLogin", "loginName", phone, "password", "secret1").getJSONObject("data"));
        return id;
    }

    /** One call as the logged-in doctor, through the app's own client. */
    public static JSONObject api(String uri, Object... params) throws Exception {
        // params are read as alternating key and value, e.g. api("cashOrder/list", "accountType",
        // 1) gives {accountType=1}; an odd count throws ArrayIndexOutOfBoundsException, a
        // non-String key throws ClassCastException, and a repeated key keeps its last value.
        HashMap<String, Object> map = new HashMap<>();
        for (int i = 0; i < params.length; i += 2) {
            map.put((String) params[i], params[i + 1]);
        }
        // The whole response text is parsed, so a reply that is not a JSON object fails the test
        // with a JSONException.
        return new JSONObject(HttpUtils.requestSync(HttpUtils.buildUrl(uri), map, null));
    }

    /** A tap, then the main looper runs, so ButterKnife's debounce lets the next tap through. */
    public static void tap(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void withdrawsToBankAccountFromTheMineTab() throws Exception {
        // The draw password, a bank account of type 1 and an income are put in place through the
        // API and the test server before any screen opens, so the wallet's first load already sees
        // them.
        String id = loginApprovedDoctor("13900002101");
        api("cashOrder/updateDrawCashPassword", "newPassword", "draw123", "identityCardNumber", "110101199003071234");
        api("cashOrder/add", "accountType", 1, "accountIdentify", "ICBC", "accountId", "6222020200001234567", "branchBank", "东城支行");
        // An income order with amount 100 is credited to this doctor; the wallet is later expected
        // to show it as the balance "100.00".
        HashMap<String, Object> order = new HashMap<>();
        order.put("chargeMode", 2);
        order.put("amount", 100);
        order.put("patientName", "李患者");
        TestMApplication.server.addIncome(id, order);

        // The wallet is reached from MainActivity through the mine tab and then the income bar;
        // AppRun.follow(main) then yields the MyWalletActivity that this tap opened.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        tap(main.findViewById(R.id.tab_mine));
        tap(main.findViewById(R.id.bar_my_income));
        MyWalletActivity wallet = (MyWalletActivity) AppRun.follow(main);
        // walletPresenter is private, so it is read by reflection; renaming the field makes
        // getDeclaredField throw NoSuchFieldException.
        Field field = MyWalletActivity.class.getDeclaredField("walletPresenter");
        field.setAccessible(true);
        WalletPresenter presenter = (WalletPresenter) field.get(wallet);
        TextView balance = wallet.findViewById(R.id.tv_balance);
        // The wallet loads asynchronously; waiting for both presenter flags and the balance text
        // keeps the withdraw tap from racing that load.
        AppRun.await(() -> presenter.hasWithdrawAccount && presenter.hasWithdrawCredential && "100.00".equals(balance.getText().toString()));

        tap(wallet.findViewById(R.id.btn_tixian));
        WithdrawDepositActivity withdraw = (WithdrawDepositActivity) AppRun.follow(wallet);
        // The bank line is filled after a load, so the test waits until it shows the full bank
        // name for the account added with code ICBC.
        AppRun.await(() -> withdraw.tv_bank.getText().toString().startsWith("中国工商银行"));
        withdraw.et_password.setText("draw123");
        // 101 is above the balance of 100, so the amount check rejects it with the range toast and
        // no success screen opens.
        withdraw.et_money.setText("101");
        tap(withdraw.btn_withdraw);
        assertEquals("提现金额必须大于10且小于等于账户余额", ShadowToast.getTextOfLatestToast());

        // 100 equals the whole balance, which the "at most the balance" rule allows; afterwards
        // the server balance is 0, compared as a double with a 0.001 tolerance.
        withdraw.et_money.setText("100");
        tap(withdraw.btn_withdraw);
        SuccessWithdrawActivity done = (SuccessWithdrawActivity) AppRun.follow(withdraw);
        assertEquals("¥100.00", done.tv_money.getText().toString());
        assertEquals(0, api("doctorIncome/myIncome").getJSONObject("data").getDouble("accountBalance"), 0.001);
    }

    @Test
    public void withdrawalNeedsPasswordAndAtLeastTen() throws Exception {
        loginApprovedDoctor("13900002104");
        // The activity is built directly, skipping the wallet, with the balance passed as the
        // string extra "20.00".
        WithdrawDepositActivity withdraw = Robolectric.buildActivity(WithdrawDepositActivity.class,
                new Intent().putExtra("EXTRA_BALANCE", "20.00")).setup().get();
        // No account was added for this doctor, so the bank line is filled by hand to look like a
        // chosen account.
        withdraw.tv_bank.setText("中国工商银行  6222");
        withdraw.et_money.setText("15");
        // 15 lies between 10 and the balance of 20, so this toast shows the empty password is
        // caught on its own.
        tap(withdraw.btn_withdraw);
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
        withdraw.et_password.setText("draw123");
        // With a password given, 9 is below the lower bound and gets the amount toast instead.
        withdraw.et_money.setText("9");
        tap(withdraw.btn_withdraw);
        assertEquals("提现金额必须大于10且小于等于账户余额", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void accountsAreAddedEditedAndChosen() throws Exception {
        loginApprovedDoctor("13900002102");
        AddBankAccountActivity add = Robolectric.buildActivity(AddBankAccountActivity.class).setup().get();
        // The bank list loads asynchronously; bankCode stays empty until it has, and the picker
        // would have nothing to choose before that.
        AppRun.await(() -> !add.bankCode.isEmpty());
        tap(add.findViewById(R.id.rl_bank));
        // AppRun.pickFirstRows is expected to land on the same bank name that the first test's
        // ICBC account shows.
        AppRun.pickFirstRows(add);
        assertEquals("中国工商银行", add.bankNameView.getText().toString());
        ((EditText) add.findViewById(R.id.et_bankname)).setText("东城支行");
        add.accountNumberEdit.setText("6222020200001234567");
        tap(add.addButton);
        AppRun.await(add::isFinishing);

        BankAccountActivity bank = Robolectric.buildActivity(BankAccountActivity.class).setup().get();
        AppRun.await(() -> bank.hasBankAccount);
        // Tapping the stored account opens the editor, whose paymentAccountId stays empty until
        // the account has loaded.
        tap(bank.findViewById(R.id.rl_account));
        EditingBankAccountActivity edit = (EditingBankAccountActivity) AppRun.follow(bank);
        AppRun.await(() -> !edit.paymentAccountId.isEmpty());
        // The same top-right button acts twice: before verification it opens the password dialog,
        // which takes the login password "secret1"; once isVerified is true, the second tap saves
        // the edited number.
        tap(edit.findViewById(R.id.top_right));
        Dialog password = ShadowDialog.getLatestDialog();
        ((EditText) password.findViewById(R.id.edit_password)).setText("secret1");
        tap(password.findViewById(R.id.btn_ok));
        AppRun.await(() -> edit.isVerified);
        edit.accountEdit.setText("6222020200007654321");
        tap(edit.findViewById(R.id.top_right));
        AppRun.await(edit::isFinishing);
        // The edit is checked on the server: the first account of type 1 now holds the new number.
        JSONArray accounts = api("cashOrder/list", "accountType", 1).getJSONArray("data");
        assertEquals("6222020200007654321", accounts.getJSONObject(0).getString("accountId"));

        AddAlipayAccountActivity alipay = Robolectric.buildActivity(AddAlipayAccountActivity.class).setup().get();
        // Saving is held back until doctorAccountId has loaded.
        AppRun.await(() -> !alipay.doctorAccountId.isEmpty());
        alipay.accountEdit.setText("doctor@example.com");
        tap(alipay.findViewById(R.id.btn_save));
        AppRun.await(alipay::isFinishing);

        ChooseAccountActivity choose = Robolectric.buildActivity(ChooseAccountActivity.class).setup().get();
        ListView list = choose.findViewById(R.id.list);
        // Two entries are expected, the bank account and the e-mail account; position 1 is the
        // e-mail account, and choosing it ends the screen with RESULT_OK and that AccountType in
        // EXTRA_DATA.
        AppRun.await(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        list.performItemClick(null, 1, 0);
        assertEquals(Activity.RESULT_OK, shadowOf(choose).getResultCode());
        AccountType chosen = (AccountType) shadowOf(choose).getResultIntent().getSerializableExtra("EXTRA_DATA");
        assertEquals("支付宝", chosen.getPaymentAccountName());
        assertEquals("doctor@example.com", chosen.getAccountId());
    }

    @Test
    public void withdrawPasswordIsSetThenChanged() throws Exception {
        loginApprovedDoctor("13900002103");
        AccountSafetyActivity safety = Robolectric.buildActivity(AccountSafetyActivity.class).setup().get();
        // With no draw password yet, the safety row reads "set withdrawal credential"; after one
        // is set, a fresh screen reads "change withdrawal password", and the same row opens a
        // different activity in each state.
        AppRun.await(() -> "设置提现凭证".equals(safety.tv_password.getText().toString()));
        tap(safety.rl_setwithdrawpassword);
        WithdrawalCredentialsActivity credentials = (WithdrawalCredentialsActivity) AppRun.follow(safety);
        credentials.et_Id_card.setText("110101199003071234");
        credentials.et_withdrawal_password.setText("draw1");
        tap(credentials.findViewById(R.id.btn_commit));
        // "draw1" has 5 characters, one short of the 6-16 rule, so the commit is refused with that
        // toast and the screen stays open.
        assertEquals("请输入6-16个字符", ShadowToast.getTextOfLatestToast());
        credentials.et_withdrawal_password.setText("draw123");
        tap(credentials.findViewById(R.id.btn_commit));
        AppRun.await(credentials::isFinishing);

        AccountSafetyActivity again = Robolectric.buildActivity(AccountSafetyActivity.class).setup().get();
        AppRun.await(() -> "修改提现密码".equals(again.tv_password.getText().toString()));
        tap(again.rl_setwithdrawpassword);
        ModifyWithDrawPasswordActivity modify = (ModifyWithDrawPasswordActivity) AppRun.follow(again);
        modify.et_oldpassword.setText("draw123");
        modify.et_newpassword.setText("draw456");
        modify.et_newagainpassword.setText("draw456");
        tap(modify.btn_commit);
        AppRun.await(modify::isFinishing);
        assertEquals("提现密码修改成功，请牢记此密码", ShadowToast.getTextOfLatestToast());
        // A change away from draw456 through the API returning code 0 proves that draw456 became
        // the current password.
        assertEquals(0, api("cashOrder/updateDrawCashPassword", "oldPassword", "draw456", "newPassword", "draw789").getInt("code"));
        assertTrue(api("cashOrder/hasSetDrawCashPassword").getJSONObject("data").getBoolean("hasSet"));
    }
}
