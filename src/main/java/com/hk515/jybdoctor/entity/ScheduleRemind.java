/*
 * Schedule reminder push message with public string fields for ids, title, text, name and times,
 * all starting empty, plus the inherited local database id.
 */
package com.hk515.jybdoctor.entity;

public class ScheduleRemind extends PushMessage{

    /*******************************************日程消息信息**********************************************************/

    public String remindId="";

    public String remindCycleId="";

    public String title="";

    public String textContent="";

    public String name="";

    public String receivedTime = "";

    public String actionTime="";
}
