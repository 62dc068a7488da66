/*
 * Handler tied to the personal introduction activity; it defines no message handling and only
 * holds that activity.
 */
package com.hk515.jybdoctor.mine.personal_data;

import android.os.Handler;

/**
 * 个人简介activity的handler
 */
class PersonalIntroductionHandler extends Handler {
    final PersonalIntroductionActivity activity;

    PersonalIntroductionHandler(PersonalIntroductionActivity activity){
        this.activity=activity;
    }
}
