/*
 * Serializable, cloneable chat message holding ids, timing, and content for text, picture, voice
 * and location messages, plus send state and display flags. The full constructor and getTextMsg
 * also format timestamp from timeLong. The two Vcard fields are caches: the getters fill them from
 * VcardDao, keyed by the owner and either the opposite or the sender id. setReadWithDB updates the
 * in-memory isRead flag and then the store. clone copies fields shallowly.
 */
package com.hk515.jybdoctor.entity;

import com.hk515.jybdoctor.common.im.MessageSender;
import com.hk515.jybdoctor.common.im.chat.ChatImageLookup;
import com.hk515.jybdoctor.common.im.chat.VcardDao;
import com.hk515.util.TimeUtils;

import java.io.Serializable;
import java.util.List;

public class ChatMessage implements Serializable, Cloneable
{
	/**
	 * _id is the key that setReadWithDB passes to ChatImageLookup.markRead.
	 */
	public long _id = 0;// 数据库id
	public String nimMsgId = "";

	public String ownerHkId = "";// 记录所有者id
	public String oppositeDbId = "";// 对面用户id 当对面是群时就是群id
	public String fromUserDbId = "";// 信息发出者

	/**
	 * timestamp and timeLong describe the same moment. Only the full constructor keeps them in
	 * step; later writes to timeLong do not update timestamp.
	 */
	public String timestamp = "";// 发送的时间戳
	public long timeLong = 0;// 发送时间戳的毫秒
	public int layoutType = 0;

	public int messageContentType = 0;
	public int sendState = 0;
	public boolean isRead = false;// 标记信息是否已阅读 false初始默认 true为已阅读

	public String textContent = "";// 发送的文本内容
	public String minPictureUrl = "";// 小图url
	public String maxPictureUrl = "";// 大图url
	public String maxPictureLocalPath = "";// 大图完整路径
	public int pictureWidth = 0;// 图片宽度
	public int pictureHeight = 0;// 图片高度

	public String voiceDataUrl = "";// 语音url
	public String voiceDataLocalPath = "";// 语音本地路径
	public int voiceDuration = 0;// 语音时长

	public String locationDesc = "";// 地理位置描述
	public String location = "";// 地理位置

	public String remark = "";// 仅做备注使用

	public boolean timeStampFlag = false;// 显示短时间的flag
	/**
	 * A null value means not loaded yet, and the getters below fill these on demand.
	 */
	private Vcard oppositeVcard = null;// vcard对面用户
	private Vcard fromUserVcard = null;// vcard来源用户
	public String recordId = "";
	public boolean isChecked = false;// 删除状态的选中控制
	public List<String> consultImages = null;// 预问诊图集

	public boolean isUnreadDiviver = false;// 是否显示未读分隔线
	public Object tag = null;// 标记元素
	public MessageSender.SendCallback sendCall = null;// 发送回调

	public String voiceBase64Str = "";
	public String imageBase64Str = "";

	public int sendCount = 0;
	public int sendErrorCode = 0;
	public String sendErrorStr = "";

	public ChatMessage()
	{
	}

	/**
	 * Every field not passed in keeps its default. The argument order differs from the assignment
	 * order: remark comes before pictureWidth and pictureHeight in the parameter list.
	 */
	public ChatMessage(String ownerHkId, long timeLong, String oppositeDbId, String fromUserDbId, int layoutType, int messageContentType, String textContent, String minPictureUrl, String maxPictureUrl, String maxPictureLocalPath, String voiceDataUrl, String voiceDataLocalPath, int voiceDuration, String remark, int pictureWidth, int pictureHeight)
	{
		this.ownerHkId = ownerHkId;
		this.timeLong = timeLong;
		this.oppositeDbId = oppositeDbId;
		this.fromUserDbId = fromUserDbId;
		this.layoutType = layoutType;
		this.messageContentType = messageContentType;
		this.textContent = textContent;
		this.minPictureUrl = minPictureUrl;
		this.maxPictureUrl = maxPictureUrl;
		this.maxPictureLocalPath = maxPictureLocalPath;
		this.voiceDataUrl = voiceDataUrl;
		this.voiceDataLocalPath = voiceDataLocalPath;
		this.voiceDuration = voiceDuration;
		this.pictureWidth = pictureWidth;
		this.pictureHeight = pictureHeight;
		this.remark = remark;
		// timestamp is formatted only when timeLong is non-zero. A call with timeLong 0 leaves
		// timestamp as "".
		if (timeLong != 0) this.timestamp = TimeUtils.format(timeLong, TimeUtils.TimeFormat.YYYY_MM_DD_HH_MM_SS);
	}

