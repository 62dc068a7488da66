/*
 * Runs one signing request started from a QR scan and hands back its outcome. onCreate reads the
 * "RECIPE", "clientId" and "signObject" extras and asks the presenter either to verify a PC QR
 * code or to fetch a recipe. When the presenter reports data to sign, a dialog collects a PIN and
 * the presenter signs with it. The SDK's signDataCallBack path signs without a PIN. Final outcomes
 * go through the three-argument onSignResult, which returns a SignResultEntity under "ENTITY" and
 * finishes.
 */
package cn.org.bjca.sdk.core.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import cn.org.bjca.sdk.core.activity.presenter.QrSignPresenter;
import cn.org.bjca.sdk.core.activity.view.MaterialDialog;
import cn.org.bjca.sdk.core.activity.view.SignResultListener;
import cn.org.bjca.sdk.core.entity.SignEntity;
import cn.org.bjca.sdk.core.entity.SignResultEntity;
import cn.org.bjca.sdk.core.util.DialogHelper;
import cn.org.bjca.sdk.core.values.ConstantParams;
import cn.org.bjca.sdk.core.values.MessageConstants;
import cn.org.bjca.signet.sdk.ResultEntity;
import cn.org.bjca.wsecx.outter.WSecurityEnginePackage;

public class SignDataActivity extends BaseActivity implements  SignResultListener {

    private FrameLayout rootLayout;

    private TextView hintView;

    /**
     * Chooses the first step in onCreate: PCQRSCAN verifies a QR code, and any other value,
     * including null, fetches a recipe.
     */
    private ConstantParams.SignObject signObject;

    /**
     * The presenter, bound to this activity as its SignResultListener and released in onDestroy.
     */
    QrSignPresenter<SignResultListener> controller;

    /**
     * Public, and reassigned on each onSignResult(signId, signData) call. Its button listeners
     * read it back when clicked.
     */
    public MaterialDialog pinDialog = null;

    String pin = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(createLayout());

        // A progress dialog covers the first presenter request, and each onSignResult variant
        // dismisses it.
        DialogHelper.showProgress(this, MessageConstants.PROGRESS_MESSAGE);

        controller = new QrSignPresenter<SignResultListener>(this);

        controller.attachView(this);



        SignResultEntity resultEntity = new SignResultEntity();

        Intent intent = this.getIntent();

        String qrResult = intent.getStringExtra("RECIPE");

        String domain = intent.getStringExtra("clientId");

        signObject = (ConstantParams.SignObject) intent.getSerializableExtra("signObject");

        // The security engine is initialized with the application context before any presenter
        // request starts.
        WSecurityEnginePackage.init(getApplicationContext());

        if (signObject == ConstantParams.SignObject.PCQRSCAN) {
            controller.verifyQrCode(domain, qrResult);
        } else {
            controller.fetchRecipe(domain, qrResult);
        }


    }

    private FrameLayout createLayout() {

        rootLayout = new FrameLayout(this);
        rootLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT));

        hintView = new TextView(this);
        hintView.setText(MessageConstants.PROGRESS_MESSAGE);
        hintView.setBackgroundColor(0xFFFFFFFF);
        // The hint starts hidden and, when shown, fills the frame with the progress message
        // centered.
        hintView.setVisibility(View.GONE);
        hintView.setGravity(Gravity.CENTER);

        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,FrameLayout.LayoutParams.MATCH_PARENT);
        lp.gravity = Gravity.CENTER;
        rootLayout.addView(hintView, lp);
        return rootLayout;

    }

    @Override
    public void onSignResult(final String signId, final String signData) {

        // The data is ready to sign, so the progress dialog gives way to a PIN prompt. Confirming
        // reads the PIN, shows progress and signs. Cancelling only closes the dialog and leaves
        // the activity open with no result set.
        DialogHelper.dismissProgress();

        pinDialog = new MaterialDialog(this).setTitle("医网签").setHint("请输入口令：")
                .setPositiveButton("签名", new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        pin = pinDialog.getPIN();
                        pinDialog.dismiss();
                        DialogHelper.showProgress(SignDataActivity.this,MessageConstants.PROGRESS_MESSAGE);
                        controller.signRecipe(pin, signId, signData);
                    }
                }).setNegativeButton("取消", new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        pinDialog.dismiss();
                    }
                });
        pinDialog.show();

    }

    @Override
    public void onSignResult(String status, String msg, SignEntity entity) {
        // Data is attached only when entity is not null. RESULT_OK is used whatever the status, so
        // the caller must read the status inside ENTITY, for example "-1" for a failure.
        Intent intent = new Intent();

        SignResultEntity resultEntity = new SignResultEntity();

        resultEntity.setStatus(status);
        resultEntity.setMessage(msg);
        if(entity != null){
            resultEntity.setData(entity);
        }
        intent.putExtra("ENTITY", resultEntity);
        setResult(RESULT_OK, intent);
        DialogHelper.dismissProgress();
        finish();

    }

    @Override
    public void signDataCallBack(ResultEntity entity) {
        // A null result finishes with "-1" and the null-result message. A status other than "0000"
        // finishes with "-1" and the SDK's message. "0000" goes on to sign the returned data with
        // a null PIN.
        if(entity == null){
            onSignResult("-1",MessageConstants.NULL_RESULT_MESSAGE,null);
            return;
        }
        if (!entity.getStatus().equals("0000")) {
            onSignResult("-1",entity.getMsg(),null);
        } else {
            String signId = entity.getSignId();
            String b64_origin_data = entity.getSignData();
            DialogHelper.showProgress(SignDataActivity.this,MessageConstants.PROGRESS_MESSAGE);
            controller.signRecipe(null, signId, b64_origin_data);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // super forwards the intent to MessageControler first. RESULT_CANCELED then
        // finishes with "-1" and an empty message.
        super.onActivityResult(requestCode, resultCode, data);
        if(resultCode==RESULT_CANCELED){
            onSignResult("-1","",null);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The presenter is released after super.onDestroy.
        controller.release();
    }

}
