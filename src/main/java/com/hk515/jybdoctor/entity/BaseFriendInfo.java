/*
 * Serializable contact record. hkId, chatId and name are public fields, and the rest are reached
 * through getters and setters. Equality is decided by hkId alone.
 */
package com.hk515.jybdoctor.entity;

import java.io.Serializable;

public class BaseFriendInfo implements Serializable
{
	/**
	 * The fixed serialVersionUID keeps serialized instances readable while the field layout stays
	 * compatible.
	 */
	private static final long serialVersionUID = 1L;
	public String hkId = "";// 用户id
	public String chatId = "";// 网易id
	public String name = "";// 姓名
	private int sex = 0;
	private String photoUrl = "";// 头像
	private String firstPinYin = "";
	private String firstPinYinAll = "";
	private String spellName = "";// 名字拼音
	private boolean isChecked = false;// 选中状态
	private int state = 0;
	private int PatientListStatu = 0;
	private String hospital = "";
	private String department = "";

	public int getPatientListStatu()
	{
		return PatientListStatu;
	}

	public void setPatientListStatu(int patientListStatu)
	{
		PatientListStatu = patientListStatu;
	}

	public int getSex()
	{
		return sex;
	}

	public void setSex(int sex)
	{
		this.sex = sex;
	}

	public String getPhotoUrl()
	{
		return photoUrl;
	}

	public void setPhotoUrl(String headUrl)
	{
		this.photoUrl = headUrl;
	}

	/**
	 * Unlike the other getters, this one turns a stored null into "", so callers never receive
	 * null after setFirstPinYin(null).
	 */
	public String getFirstPinYin()
	{
		return firstPinYin == null ? "" : firstPinYin;
	}

	public void setFirstPinYin(String firstPinYin)
	{
		this.firstPinYin = firstPinYin;
	}

	public String getFirstPinYinAll()
	{
		return firstPinYinAll;
	}

	public void setFirstPinYinAll(String firstPinYinAll)
	{
		this.firstPinYinAll = firstPinYinAll;
	}

	public boolean isChecked()
	{
		return isChecked;
	}

	public void setIsChecked(boolean isChecked)
	{
		this.isChecked = isChecked;
	}

	public int getState()
	{
		return state;
	}

	public void setState(int state)
	{
		this.state = state;
	}

	public String getSpellName()
	{
		return spellName;
	}

	public void setSpellName(String spellName)
	{
		this.spellName = spellName;
	}

	public String getHospital()
	{
		return hospital;
	}

	public void setHospital(String hospital)
	{
		this.hospital = hospital;
	}

	public String getDepartment()
	{
		return department;
	}

	public void setDepartment(String department)
	{
		this.department = department;
	}

	/**
	 * Two records are equal when their hkId strings match, whatever the other fields hold. For
	 * example, two records with hkId "7" but different names compare equal. Anything that is not a
	 * BaseFriendInfo compares unequal, and a null hkId on this object throws NullPointerException.
	 */
	@Override
	public boolean equals(Object o)
	{
		boolean b = false;
		if (o instanceof BaseFriendInfo)
		{
			BaseFriendInfo info = (BaseFriendInfo) o;
			if (hkId.equals(info.hkId))
			{
				b = true;
			}
		}
		return b;
	}
}
