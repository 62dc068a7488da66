/*
 * List fragment for consultation history, built on BaseListFragment, which takes the request URL,
 * extra parameters, row views and click handling from the overrides here. getTestData makes twenty
 * random PatientConsultation entries and turns them into a JSONObject through fastjson.
 * getItemView fills a recycled item_patient_consultation row using ViewFinder's cached lookups,
 * and a click opens ChatRecordActivity.
 */
package com.hk515.jybdoctor.home.my_patient.consult;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hk515.jybdoctor.R;
import com.hk515.jybdoctor.fragments.BaseListFragment;
import com.hk515.jybdoctor.home.my_patient.util.ViewFinder;
import com.hk515.jybdoctor.home.my_patient.entity.EnumEntity;
import com.hk515.jybdoctor.home.my_patient.entity.ImageEntity;
import com.hk515.jybdoctor.home.my_patient.entity.JsonEntity;
import com.hk515.jybdoctor.home.my_patient.entity.Order;
import com.hk515.jybdoctor.home.my_patient.entity.PatientConsultation;
import com.hk515.jybdoctor.home.my_patient.view.ConsultGridView;
import com.hk515.util.TimeUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description：问诊历史
 */
public class HistoryFragment extends BaseListFragment<PatientConsultation> {


    @Override
    protected String getRequestUrl() {
        return "测试url";
    }


//  生成测试数据
   @Override
   protected JSONObject getTestData() {
       // Each of the 20 entries gets an Order built from random values: one in 1..2, one below
       // 1000, a date string from TimeUtils.format, a numeric string below 10000 and one in 1..6.
       ArrayList<PatientConsultation> arrayList = new ArrayList<PatientConsultation>();
       for (int i = 0; i < 20; i++) {
           ArrayList<ImageEntity> arrayList1 = new ArrayList<ImageEntity>();
           Order o = new Order(1, new Random().nextInt(2) + 1, new Random().nextInt(1000), TimeUtils.format(TimeUtils.TimeFormat.YYYY_MM_DD), "" + new Random().nextInt(10000), new Random().nextInt(6) + 1, false);
           // The image count runs from 0 to 5, so some rows have no pictures and take the
           // hidden-image branch of getItemView.
           int length = new Random().nextInt(6);
           for (int j = 0; j < length; j++) {
               ImageEntity ie = new ImageEntity(500, 500, "http://a.hiphotos.baidu.com/exp/w=500/sign=e6c6cabf93529822053339c3e7cb7b3b/faf2b2119313b07e6a65a6700fd7912396dd8cea.jpg", "http://img.pconline.com.cn/images/upload/upc/tx/photoblog/1203/20/c5/10972524_10972524_1332228070571_mthumb.jpg");
               arrayList1.add(ie);
           }
           PatientConsultation pc = new PatientConsultation("1", "测试", "男", "40岁", true, "这是一个测试，这是一个测试，这是一个测试" +
                   "这是一个测试" +
                   "这是一个测试，这是一个测试，这是一个测试" +
                   "这是一个测试", arrayList1, o);
           arrayList.add(pc);
       }
       // Wrapped in a JsonEntity, written to text with fastjson and parsed back with org.json,
       // because the override must return a JSONObject. A parse failure is printed and null is
       // returned.
       JsonEntity jsonEntity = new JsonEntity("0", "测试", arrayList);
       try {
           return new JSONObject(com.alibaba.fastjson.JSON.toJSONString(jsonEntity));
       } catch (JSONException e) {
           e.printStackTrace();
       }
       return null;
   }

// put请求需要的参数
    @Override
    protected void putRequestParams(HashMap params) {

    }

//创建的适配器的条目的实现
    @Override
    protected View getItemView(int position, View convertView, PatientConsultation item) {
        Order order = item.getOrder();

        // Reuses convertView when one is given; otherwise it inflates a new row with no parent.
        if (convertView == null) {
            convertView = View.inflate(getContext(), R.layout.item_patient_consultation, null);
        }

        TextView tvName = ViewFinder.findView(convertView, R.id.tvName);
        TextView tvSex = ViewFinder.findView(convertView, R.id.tvSex);
        TextView tvAge = ViewFinder.findView(convertView, R.id.tvAge);
        ImageView ivBind = ViewFinder.findView(convertView, R.id.ivBind);
        TextView tvLeftTime = ViewFinder.findView(convertView, R.id.tvLeftTime);
        TextView tvConsultType = ViewFinder.findView(convertView, R.id.tvConsultType);
        TextView tvMoney = ViewFinder.findView(convertView, R.id.tvMoney);
        LinearLayout llMoney = ViewFinder.findView(convertView, R.id.llMoney);
        TextView tvContent = ViewFinder.findView(convertView, R.id.tvContent);
        LinearLayout llContent = ViewFinder.findView(convertView, R.id.llContent);
        TextView tvBudding1 = ViewFinder.findView(convertView, R.id.tvBudding1);
        ConsultGridView gvImgs = ViewFinder.findView(convertView, R.id.gvImgs);
        TextView tvBudding2 = ViewFinder.findView(convertView, R.id.tvBudding2);
        LinearLayout llImag = ViewFinder.findView(convertView, R.id.llImag);

        // Every field is reset first, because a recycled row still carries the previous item's
        // text and visibility.
        tvName.setText("");
        tvSex.setText("");
        tvAge.setText("");
        tvLeftTime.setText("");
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

        tvName.setText(toText(item.getName()));
        tvSex.setText(toText(item.getSex()));
        tvAge.setText(toText(item.getAge()));
        if (item.isBind()) {
            ivBind.setVisibility(View.VISIBLE);
        }
        // Both labels come from EnumEntity lookups on the order's businessType and consultType
        // codes.
        tvLeftTime.setText(EnumEntity.ConmentType.getConmentType(order.getBusinessType()).getText());
        tvConsultType.setText(EnumEntity.ConsultType.getConsultType(order.getConsultType()).getText());
        tvMoney.setText(toTextOr(order.getMoney(), "0"));
        String content = item.getContent();
        // Null or empty content hides the whole content block instead of showing a blank line.
        if (TextUtils.isEmpty(content)) {
            llContent.setVisibility(View.GONE);
        } else {
            tvContent.setText(content);
        }
        ArrayList<ImageEntity> imgs = item.getImgs();
        // The grid receives this fragment and the images only when there is at least one image.
        // Otherwise the whole image area is hidden.
        if (imgs != null && imgs.size() > 0) {
            gvImgs.setFragment(this);
            gvImgs.setData(imgs);
        } else {
            llImag.setVisibility(View.GONE);
        }


        return convertView;
    }

    /**
     * A null value becomes an empty string, through toTextOr.
     */
    private String toText(Object obj) {
        return toTextOr(obj, "");
    }

    /**
     * Any exception from toString, including a null obj, gives the fallback ex. For example, a
     * null money shows "0".
     */
    private String toTextOr(Object obj, String ex) {
        try {
            return obj.toString();
        } catch (Exception e) {
            return ex;
        }
    }

//条目的点击事件
    @Override
    protected void onItemClick(View view, int position, PatientConsultation item) {
        // Every row opens ChatRecordActivity with the same fixed Order, whichever item was
        // clicked.
        Intent intent = new Intent(getActivity(), ChatRecordActivity.class);
        intent.putExtra("EXTRA_ORDER",new ChatRecordActivity.Order("600515014977130499","123456","测试患者",true));
        startActivity(intent);
    }



}
