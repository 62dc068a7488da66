/*
 * Serializable advertisement record with public fields. The six-argument constructor sets every
 * field except Sort, which stays "" until assigned directly.
 */
package com.hk515.jybdoctor.entity;

import java.io.Serializable;

/**
 * 广告实体
 * @className Advertisement
 */
public class Advertisement implements Serializable
{
	/**
	 * 广告ID
	 */
	public String AdvertId = "";
	/**
	 * 图片地址
	 */
	public String AdvertImg = "";
	/**
	 * 优先级
	 */
	public String Sort = "";
	/**
	 * 当前项类型
	 */
	public int Type = 0;
	/**
	 * ItemID
	 */
	public String ItemID = "";
	/**
	 * ItemURL
	 */
	public String ItemURL = "";
	/**
	 * ItemData
	 */
	public String ItemData = "";

	public Advertisement(String advertId, String advertImg, int type, String itemId, String itemUrl, String itemData)
	{
		AdvertId = advertId;
		AdvertImg = advertImg;
		Type = type;
		ItemID = itemId;
		ItemURL = itemUrl;
		ItemData = itemData;
	}

	/**
	 * The no-argument constructor keeps all defaults: "" for the strings and 0 for Type.
	 */
	public Advertisement()
	{
	}
}
