/*
 * Handler bound to the skill activity; it overrides nothing and only keeps that activity
 * reference.
 */
package com.hk515.jybdoctor.mine.personal_data;

import android.os.Handler;

/**
 * 擅长技能的handler
 */
class GoodAtSkillHandler extends Handler {
    final GoodAtSkillActivity activity;

    GoodAtSkillHandler(GoodAtSkillActivity activity){
        this.activity=activity;
    }
}
