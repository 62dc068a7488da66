/*
 * List page of consultations awaiting a reply, built on BaseListFragment; getTestData builds
 * twenty random consultations as JSON. Row views are recycled, so getItemView first resets every
 * field and visibility and then fills them from the consultation and its order. Each row's
 * TimerView reports ticks and completion back with its list position: a tick writes the remaining
 * time into the order, and completion removes the row. Destroying the fragment releases the shared
 * ObserverTicker.
 */
package com.hk515.jybdoctor.home.my_patient.consult;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hk515.jybdoctor.R;
import com.hk515.jybdoctor.fragments.BaseListFragment;
import com.hk515.jybdoctor.home.my_patient.entity.ImageEntity;
import com.hk515.jybdoctor.home.my_patient.entity.JsonEntity;
import com.hk515.jybdoctor.home.my_patient.entity.Order;
import com.hk515.jybdoctor.home.my_patient.entity.PatientConsultation;
import com.hk515.jybdoctor.home.my_patient.util.ViewFinder;
import com.hk515.jybdoctor.home.my_patient.view.ConsultGridView;
import com.hk515.jybdoctor.home.my_patient.view.TimerView;
import com.hk515.util.TimeUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 待回复
 * */
public class ToReplyFragment extends BaseListFragment<PatientConsultation> implements TimerView.TickListener
{

    @Override
    protected String getRequestUrl() {
        return "测试url";
    }

    @Override
    protected int getEmptyTextRes()
    {
        return R.string.patient_consult_empty_str;
    }


    @Override
    protected void onItemClick(View view, int position, PatientConsultation patientConsultation)
    {

    }

    @Override
    protected void putRequestParams(HashMap params) {

    }

