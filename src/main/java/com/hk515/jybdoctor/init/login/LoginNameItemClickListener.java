/*
 * When a remembered login entry is picked, hides the keyboard and fills the password box from
 * historySuffixes at the same position, with the cursor at the end.
 */
package com.hk515.jybdoctor.init.login;

import android.view.View;
import android.widget.AdapterView;

import com.hk515.jybdoctor.config.AppConfig;
import com.hk515.util.KeyboardUtils;
import com.hk515.util.StringUtils2;

/**
 * 历史登录记录项目点击监听器
 */
class LoginNameItemClickListener implements AdapterView.OnItemClickListener{
    final LoginActivity activity;

    LoginNameItemClickListener(LoginActivity activity_){
        activity=activity_;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        KeyboardUtils.hideKeyboard(activity,activity.edit_password);

        // Skips filling when environment is 2, when the list is missing or has no entry at
        // position, or when that entry is empty. position indexes historySuffixes directly, so the
        // list must follow the adapter's row order.
        if(AppConfig.environment!= 2 &&activity.historySuffixes!=null&&activity.historySuffixes.size()>position&&!StringUtils2.isEmpty(activity.historySuffixes.get(position))){
            try {
                String pwd = activity.historySuffixes.get(position);
                if (!StringUtils2.isEmpty(pwd)) {
                    activity.edit_password.setText(pwd);
                    activity.edit_password.setSelection(pwd.length());
                }
            }catch (Exception ex){

            }
        }
    }

}
