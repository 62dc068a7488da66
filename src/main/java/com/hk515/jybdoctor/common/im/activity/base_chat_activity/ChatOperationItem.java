/*
 * Pairs an operation id, used as the popup item's view id, with the label shown for that item.
 */
package com.hk515.jybdoctor.common.im.activity.base_chat_activity;

public class ChatOperationItem {
    public int operationId = 0;
    public String label = "";

    public ChatOperationItem(int id,String s){
        this.operationId = id;
        this.label = s;
    }
}