    /**
     * Wraps 20 generated consultations in a JsonEntity and round-trips them through fastjson into
     * a JSONObject; if that parse fails, null is returned.
     */
    @Override
    protected JSONObject getTestData() {
        ArrayList<PatientConsultation> orders = new ArrayList<>();
        for (int i = 0; i < 20; i++) {
            ArrayList<ImageEntity> imgs = new ArrayList<>();
            Order order = new Order(1, new Random().nextInt(3) + 1, new Random().nextInt(1000), TimeUtils.getCurrentTime(TimeUtils.TimeFormat.YYYY_MM_DD), "" + new Random().nextInt(60), new Random().nextInt(2) + 1, false);
            // len runs from 0 to 5, so some rows have no images and take the hidden-image branch
            // in getItemView.
            int len = new Random().nextInt(6);
            for (int j = 0; j < len; j++) {
                imgs.add(new ImageEntity(500, 500, "http://a.hiphotos.baidu.com/exp/w=500/sign=e6c6cabf93529822053339c3e7cb7b3b/faf2b2119313b07e6a65a6700fd7912396dd8cea.jpg", "http://img.pconline.com.cn/images/upload/upc/tx/photoblog/1203/20/c5/10972524_10972524_1332228070571_mthumb.jpg"));
            }
            PatientConsultation orderBaseInfo = new PatientConsultation("1", "测试", "男", "40岁", true, "这是一个测试，这是一个测试，这是一个测试这是一个测试" +
                    "这是一个测试，这是一个测试，这是一个测试这是一个测试", imgs, order);
            orders.add(orderBaseInfo);
        }
        JsonEntity entity = new JsonEntity("0", "测试", orders);
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(com.alibaba.fastjson.JSON.toJSONString(entity));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    @Override
    protected View getItemView(int position, View convertView, PatientConsultation patientConsultation) {
        Order order = patientConsultation.getOrder();

        // A non-null convertView still carries the previous item's text, timer and visibility,
        // which the resets below clear.
        if (convertView == null) {
            convertView = View.inflate(getContext(), R.layout.item_patient_consultation, null);
        }

        TextView tvName = ViewFinder.findView(convertView, R.id.tvName);
        TextView tvSex = ViewFinder.findView(convertView, R.id.tvSex);
        TextView tvAge = ViewFinder.findView(convertView, R.id.tvAge);
        ImageView ivBind = ViewFinder.findView(convertView, R.id.ivBind);
        TimerView tvLeftTime = ViewFinder.findView(convertView, R.id.tvLeftTime);
        TextView tvConsultType = ViewFinder.findView(convertView, R.id.tvConsultType);
        TextView tvMoney = ViewFinder.findView(convertView, R.id.tvMoney);
        LinearLayout llMoney = ViewFinder.findView(convertView, R.id.llMoney);
        TextView tvContent = ViewFinder.findView(convertView, R.id.tvContent);
        LinearLayout llContent= ViewFinder.findView(convertView,R.id.llContent);
        TextView tvBudding1 = ViewFinder.findView(convertView, R.id.tvBudding1);
        ConsultGridView gvImgs = ViewFinder.findView(convertView, R.id.gvImgs);
        TextView tvBudding2 = ViewFinder.findView(convertView, R.id.tvBudding2);
        LinearLayout llImag = ViewFinder.findView(convertView, R.id.llImag);

        tvName.setText("");
        tvSex.setText("");
        tvAge.setText("");

        tvLeftTime.setText("");
        // The timer is stopped, zeroed and re-tagged with this position, so its callbacks address
        // the item now shown and not the recycled one.
        tvLeftTime.stop();
        tvLeftTime.setCurrentMsec(0);
        tvLeftTime.setPositon(position);
        tvLeftTime.setListener(this);
        tvConsultType.setText("");

        tvMoney.setText("0");
        tvContent.setText("");
        tvBudding1.setVisibility(View.GONE);
        tvBudding1.setText("0");
        tvBudding2.setVisibility(View.GONE);
        tvBudding2.setText("0");

        ivBind.setVisibility(View.GONE);
        llMoney.setVisibility(View.VISIBLE);
        llContent.setVisibility(View.VISIBLE);
        gvImgs.setVisibility(View.VISIBLE);
        llImag.setVisibility(View.VISIBLE);

        tvName.setText(safeToString(patientConsultation.getName()));
        tvSex.setText(safeToString(patientConsultation.getSex()));
        tvAge.setText(safeToString(patientConsultation.getAge()));

        if (patientConsultation.isBind()) {
            ivBind.setVisibility(View.VISIBLE);
        }

        // Business type 1 shows a not-started label; type 2 starts a minute countdown from the
        // order's left time, which must parse as a long. Other values leave the timer blank.
        switch (order.getBusinessType()) {
            case 1://未开始
                tvLeftTime.setText("未开始");
                break;
            case 2:
                tvLeftTime.start(Long.valueOf(order.getLeftTime()), TimeUtils.TimeType.MIN);
                break;
        }

        // Consult type 3 overrides the countdown set just above by stopping the timer, showing a
        // free-patient label and hiding the fee, so this switch must stay after the business-type
        // one.
        switch (order.getConsultType()) {
            case 1:
                tvConsultType.setText("私人医生");
                break;
            case 2:
                tvConsultType.setText("图文咨询");
                break;
            case 3:
                tvLeftTime.stop();
                tvLeftTime.setText("免费患者");
                llMoney.setVisibility(View.GONE);
                break;
        }

        // A null money value makes toString throw, so the fee falls back to "0".
        tvMoney.setText(toStringOrDefault(order.getMoney(), "0"));

        String content = patientConsultation.getContent();
        int n = getUnreadCount("", "");

        // The unread badge goes beside the text when there is content, and beside the images only
        // when the text block is hidden, so at most one badge shows.
        if (TextUtils.isEmpty(content)) {
            llContent.setVisibility(View.GONE);
        } else {
            tvContent.setText(content);
            if (n > 0) {
                tvBudding1.setVisibility(View.VISIBLE);
                tvBudding1.setText(n + "");
            }
        }
        ArrayList<ImageEntity> imgs = patientConsultation.getImgs();
        if (imgs != null && imgs.size() > 0) {
            if (llContent.getVisibility() == View.GONE) {
                if (n > 0) {
                    tvBudding2.setText(n + "");
                    tvBudding2.setVisibility(View.VISIBLE);
                }
            }
            gvImgs.setFragment(this);
            gvImgs.setData(imgs);
        } else {
            llImag.setVisibility(View.GONE);
        }

        return convertView;
    }

    private int getUnreadCount(String userId, String OrderUid) {
        //未读消息条数，暂为固定值
        return 5;
    }

    private String safeToString(Object v) {
        return toStringOrDefault(v, "");
    }

    /**
     * Any exception from toString, including the NullPointerException from a null value, yields
     * the default; for example, a null name shows as an empty string.
     */
    private String toStringOrDefault(Object number, String defaultString) {
        String value;
        try {
            value = number.toString();
        } catch (Exception e) {
            value = defaultString;
        }
        return value;
    }

    @Override
    public void onTick(long msec, TimeUtils.TimeType type, int positon) {
        // Keeping the order's left time in step with the running timer lets a recycled row restart
        // its countdown from the current value rather than the original one.
        PatientConsultation patientConsultation = getItems().get(positon);
        Order order = patientConsultation.getOrder();
        order.setLeftTime(msec + "");
    }

    @Override
    public void onFinish(TimerView timerView, int position) {
        // Removing by position shifts every later row down by one; each timer is re-tagged with
        // its new position when getItemView runs again after the refresh.
        getItems().remove(position);
        notifyDataChanged();
    }

    @Override
    public void onDestroy() {
        // Releases the shared ObserverTicker, which clears its observers and quits its looper if
        // that has started.
        super.onDestroy();
        ObserverTicker.release();
    }

}
