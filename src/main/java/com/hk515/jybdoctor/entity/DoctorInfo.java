/*
 * Extends BaseFriendInfo with a doctor's profile and permission state: consultation code, title,
 * specialty, phone, friend, approval, master, removal and room-blacklist flags, the blacklist
 * group id, studio ownership and specialty labels. Every String starts empty, every flag false,
 * and the label list starts as an empty ArrayList. A fresh instance therefore holds no nulls
 * unless a setter passes one in. Accessors do no checks.
 */
package com.hk515.jybdoctor.entity;

import java.util.ArrayList;

public class DoctorInfo extends BaseFriendInfo {
	//咨询编码（医生码）
	private String doctorCode = "";
	//职称
	private String professional = "";
	//擅长
	private String special = "";
	private String phoneNumber = "";
	private boolean isFriend = false;
	//是否设置提现密码
	private boolean isSetWithdrawPassword = false;
	//是否已认证
	private boolean isApproved = false;
	//权限
	private boolean isMaster = false;
	//是否移除
	private boolean isRemove = false;
	//是否在房间黑名单列表中
	private boolean isInRoomBlackList = false;
	//黑名单列表的groupListId
	private String blackGroupListId = "";
	//是否是工作室的主人
	private boolean isStudioMaster;
	//医生标签
	private ArrayList<String> goodAtLables=new ArrayList<>();

	/**
	 * The list is returned and stored by reference, so a caller adding to the returned list
	 * changes this doctor's labels directly.
	 */
	public ArrayList<String> getGoodAtLables() {
		return goodAtLables;
	}

	public void setGoodAtLables(ArrayList<String> goodAtLables) {
		this.goodAtLables = goodAtLables;
	}

	public boolean isStudioMaster() {
		return isStudioMaster;
	}

	/**
	 * Setter names keep the Is prefix (setIsStudioMaster, setIsApproved and so on), while the
	 * getters use the bare is form.
	 */
	public void setIsStudioMaster(boolean isStudioMaster) {
		this.isStudioMaster = isStudioMaster;
	}

	public String getBlackGroupListId() {
		return blackGroupListId;
	}

	public void setBlackGroupListId(String blackGroupListId) {
		this.blackGroupListId = blackGroupListId;
	}

	public boolean isApproved() {
		return isApproved;
	}

	public void setIsApproved(boolean isApproved) {
		this.isApproved = isApproved;
	}

	public boolean isSetWithdrawPassword() {
		return isSetWithdrawPassword;
	}

	public void setIsSetWithdrawPassword(boolean isSetWithdrawPassword) {
		this.isSetWithdrawPassword = isSetWithdrawPassword;
	}

	public boolean isFriend() {
		return isFriend;
	}

	public void setIsFriend(boolean isFriend) {
		this.isFriend = isFriend;
	}

	public String getDoctorCode() {
		return doctorCode;
	}

	public void setDoctorCode(String doctorCode) {
		this.doctorCode = doctorCode;
	}

	public String getProfessional() {
		return professional;
	}

	public void setProfessional(String professional) {
		this.professional = professional;
	}

	public String getSpecial() {
		return special;
	}

	public void setSpecial(String special) {
		this.special = special;
	}

	public String getPhoneNumber() {
		return phoneNumber;
	}

	public void setPhoneNumber(String phoneNumber) {
		this.phoneNumber = phoneNumber;
	}

	public boolean isRemove() {
		return isRemove;
	}

	public void setIsRemove(boolean isRemove) {
		this.isRemove = isRemove;
	}

	public boolean isMaster() {
		return isMaster;
	}

	public void setIsMaster(boolean isMaster) {
		this.isMaster = isMaster;
	}

	public boolean isInRoomBlackList() {
		return isInRoomBlackList;
	}

	public void setIsInRoomBlackList(boolean isInRoomBlackList) {
		this.isInRoomBlackList = isInRoomBlackList;
	}

	/**
	 * Includes only this class's own fields, leaving out isStudioMaster, the label list and
	 * everything inherited from BaseFriendInfo.
	 */
	@Override
	public String toString() {
		return "DoctorInfo{" +
				", doctorCode='" + doctorCode + '\'' +
				", professional='" + professional + '\'' +
				", special='" + special + '\'' +
				", phoneNumber='" + phoneNumber + '\'' +
				", isFriend=" + isFriend +
				", isSetWithdrawPassword=" + isSetWithdrawPassword +
				", isApproved=" + isApproved +
				", isMaster=" + isMaster +
				", isRemove=" + isRemove +
				", isInRoomBlackList=" + isInRoomBlackList +
				", blackGroupListId='" + blackGroupListId + '\'' +
				'}';
	}
}
