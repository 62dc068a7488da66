/*
 * Shows and edits the patient-service settings: three switches and three prices, all held in one
 * PatientSetting. On each resume loadSettings posts that setting through handler as message 100,
 * and handleMessage stores it and copies it into the widgets with updateViews. Switch changes, and
 * prices picked in a PriceDialog, are written into the same setting and sent through
 * PatientServiceApi with code 101 or 102. After 102 comes a fetch for the changed price type with
 * code 103, which handleMessage reads as a JSON reply. handleBindMessage takes a separate set of
 * failure codes.
 */
package com.hk515.jybdoctor.mine.patient_service;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.hk515.jybdoctor.R;
import com.hk515.jybdoctor.activitys.BaseActivity;
import com.hk515.jybdoctor.common.http.HttpUtils;
import com.hk515.jybdoctor.helper.DialogHelper;
import com.hk515.jybdoctor.mine.patient_service.entity.PatientSetting;
import com.hk515.util.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class PatientServiceActivity1 extends BaseActivity implements PriceDialog.OnPriceChangedListener {

    @Bind(R.id.cheboxPhotoConsult)
    CheckBox cheboxPhotoConsult;
    @Bind(R.id.tvOnePrice)
    TextView tvOnePrice;
    @Bind(R.id.llOnePrice)
    LinearLayout llOnePrice;
    @Bind(R.id.cheboxPrivateDoc)
    CheckBox cheboxPrivateDoc;
    @Bind(R.id.tvWeek)
    TextView tvWeek;
    @Bind(R.id.llWeekPrice)
    LinearLayout llWeekPrice;
    @Bind(R.id.tvMonth)
    TextView tvMonth;
    @Bind(R.id.llMonthPrice)
    LinearLayout llMonthPrice;
    @Bind(R.id.cheboxPatientReport)
    CheckBox cheboxPatientReport;

    /**
     * The shared model. It is filled by message 100, read by every redraw and click, and changed
     * in place before each send.
     */
    private PatientSetting setting;
    /**
     * Type of the last changed price (1, 2 or 3, as set in onClick), kept so that message 102 can
     * ask for the configs of that type.
     */
    private int priceType;

    /**
     * True while updateViews sets the boxes from setting, so onCheck does not send it back.
     */
    private boolean updatingViews;

    private Handler handler = new PatientServiceActivity1Handler(this);

    /**
     * Unchecked cast for message payloads. A payload of the wrong type fails at the caller's
     * assignment, not inside this method.
     */
    @SuppressWarnings("unchecked")
    private <T> T castMessageObj(Object obj) {
        return (T) obj;
    }

    /**
     * Visibility follows the switches: the one-price row shows only when conOpen is set, and the
     * week and month rows only when primaryOpen is set. Prices are shown as the number plus 元, so
     * 18 becomes "18元".
     */
    private void updateViews() {
        if (setting.isConOpen()) {
            llOnePrice.setVisibility(View.VISIBLE);
        } else {
            llOnePrice.setVisibility(View.GONE);
        }
        if (setting.isPrimaryOpen()) {
            llWeekPrice.setVisibility(View.VISIBLE);
            llMonthPrice.setVisibility(View.VISIBLE);
        } else {
            llWeekPrice.setVisibility(View.GONE);
            llMonthPrice.setVisibility(View.GONE);
        }
        // The flag wraps only the setChecked calls, because setVisibility fires no check listener.
        // Clearing it earlier would let each setChecked reach onCheck and resend the setting.
        updatingViews = true;
        cheboxPhotoConsult.setChecked(setting.isConOpen());
        tvOnePrice.setText(String.format("%s元", setting.getOnePrice()));
        cheboxPrivateDoc.setChecked(setting.isPrimaryOpen());
        tvWeek.setText(String.format("%s元", setting.getWeekPrice()));
        tvMonth.setText(String.format("%s元", setting.getMonthPrice()));
        cheboxPatientReport.setChecked(setting.isReportOpen());
        updatingViews = false;
    }

    /**
     * Dispatches on what. 100 replaces setting and redraws. 101 and 102 redraw from the current
     * setting; 101 also toasts m, and 102 then asks for the configs of priceType.
     */
    void handleMessage(int what, Object m) {
        switch (what) {
            case 100:
                setting = castMessageObj(m);
                updateViews();
                break;
            case 101:
                updateViews();
                ToastUtils.show(m.toString());
                break;
            case 102:
                updateViews();
                PatientServiceApi.fetchServiceConfigsByType(this, handler, 103, priceType);
                break;
            case 103:
                // A missing or non-boolean inService key throws JSONException, which is only
                // printed, so no dialog appears.
                JSONObject json = castMessageObj(m);
                try {
                    if (json.getBoolean("inService")) {
                        // The single button only closes the dialog.
                        DialogHelper.showNoticeDialog(this, 0, "新服务定价将在下次患者服务时生效", "我知道了", null);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Failure codes. 100 replaces the page with HttpUtils' failure state, whose retry calls
     * loadSettings. 101 toasts m, and 102 toasts a fixed failure text.
     */
    final void handleBindMessage(int what, Object m) {
        switch (what) {
            case 100:
                HttpUtils.showFailureState(this, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                loadSettings();
                            }
                        }
                );
                break;
            case 101:
                ToastUtils.show(m.toString());
                break;
            case 102:
                ToastUtils.show("价格设置失败");
                break;
            default:
                break;
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_patient_service1);
        ButterKnife.bind(this);
        setHandler(handler);
        setPageName("yk4400");
    }

    @Override
    protected void onResume() {
        super.onResume();
        loadSettings();
    }

    /**
     * Builds a setting from fixed flags and numbers and posts it as what 100, arg1 1001, so it
     * takes the same handleMessage path as other replies.
     */
    final void loadSettings() {
        Message msg = handler.obtainMessage();
        msg.what = 100;
        msg.arg1 = 1001;
        msg.obj = new PatientSetting(true, true, true,
                18, 70, 200);
        handler.sendMessage(msg);
    }

    @OnCheckedChanged({R.id.cheboxPhotoConsult, R.id.cheboxPrivateDoc
            , R.id.cheboxPatientReport})
    public void onCheck(CompoundButton buttonView, boolean isChecked) {
        if (updatingViews) {
            return;
        }
        // Copies the new state into setting, then sends the whole setting with code 101. This
        // relies on message 100 having set setting first. An unknown id still sends the unchanged
        // setting.
        switch (buttonView.getId()) {
            case R.id.cheboxPhotoConsult:
                setting.setConOpen(isChecked);
                break;
            case R.id.cheboxPrivateDoc:
                setting.setPrimaryOpen(isChecked);
                break;
            case R.id.cheboxPatientReport:
                setting.setReportOpen(isChecked);
                break;
            default:
                break;
        }
        PatientServiceApi.fetchServiceConfigsForSetting(this, handler, 101, setting);
    }

    /**
     * Opens a PriceDialog for the tapped row, seeded with that row's price and presets and tagged
     * with a type. Example: the week row gives getWeekPrice, LabelId.WEEK and type 2, and a chosen
     * price later returns as onPriceChanged(price, 2).
     */
    @OnClick({R.id.llOnePrice, R.id.llWeekPrice, R.id.llMonthPrice})
    public void onClick(View v) {
        PriceDialog dialog = null;
        switch (v.getId()) {
            case R.id.llOnePrice:
                dialog = new PriceDialog(this, setting.getOnePrice(), PriceDialog.LabelId.ONES);
                dialog.setType(1);
                break;
            case R.id.llWeekPrice:
                dialog = new PriceDialog(this, setting.getWeekPrice(), PriceDialog.LabelId.WEEK);
                dialog.setType(2);
                break;
            case R.id.llMonthPrice:
                dialog = new PriceDialog(this, setting.getMonthPrice(), PriceDialog.LabelId.MONTH);
                dialog.setType(3);
                break;
            default:
                break;
        }
        if (dialog != null) {
            dialog.setListener(this);
            dialog.show();
        }
    }

    @Override
    public void onPriceChanged(int price, int type) {
        this.priceType = type;
        switch (type) {
            case 1:
                setting.setOnePrice(price);
                break;
            case 2:
                setting.setWeekPrice(price);
                break;
            case 3:
                setting.setMonthPrice(price);
                break;
        }
        PatientServiceApi.fetchServiceConfigsForSetting(this, handler, 102, setting);
    }
}
