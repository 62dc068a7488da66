/*
 * List adapter that draws review rows straight from the activity's appraises list, so that list is
 * the single source of rows and must be changed on the activity side. Rows are recycled through a
 * holder stored in each view's tag, and every field is rebound on each call.
 */
package com.hk515.jybdoctor.mine.doctor_page;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.hk515.jybdoctor.R;
import com.hk515.jybdoctor.helper.ImageLoaderHelper;

class DoctorPageAppraiseAdapter extends BaseAdapter {
  final DoctorPageActivity activity;

  DoctorPageAppraiseAdapter(DoctorPageActivity activity) {
    this.activity = activity;
  }

  @Override
  public int getCount() {
    // The count follows the shared list live; adding items without notifying the adapter leaves
    // the list view out of step.
    return this.activity.appraises.size();
  }

  public DoctorPageActivity.AppraiseItem getAppraiseItem(int position) {
    return this.activity.appraises.get(position);
  }

  @Override
  public Object getItem(int position) {
    return getAppraiseItem(position);
  }

  @Override
  public long getItemId(int position) {
    // Every row reports id 0, so ids cannot tell rows apart.
    return 0L;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    DoctorPageActivity.AppraiseItem item = getAppraiseItem(position);
    DoctorPageActivity.AppraiseHolder holder;
    if (convertView == null) {
      // Inflating with a null parent means the row root's layout params are not resolved against
      // the list.
      convertView = this.activity.inflater.inflate(R.layout.item_service_evaluation, null);
      // The divider is hidden but keeps its space. It is set once at inflation, and recycled rows
      // keep it.
      convertView.findViewById(R.id.diviver).setVisibility(View.INVISIBLE);
      // AppraiseHolder is an inner class of the activity, hence the activity-qualified new.
      holder = this.activity.new AppraiseHolder(convertView);
      convertView.setTag(holder);
    } else {
      holder = (DoctorPageActivity.AppraiseHolder)convertView.getTag();
    }
    // Sex 0 picks the male placeholder and any other value the female one, passed as the default
    // image.
    ImageLoaderHelper.displayImageDefault(item.photoUrl, holder.image_photo,
        item.sex == 0 ? R.drawable.icon_photo_default_patient_male : R.drawable.icon_photo_default_patient_female);
    holder.text_name.setText(item.maskedName);
    holder.text_evaluate_time.setText(item.time);
    holder.ratingBar.setStar(item.replyCount);
    holder.text_evaluate_content.setText(item.replyContent);
    return convertView;
  }
}
