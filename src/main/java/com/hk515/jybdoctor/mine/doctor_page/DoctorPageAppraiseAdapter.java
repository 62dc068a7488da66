package com.hk515.jybdoctor.mine.doctor_page;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.hk515.jybdoctor.R;
import com.hk515.jybdoctor.helper.ImageLoaderHelper;

class DoctorPageAppraiseAdapter extends BaseAdapter {
  final DoctorPageActivity activity;

  DoctorPageAppraiseAdapter(DoctorPageActivity paramDoctorPageActivity) {
    this.activity = paramDoctorPageActivity;
  }

  @Override
  public int getCount() {
    // The count is read live from the activity's list, so the list must not change between
    // notifyDataSetChanged calls.
    return this.activity.appraises.size();
  }

  public DoctorPageActivity.AppraiseItem getAppraiseItem(int paramInt) {
    return (DoctorPageActivity.AppraiseItem)this.activity.appraises.get(paramInt);
  }

  @Override
  public Object getItem(int paramInt) {
    return getAppraiseItem(paramInt);
  }

  @Override
  public long getItemId(int paramInt) {
    // Every row reports id 0, so ids cannot tell rows apart.
    return 0L;
  }

  @Override
  public View getView(int paramInt, View paramView, ViewGroup paramViewGroup) {
    DoctorPageActivity.AppraiseItem localAppraiseItem = getAppraiseItem(paramInt);
    DoctorPageActivity.AppraiseHolder localAppraiseHolder;
    // A fresh row gets its holder stored in the tag, and recycled rows reuse it.
    if (paramView == null) {
      paramView = this.activity.inflater.inflate(R.layout.item_service_evaluation, null);
      // 4 is View.INVISIBLE, so the divider keeps its space. It is set once at inflation, and
      // recycled rows keep it.
      paramView.findViewById(R.id.diviver).setVisibility(4);
      localAppraiseHolder = this.activity.new AppraiseHolder(paramView);
      paramView.setTag(localAppraiseHolder);
    } else {
      localAppraiseHolder = (DoctorPageActivity.AppraiseHolder)paramView.getTag();
    }
    ImageLoaderHelper.displayImageDefault(localAppraiseItem.photoUrl, localAppraiseHolder.image_photo,
        localAppraiseItem.sex == 0 ? R.drawable.icon_photo_default_patient_male : R.drawable.icon_photo_default_patient_female);
    localAppraiseHolder.text_name.setText(localAppraiseItem.maskedName);
    localAppraiseHolder.text_evaluate_time.setText(localAppraiseItem.time);
    localAppraiseHolder.ratingBar.setStar(localAppraiseItem.replyCount);
    localAppraiseHolder.text_evaluate_content.setText(localAppraiseItem.replyContent);
    return paramView;
  }
}
