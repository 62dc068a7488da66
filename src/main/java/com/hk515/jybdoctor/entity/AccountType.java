/*
 * Payment-account entity that extends BaseEntity's id/value pair with private account fields
 * behind plain getters and setters. The three constants give the account type codes: 0 for ALL, 1
 * for BANK and 2 for ALI.
 */
package com.hk515.jybdoctor.entity;

public class AccountType extends BaseEntity
{
	/**
	 * A new instance starts with AccountType 0, which is ALL_ACCOUNT_TYPE.
	 */
	public static final int ALL_ACCOUNT_TYPE = 0;
	public static final int BANK_ACCOUNT_TYPE = 1;
	public static final int ALI_ACCOUNT_TYPE = 2;

	/**
	 * Every string field starts as "", so getters return empty text until a setter stores
	 * something else.
	 */
	private String DoctorPaymentAccountId = "";// ID
	/**
	 * This field shares the class name. In expressions such as the setter, the simple name
	 * AccountType resolves to this int field, because Java prefers a variable over a type.
	 */
	private int AccountType = 0;
	private String AccountIdentify = "";
	private String AccountId = "";
	private String OwerName = "";
	private String BranchBank = "";
	private String PaymentAccountName = "";

	public AccountType()
	{
		super();
	}

	/**
	 * Passes id and value to BaseEntity; the account fields keep their defaults.
	 */
	public AccountType(String id, String value)
	{
		super(id, value);
	}

	public String getPaymentAccountName()
	{
		return PaymentAccountName;
	}

	public void setPaymentAccountName(String paymentAccountName)
	{
		PaymentAccountName = paymentAccountName;
	}

	public String getBranchBank()
	{
		return BranchBank;
	}

	public void setBranchBank(String branchBank)
	{
		BranchBank = branchBank;
	}

	public String getOwerName()
	{
		return OwerName;
	}

	public void setOwerName(String owerName)
	{
		OwerName = owerName;
	}

	public String getAccountId()
	{
		return AccountId;
	}

	public void setAccountId(String accountId)
	{
		AccountId = accountId;
	}

	public String getAccountIdentify()
	{
		return AccountIdentify;
	}

	public void setAccountIdentify(String accountIdentify)
	{
		AccountIdentify = accountIdentify;
	}

	public String getDoctorPaymentAccountId()
	{
		return DoctorPaymentAccountId;
	}

	public void setDoctorPaymentAccountId(String doctorPaymentAccountId)
	{
		DoctorPaymentAccountId = doctorPaymentAccountId;
	}

	public int getAccountType()
	{
		return AccountType;
	}

	public void setAccountType(int accountType)
	{
		AccountType = accountType;
	}
}
