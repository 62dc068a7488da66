/*
 * Represents one chat conversation: owner, opposite party, last sender, last content and time,
 * unread count, remark and draft, with flags for patient-consult sessions. The two contact cards
 * are looked up lazily through VcardDao on first access and then cached on the object; the
 * opposite card can also be injected with its setter. clone is the shallow Object.clone, so a copy
 * shares the cached Vcard objects with its source.
 */
package com.hk515.jybdoctor.entity;

import com.hk515.jybdoctor.common.im.chat.VcardDao;
import com.hk515.util.TimeUtils;

import java.io.Serializable;

public class Conversation implements Serializable, Cloneable {
	public long _id = 0;
	public String ownerHkId = "";//拥有者ID
	public String oppositeDbId = "";//聊天对象ID
	public String fromUserDbId = ""; //来自该用户ID
	public String content = "";//内容
	public String time = "";
	public long timeLong = 0;
	public int unreadCount = 0;
	public String remark = "";//备用
	public String draft = "";//草稿
	private Vcard oppositeVcard = null;
	private Vcard fromUserVcard = null;
	public boolean isPatientConsult = false; //是否是患者咨询会话
	public boolean isPatientConsultTop = false; //患者咨询对话是否置顶
	public String spellName = ""; //患者姓名拼音，用来展示

	public Conversation() {
	}

	public Conversation(String ownerHkId, String oppositeDbId, String fromUserDbId, String content, long timeLong) {
		this.ownerHkId = ownerHkId;
		this.oppositeDbId = oppositeDbId;
		this.fromUserDbId = fromUserDbId;
		this.content = content;
		this.timeLong = timeLong;
		// A zero timestamp leaves time as an empty string instead of formatting epoch zero.
		if (timeLong != 0) {
			this.time = TimeUtils.format(timeLong, TimeUtils.TimeFormat.YYYY_MM_DD_HH_MM_SS);
		}
	}

	public void setOppositeVcard(Vcard oppositeVcard) {
		this.oppositeVcard = oppositeVcard;
	}

	public Vcard getOppositeVcard() {
		// If the lookup yields null, the field stays null and the next call queries again.
		if (oppositeVcard == null) {
			oppositeVcard = VcardDao.getVcardByOwnerAndOpposite(ownerHkId, oppositeDbId);
		}
		return oppositeVcard;
	}

	public Vcard getFromUserVcard() {
		if (fromUserVcard == null) {
			fromUserVcard = VcardDao.getVcardByOwnerAndOpposite(ownerHkId, fromUserDbId);
		}
		return fromUserVcard;
	}

	/**
	 * Lists the stored columns only; the cached cards, consult flags and spelled name are left
	 * out.
	 */
	@Override
	public String toString() {
		return "Conversation{" +
				"_id=" + _id +
				", ownerHkId='" + ownerHkId + '\'' +
				", oppositeDbId='" + oppositeDbId + '\'' +
				", fromUserDbId='" + fromUserDbId + '\'' +
				", content='" + content + '\'' +
				", time='" + time + '\'' +
				", timelong='" + timeLong + '\'' +
				", unreadCount=" + unreadCount +
				", remark='" + remark + '\'' +
				", draft='" + draft + '\'' +
				'}';
	}

	@Override
	public Object clone() throws CloneNotSupportedException {
		return super.clone();
	}
}
