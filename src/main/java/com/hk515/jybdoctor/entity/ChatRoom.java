/*
 * Serializable, cloneable chat room record with public fields. The constructor sets the id, chat
 * id, name and role. The chainable setters return this, so owner, pictures, join state and member
 * count can be filled in one expression. The nested Announcement holds the room's notice text, its
 * publisher and its update time.
 */
package com.hk515.jybdoctor.entity;

import java.io.Serializable;
import java.util.List;

public class ChatRoom implements Serializable, Cloneable
{
	public String roomHkId = "";
	public String roomChatId = "";
	public String roomName = "";
	public String roomPicUrl = "";
	public int roomRole = 4;
	public String roomOwnerHkId = "";
	public String roomOwnerName = "";
	public String roomOwnerChatId = "";
	public String roomOwnerPicUrl = "";
	public String roomNamePinYin = "";
	public Announcement announcement = null;
	public String roomQrUrl = "";
	public String intro;
	public int membersCount = 0;
	public List<DoctorInfo> members = null;
	public boolean isJoined = false;
	public String shareUrl = "";
	/**
	 * Starts at 500; no method in this class changes it.
	 */
	public int leftJoinLimit = 500;// 剩余加入人数

	public ChatRoom(String roomHkId, String roomChatId, String roomName, int roomRole)
	{
		this.roomHkId = roomHkId;
		this.roomChatId = roomChatId;
		this.roomName = roomName;
		this.roomRole = roomRole;
	}

	/**
	 * Sets the three owner fields together; the owner picture has its own setter.
	 */
	public ChatRoom setOwner(String roomOwnerHkId, String roomOwnerChatId, String roomOwnerName)
	{
		this.roomOwnerHkId = roomOwnerHkId;
		this.roomOwnerChatId = roomOwnerChatId;
		this.roomOwnerName = roomOwnerName;
		return this;
	}

	public ChatRoom setRoomPicUrl(String roomPicUrl)
	{
		this.roomPicUrl = roomPicUrl;
		return this;
	}

	public ChatRoom setRoomOwnerPicUrl(String roomOwnerPicUrl)
	{
		this.roomOwnerPicUrl = roomOwnerPicUrl;
		return this;
	}

	public ChatRoom setIsJoined(boolean isJoined)
	{
		this.isJoined = isJoined;
		return this;
	}

	public ChatRoom setMembersCount(int membersCount)
	{
		this.membersCount = membersCount;
		return this;
	}

	/**
	 * Shallow copy: the members list and the announcement object are shared with the original, so
	 * changes to either show through both copies. Any exception is swallowed and null is returned.
	 */
	@Override
	public ChatRoom clone()
	{
		ChatRoom c = null;
		try
		{
			c = (ChatRoom) super.clone();
		}
		catch (Exception e)
		{
		}
		return c;
	}

	/**
	 * 群公告实体
	 */
	public static class Announcement implements Serializable
	{
		public String content = "";
		public String publisherName = "";
		public long updateTime = 0L;

		public Announcement(String content, String publisherName, long updateTime)
		{
			this.content = content;
			this.publisherName = publisherName;
			this.updateTime = updateTime;
		}
	}
}
