/*
 * Serializable mutable holder for user identifiers and stamp data, where every field is a String
 * with a plain getter and setter.
 */
package cn.org.bjca.sdk.core.entity;

import java.io.Serializable;

public class UserEntity implements Serializable {
    /**
     * A fixed serialVersionUID keeps serialized instances readable after class changes, as long as
     * this value stays the same.
     */
    private static final long serialVersionUID = -1741855389480482468L;
    private String            msspId;
    private String            openId;
	private String alias;
	private String stampPic;
	private String stampValue;

    public String getMsspId() {
        return msspId;
    }

    public String getOpenId() {
        return openId;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public void setMsspId(String msspId) {
        this.msspId = msspId;
    }

	public String getAlias() {
		return alias;
	}

	public void setAlias(String alias) {
		this.alias = alias;
	}

	public String getStampPic() {
		return stampPic;
	}

	public void setStampPic(String stampPic) {
		this.stampPic = stampPic;
	}

	public String getStampValue() {
		return stampValue;
	}

	/**
	 * No setter validates its input, so null or empty values are stored and returned unchanged.
	 */
	public void setStampValue(String stampValue) {
		this.stampValue = stampValue;
	}
    
}
