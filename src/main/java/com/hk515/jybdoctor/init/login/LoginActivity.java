/*
 * Login screen that checks the typed account and password and runs either the account login or the
 * experience login as an RxJava chain. It also keeps up to three past login names for a drop-down
 * and hosts test switches for the request address. onCreate builds the views and loads the
 * history, onClick dispatches each control by view id, and login() picks one of two source
 * observables and passes the result through LoginResponseFunc, LoginResultFunc and
 * LoginSubscriber. Fields such as loginName and the bound views are package-visible because
 * helpers like LoginRequest and LoginSubscribeAction read or write them.
 */
package com.hk515.jybdoctor.init.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnLongClick;

import com.hk515.framework.database.DatabaseProvider;
import com.hk515.framework.history.InputHistory;
import com.hk515.jybdoctor.MApplication;
import com.hk515.jybdoctor.MainActivity;
import com.hk515.jybdoctor.R;
import com.hk515.jybdoctor.activitys.BaseActivity;
import com.hk515.jybdoctor.common.UserSession;
import com.hk515.jybdoctor.common.datareport.DataReportManager;
import com.hk515.jybdoctor.common.http.rxhttp.Response;
import com.hk515.jybdoctor.config.AppConfig;
import com.hk515.jybdoctor.helper.DialogHelper;
import com.hk515.jybdoctor.home.DbLookActivity;
import com.hk515.jybdoctor.init.find_pwd.FindPasswordFirstActivity;
import com.hk515.jybdoctor.init.register.PerfectDataActivity;
import com.hk515.jybdoctor.init.register.RegisterMainActivity;
import com.hk515.util.KeyboardUtils;
import com.hk515.util.LogUtils;
import com.hk515.util.StringUtils2;
import com.hk515.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.xutils.db.sqlite.WhereBuilder;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 登陆页
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener,
        View.OnLongClickListener, View.OnTouchListener, TextView.OnEditorActionListener {

    @Bind(R.id.btn_login)
    Button btn_login;
    @Bind(R.id.edit_login_name)
    AutoCompleteTextView edit_login_name;
    @Bind(R.id.icon_remove_login_name)
    View icon_remove_login_name;
    @Bind(R.id.edit_password)
    EditText edit_password;
    @Bind(R.id.icon_remove_password)
    View icon_remove_password;
    @Bind(R.id.icon_logo)
    ImageView icon_logo;
    @Bind(R.id.text_welcome)
    TextView text_welcome;
    /**
     * Time in ms of the last back press that showed the exit toast. The initial 0 puts the first
     * press outside the 2000 ms window.
     */
    private long lastBackPressTime = 0;
    boolean autoLoginEnabled = true;
    boolean rememberLogin = true;
    /**
     * Account name copied in by LoginSubscribeAction after validation. LoginRequest sends it and
     * also builds its first-login preference key from it.
     */
    String loginName = "";
    /**
     * historyNames feeds the drop-down adapter. historySuffixes holds the text after '&' at the
     * same index, or "" when there is none.
     */
    private ArrayList<String> historyNames = new ArrayList<>();
    ArrayList<String> historySuffixes = new ArrayList<>();

    @Override
    protected void onStart() {
        super.onStart();

        // Users who are already signed in skip this screen. onStart runs on every return to the
        // activity, not only at creation.
        if (UserSession.getInstance().isLogin()) {
            navigateToMain();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        setPageName("yk4700");
        setHandler(handler);
        initViews();
    }

    private void initViews() {
        bindViews();
        if (AppConfig.traceEnabled) {
            topBar.setRightText("切换内外网", this);
        } else {
            topBar.setRightVisible(false);
        }
        topBar.setBackVisible(false).setTitleVisible(false);
        // History must be loaded before the adapter is built, because the adapter is given the
        // historyNames list itself.
        loadLoginHistory();
        edit_login_name.setAdapter(
                new ArrayAdapter<String>(this, R.layout.item_drop_down, R.id.text, historyNames));

        // Posting to the decor view runs LogoHeightRunnable later on the UI thread, after the work
        // already queued there.
        getWindow().getDecorView().post(new LogoHeightRunnable(this));
    }

    private void bindViews() {
        ButterKnife.bind(this);

        // Both fields share onEditorAction: the name field's action hides the keyboard, and the
        // password field's action clicks login.
        edit_password.setOnEditorActionListener(this);
        edit_login_name.setOnEditorActionListener(this);
        // The touch listener opens the history drop-down in place of the keyboard when history
        // exists.
        edit_login_name.setOnTouchListener(this);
        edit_login_name.setOnItemClickListener(new LoginNameItemClickListener(this));
        edit_login_name.addTextChangedListener(new LoginNameTextWatcher(this));
        edit_password.addTextChangedListener(new PasswordTextWatcher(this));
        edit_password.setOnFocusChangeListener(new LoginFocusChangeListener(this));
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        boolean dispatch = true;
        // Only the first ACTION_DOWN of the back key is handled here, and it is consumed with
        // true; held repeats and ACTION_UP go to super.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK
                && event.getAction() == KeyEvent.ACTION_DOWN
                && event.getRepeatCount() == 0) {
            onBackPressed();
        } else {
            dispatch = super.dispatchKeyEvent(event);
        }
        return dispatch;
    }

    @Override
    public void onBackPressed() {
        // Two presses within 2000 ms exit. A press at t=10000 shows the toast and stores 10000. A
        // second press at t=11500 gives 1500, which is not over 2000, so user data is cleared. A
        // second press at t=13000 would instead restart the window.
        if (System.currentTimeMillis() - lastBackPressTime > 2000) {
            ToastUtils.show("再按一次退出程序");
            lastBackPressTime = System.currentTimeMillis();
        } else {
            MApplication.clearUserData();
        }
    }

    /**
     * Checks run in order and only the first failure is toasted: empty name, empty password,
     * password length against 6 and 16, then spaces or Chinese characters in either field. It
     * returns true only when no message was set; for example, name "doc1" with password "abc"
     * fails at the length check.
     */
    boolean validateInput(String loginName, String loginPassword) {
        String error = null;
        if (TextUtils.isEmpty(loginName)) {
            error = "帐号或密码不能为空";
        } else if (TextUtils.isEmpty(loginPassword)) {
            error = "帐号或密码不能为空";
        } else if (StringUtils2.isLengthOutOfRange(loginPassword, 6, 16)) {
            error = "帐号或密码错误，请重新输入";
        } else if (StringUtils2.contains(loginName, " ") || StringUtils2.containsChinese(loginName)
                || StringUtils2.contains(loginPassword, " ") || StringUtils2.containsChinese(
                loginPassword)) {
            error = "帐号或密码不能包含空格或中文";
        }

        if (error != null) {
            ToastUtils.show(error);
        }
        return error == null;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // Consuming both ACTION_DOWN and ACTION_UP with true keeps the event from reaching the
        // field's own touch handling while history exists. With no history it returns false, and
        // the field behaves normally.
        switch (view.getId()) {
            case R.id.edit_login_name:
                if (event.getAction() == MotionEvent.ACTION_UP
                        || event.getAction() == MotionEvent.ACTION_DOWN) {
                    if (historyNames.size() > 0) {
                        KeyboardUtils.hideKeyboard(this, edit_login_name);
                        edit_login_name.showDropDown();
                        return true;
                    }
                }
                break;
        }
        return false;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        switch (v.getId()) {
            case R.id.edit_login_name:
                KeyboardUtils.hideKeyboard(this, edit_password);
                break;
            case R.id.edit_password:
                btn_login.performClick();
                break;
        }
        // Returning false leaves the editor's default action handling in place.
        return false;
    }


    @OnClick({R.id.icon_remove_login_name, R.id.icon_remove_password, R
            .id.btn_login, R.id.btn_register, R.id.btn_find_password, R.id.top_back, R.id
            .btn_experience})
    @Override
    public void onClick(View v) {
        // One handler serves all controls and chooses by view id. Each button case first reports
        // its action code to DataReportManager.
        switch (v.getId()) {
            case R.id.edit_login_name:
                if (historyNames.size() > 0) {
                    edit_login_name.showDropDown();
                }
                break;
            case R.id.icon_remove_login_name:
                KeyboardUtils.clearEditText(this, edit_login_name);
                break;
            case R.id.icon_remove_password:
                KeyboardUtils.clearEditText(this, edit_password);
                break;
            case R.id.btn_login:
                DataReportManager.getInstance().reportAction("yk4700B1");
                login(false);
                break;
            case R.id.btn_register:
                DataReportManager.getInstance().reportAction("yk4700B2");
                startActivity(new Intent(this, RegisterMainActivity.class));
                break;
            case R.id.btn_experience:
                DataReportManager.getInstance().reportAction("yk4700B3");
                login(true);
                break;
            case R.id.btn_find_password:
                DataReportManager.getInstance().reportAction("yk4700B4");
                Intent intent = new Intent(this, FindPasswordFirstActivity.class);
                String username = edit_login_name.getText().toString();
                // EXTRA_DATA is attached only for a non-empty phone-number name; otherwise the
                // intent carries no extra.
                if (!StringUtils2.isEmpty(username) && StringUtils2.isPhoneNumber(username)) {
                    intent.putExtra("EXTRA_DATA", username);
                }
                startActivity(intent);
                break;
            case R.id.top_back:
                onBackPressed();
                break;
            case R.id.top_right:
                //切换内外网
                if (AppConfig.mockEnabled) {
                    AppConfig.mockEnabled = false;
                    ToastUtils.show("已切换到外网");
                } else {
                    AppConfig.mockEnabled = true;
                    ToastUtils.show("已切换到内网");
                }
                getSharedPreferences("isInsideRequestUrl", Context.MODE_PRIVATE).edit().putBoolean
                        ("isInsideRequestUrl", AppConfig.mockEnabled).commit();
                break;
        }
    }

    private void login(boolean isExperienceAccount) {
        // Both paths share the tail: LoginResponseFunc and LoginResultFunc run on io threads and
        // LoginSubscriber on the main thread. Adding the subscription to subscriptions ties the
        // chain to the activity's subscription set.
        Observable<Response> op = isExperienceAccount ? createExperienceObservable() :
                createLoginObservable();
        subscriptions.add(op.observeOn(Schedulers.io())
                .flatMap(new LoginResponseFunc(this, isExperienceAccount))
                .observeOn(Schedulers.io())
                .map(new LoginResultFunc(this))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LoginSubscriber(this)));
    }

    private Observable<Response> createExperienceObservable() {
        // subscribeOn(mainThread) makes ExperienceLoginFunc, the doOnSubscribe action, run on the
        // main thread before the request starts.
        return new ExperienceUserRequest(this, this).asObservable().doOnSubscribe(
                new ExperienceLoginFunc(this)).subscribeOn(AndroidSchedulers.mainThread());
    }

    private Observable<Response> createLoginObservable() {
        // Validation runs on a computation thread. LoginPrepareFunc then runs on the main thread
        // before LoginObservableFunc starts LoginRequest. A failed validation emits nothing, so
        // the chain stops after the toast.
        return Observable.create(new LoginSubscribeAction(this))
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new LoginPrepareFunc(this))
                .flatMap(new LoginObservableFunc(this));
    }


    /**
     * Deleting any row with the same name before saving keeps one row per name and gives that name
     * the newest _id, so it is read first on the next load. Each step has its own try, so a failed
     * delete still lets the save run. Empty names are ignored.
     */
    final void saveLoginHistory(String loginName) {
        if (!StringUtils2.isEmpty(loginName)) {
            try {
                DatabaseProvider.getDatabase().delete(InputHistory.class,
                        WhereBuilder.b("belongTo", "=", LoginActivity.class.getSimpleName())
                                .and("content", "=", loginName));
            } catch (Exception e) {
                LogUtils.logException(e);
            }

            try {
                DatabaseProvider.getDatabase().save(
                        InputHistory.create(LoginActivity.class.getSimpleName(), "", loginName));
            } catch (Exception e) {
                LogUtils.logException(e);
            }
        }
    }


    private void loadLoginHistory() {
        try {
            // Reads at most three rows for this screen, ordered by _id with the descending flag
            // set, so the most recently saved names come first.
            List<InputHistory> his = DatabaseProvider.getDatabase().selector(InputHistory.class)
                    .where("belongTo", "=",
                            LoginActivity.class.getSimpleName()).orderBy("_id", true)
                    .limit(3).findAll();
            // The lists are refilled only when rows are found; with none, they keep their current
            // contents.
            if (his != null && his.size() > 0) {
                historyNames.clear();
                historySuffixes.clear();
                for (InputHistory historyItem : his) {
                    String content = historyItem.content;
                    // An entry "name&tail" splits into "name" and "tail"; any pieces after a
                    // second '&' are dropped.
                    if (StringUtils2.contains(content, "&")) {
                        String[] array = content.split("&");
                        historyNames.add(array[0]);
                        historySuffixes.add(array[1]);
                    } else {
                        historyNames.add(historyItem.content);
                        historySuffixes.add("");
                    }

                }
            }
        } catch (Exception e) {
            LogUtils.logException(e);
        }
    }


    final void navigateToMain() {
        Intent intent = new Intent(this, MainActivity.class);
        // Finishing this activity before starting MainActivity with CLEAR_TOP takes the login
        // screen off the back stack.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        finish();
        startActivity(intent);
    }

    final void navigateToPerfectData() {
        Intent intent = new Intent(this, PerfectDataActivity.class);
        intent.putExtra("EXTRA_DATA", 103);
        startActivity(intent);
    }


    @OnLongClick({R.id.btn_register, R.id.top_right})
    @Override
    public boolean onLongClick(View v) {
        // Always returns true, so a long press never also fires a click.
        switch (v.getId()) {
            case R.id.btn_register:
                // The database viewer opens only when LogUtils reports that logging is enabled.
                if (LogUtils.isEnabled()) {
                    Intent intent = new Intent(this, DbLookActivity.class);
                    startActivity(intent);
                }
                break;

            case R.id.top_right:
                ToastUtils.show("清空输入框并确认恢复默认地址");
                // The dialog starts with AppConfig.testUrl, or with a fixed default when that is
                // empty. TestUrlCallback stores what the user confirms.
                DialogHelper.showPasswordValidateDialog(this, "更改测试IP", "点击确定恢复默认测试地址",
                        StringUtils2.isEmpty(AppConfig.testUrl) ? (AppConfig.environment == 0 ?
                                "http://10.0.0.201:8080/medicalapi/" : "http://10.0.0.201:8080/medicalapi/") : AppConfig.testUrl, 100, 1, new TestUrlCallback(this));
                break;
        }
        return true;
    }
}
