/*
 * List adapter showing one name per row. It can also show a check icon on the row whose entity id
 * equals highLightItemId. The base ListBaseAdapter gets each row holder from getHolder(Activity).
 * The holder's createView inflates the row, and onAttachActivity fills it from the current item.
 */
package com.hk515.jybdoctor.views;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.hk515.framework.view.list_base_adapter.ItemHolder;
import com.hk515.framework.view.list_base_adapter.ListBaseAdapter;
import com.hk515.jybdoctor.R;
import com.hk515.jybdoctor.entity.BaseEntity;
import com.hk515.util.StringUtils2;

import java.util.List;

public class ChooseListAdapter extends ListBaseAdapter {
    /**
     * The empty default skips the icon step, so the layout's own visibility stays.
     */
    private String highLightItemId = "";//高亮的项id

    public ChooseListAdapter(Activity context, List alData, String highLightItemId) {
        super(context, alData);
        this.highLightItemId = highLightItemId;
    }

    public ChooseListAdapter(Activity context, List alData) {
        super(context, alData);
    }

    @Override
    public ItemHolder getHolder() {
        return null;
    }

    @Override
    public ItemHolder getHolder(Activity context) {
        // Each row gets a fresh ChoiceHolder bound to the activity.
        return new ChoiceHolder(context);
    }

    public class ChoiceHolder extends ItemHolder<BaseEntity> {
        TextView nameView;
        ImageView checkIcon;

        public ChoiceHolder(Activity context) {
            super(context);
        }

        @Override
        public View createDefaultView() {
            return null;
        }

        @Override
        public void bindView() {

        }

        @Override
        public View createView(Activity context) {
            // Keeps direct references to the name label and check icon for later binding.
            View convertView = View.inflate(context, R.layout.item_single_text,null);
            nameView = (TextView) convertView.findViewById(R.id.tvBankName);
            checkIcon = (ImageView) convertView.findViewById(R.id.ivBankChoose);
            return convertView;
        }

        @Override
        public void onAttachActivity(Activity context) {
            // Items that are not BaseEntity are left unbound.
            Object object = getItem();
            if(object instanceof BaseEntity){
                BaseEntity obj = (BaseEntity) object;
                nameView.setText(obj.getName());
                // Only the row whose id equals the highlight id shows the icon; others hide it. An
                // empty highlight id leaves it untouched.
                if(!StringUtils2.isEmpty(highLightItemId))
                    checkIcon.setVisibility(highLightItemId.equals(obj.getId()) ? View.VISIBLE : View.GONE);
            }
        }
    }
}