	//获取纯文本消息
	public static ChatMessage getTextMsg(String ownerHkId, long timeLong, String oppositeUserDbId, String fromUserDbId, int layoutType, int messageContentType, String textContent)
	{
		// Every picture, voice and remark argument is "" or 0, so only the ids, layout, content
		// type and text are set.
		ChatMessage msg = new ChatMessage(ownerHkId, timeLong, oppositeUserDbId, fromUserDbId, layoutType, messageContentType, textContent, "", "", "", "", "", 0, "", 0, 0);
		return msg;
	}

	public void setOppositeVcard(Vcard vcard)
	{
		this.oppositeVcard = vcard;
	}

	public void setFromUserVcard(Vcard vcard)
	{
		this.fromUserVcard = vcard;
	}

	/**
	 * Returns the cached card and queries VcardDao with ownerHkId and oppositeDbId only while the
	 * cache is null. If the lookup returns null, the next call queries again.
	 */
	public Vcard getOppositeVcard()
	{
		if (oppositeVcard == null) oppositeVcard = VcardDao.getVcardByOwnerAndOpposite(ownerHkId, oppositeDbId);
		return oppositeVcard;
	}

	/**
	 * Works like getOppositeVcard, but the lookup is keyed by the sender id fromUserDbId.
	 */
	public Vcard getFromUserVcard()
	{
		if (fromUserVcard == null) fromUserVcard = VcardDao.getVcardByOwnerAndOpposite(ownerHkId, fromUserDbId);
		return fromUserVcard;
	}

	/**
	 * Sets isRead in memory first, then marks this message's _id as read through
	 * ChatImageLookup.markRead.
	 */
	public void setReadWithDB()
	{
		isRead = true;
		ChatImageLookup.markRead(_id);
	}

	/**
	 * Lists most scalar fields for logging, with timeLong shown under the key timelong. The record
	 * id, the selection and divider flags, consultImages, tag, sendCall, the Vcard caches, the
	 * base64 strings and the send counters are left out.
	 */
	@Override
	public String toString()
	{
		return "ChatMessage{" +
			"_id=" + _id +
			", nimMsgId='" + nimMsgId + '\'' +
			", ownerHkId='" + ownerHkId + '\'' +
			", oppositeDbId='" + oppositeDbId + '\'' +
			", fromUserDbId='" + fromUserDbId + '\'' +
			", timestamp='" + timestamp + '\'' +
			", timelong='" + timeLong + '\'' +
			", layoutType=" + layoutType +
			", messageContentType=" + messageContentType +
			", sendState=" + sendState +
			", textContent='" + textContent + '\'' +
			", minPictureUrl='" + minPictureUrl + '\'' +
			", maxPictureUrl='" + maxPictureUrl + '\'' +
			", maxPictureLocalPath='" + maxPictureLocalPath + '\'' +
			", pictureWidth=" + pictureWidth +
			", pictureHeight=" + pictureHeight +
			", voiceDataUrl='" + voiceDataUrl + '\'' +
			", voiceDataLocalPath='" + voiceDataLocalPath + '\'' +
			", voiceDuration=" + voiceDuration +
			", locationDesc='" + locationDesc + '\'' +
			", location='" + location + '\'' +
			", remark='" + remark + '\'' +
			", timeStampFlag=" + timeStampFlag +
			", isRead=" + isRead +
			'}';
	}

	/**
	 * Shallow copy through Object.clone: the strings, Vcard caches, consultImages, tag and
	 * sendCall are shared with the original, so changing the consultImages list affects both. Any
	 * exception is swallowed and null is returned.
	 */
	@Override
	public ChatMessage clone()
	{
		ChatMessage c = null;
		try
		{
			c = (ChatMessage) super.clone();
		}
		catch (Exception e)
		{
		}
		return c;
	}
}
