/*
 * Binds Studio records to list rows. The Activity-taking getHolder creates a StudioItemHolder for
 * each row. Its createView inflates item_studio_list and keeps references to the child views. Its
 * onAttachActivity then copies the current Studio's room name, owner name, intro and status into
 * those cached views, so createView must run first.
 */
package com.hk515.jybdoctor.doctor.studio;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.hk515.framework.view.list_base_adapter.ItemHolder;
import com.hk515.framework.view.list_base_adapter.ListBaseAdapter;
import com.hk515.jybdoctor.R;
import com.hk515.jybdoctor.entity.Studio;
import com.hk515.jybdoctor.views.lableview.LableViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * 工作室列表适配器
 */
public class StudioListAdapter extends ListBaseAdapter<Studio> {


    public StudioListAdapter(List<Studio> items) {
        super(items);
    }

    public StudioListAdapter(Activity activity, List<Studio> items) {
        super(activity, items);
    }

    @Override
    public ItemHolder<Studio> getHolder() {
        // Supplies no holder at all; rows get their holder only from the Activity overload below.
        return null;
    }

    @Override
    public ItemHolder<Studio> getHolder(Activity activity) {
        return new StudioItemHolder(activity);
    }

    private class StudioItemHolder extends ItemHolder<Studio> {

        /**
         * Set by createView and read by onAttachActivity, so binding before the view is created
         * would dereference null fields.
         */
        TextView textWorkroom;
        TextView textName;
        TextView textIntroduce;
        TextView textDifferent;
        ImageView photoView;
        ImageView stateImage;
        LableViewGroup lableLayout;

        /**
         * Backgrounds that setStateBackground applies for status 1 and status 2.
         */
        private Drawable stateDrawableOn;
        private Drawable stateDrawableOff;

        public StudioItemHolder(Activity activity) {
            super(activity);
        }

        @Override
        public View createView(Activity activity) {
            View view = View.inflate(activity, R.layout.item_studio_list, null);
            textDifferent = (TextView) view.findViewById(R.id.text_different);
            textWorkroom = (TextView) view.findViewById(R.id.text_workroom);
            textName = (TextView) view.findViewById(R.id.text_name);
            textIntroduce = (TextView) view.findViewById(R.id.text_introduce);
            photoView = (ImageView) view.findViewById(R.id.photo);
            stateImage = (ImageView) view.findViewById(R.id.image_state);
            lableLayout = (LableViewGroup) view.findViewById(R.id.layout_lables);

            return view;
        }

        @Override
        public void bindView() {
        }

        @Override
        public View createDefaultView() {
            return null;
        }

        @Override
        public void onAttachActivity(Activity activity) {
            Studio studioDO = getItem();
            // The room name goes into textDifferent and the owner's name into textWorkroom. The
            // photo is always the default patient image, whatever studio is bound.
            textDifferent.setText(studioDO.roomName);
            photoView.setImageResource(R.drawable.icon_photo_default_patient_male);
            textWorkroom.setText(studioDO.roomOwnerName);
            textIntroduce.setText(studioDO.intro);

            setStateBackground(stateImage, studioDO.getStatus());

            // A new list of seven fixed strings is built on every bind and handed to setLabels
            // with false and 15.
            ArrayList<String> list = new ArrayList<String>();
            list.add("你是猪啊");
            list.add("能好好玩耍么");
            list.add("天下第一帅");
            list.add("美女你好好");
            list.add("宝刀未老");
            list.add("哈哈哈哈哈哈哈");
            list.add("吃不饱");
            lableLayout.setLabels(list, false, 15);
        }

        /**
         * Status 1 picks the on drawable and 2 the off drawable. Any other value sets a null
         * background, so no earlier state image stays on the view.
         */
        public void setStateBackground(View view, int status) {
            switch (status) {
                case 1:
                    view.setBackgroundDrawable(stateDrawableOn);
                    break;
                case 2:
                    view.setBackgroundDrawable(stateDrawableOff);
                    break;
                default:
                    view.setBackgroundDrawable(null);
                    break;
            }
        }
    }
}
