/*
 * Shows database contents as text. Each of three buttons fetches one list through a DAO
 * (conversations, vcards or messages). subscribeList sends that list through an RxJava chain that
 * turns it into a string and hands the string, or any error, to actions built around this
 * activity.
 */
package com.hk515.jybdoctor.home;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.hk515.jybdoctor.R;
import com.hk515.jybdoctor.activitys.BaseActivity;
import com.hk515.jybdoctor.common.im.chat.ChatImageLookup;
import com.hk515.jybdoctor.common.im.chat.ConversationDao;
import com.hk515.jybdoctor.common.im.chat.VcardDao;

import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class DbLookActivity extends BaseActivity implements View.OnClickListener {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_db_look);

        initView();
    }

    @Bind(R.id.text_content)
    TextView text_content;

    private void initView() {
        // Must run after setContentView, so that the @Bind lookup for text_content finds the view
        // in the inflated layout.
        ButterKnife.bind(this);
        topBar.setTitle("数据库");
    }

    @OnClick({R.id.btn_conversation, R.id.btn_vcard, R.id.btn_message})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_conversation:
                // The DAO call runs on the main thread while handling the click, before
                // Observable.just wraps its result, so subscribeOn(io) affects only when the list
                // is emitted, not the query.
                subscribeList(ConversationDao.listAllConversations());
                break;
            case R.id.btn_vcard:
                subscribeList(VcardDao.getAllVcards());
                break;
            case R.id.btn_message:
                subscribeList(ChatImageLookup.queryAllMessages());
                break;
            default:
                break;
        }
    }

    private void subscribeList(List<Object> objs) {
        // The list-to-string mapping runs on the computation scheduler, and the final observeOn
        // switches to the main thread, so successAction and errorAction can update text_content.
        Observable.just(objs)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.computation())
                .map(converter)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(successAction, errorAction);
    }

    /**
     * These field initializers run when the activity instance is built, before onCreate, so all
     * three objects exist before any button can be clicked.
     */
    private Func1<List<Object>, String> converter = new ListToStringMapper(this);

    private Action1<String> successAction = new DbLookContentAction(this);

    private Action1<Throwable> errorAction = new DbLookErrorAction(this);
}
