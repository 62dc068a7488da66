/*
 * Chooses which side, left or right, a chat provider draws on.
 */
package com.hk515.jybdoctor.common.im.activity.base_chat_activity.listadapter.viewprovider;

public enum Layout {
    //左侧布局
    LEFT,
    //右侧布局
    RIGHT
}
