/*
 * Describes one doctor payment account, such as a bank card, by name, identifier, numeric type and
 * account id, on top of what BaseEntity holds.
 */
package com.hk515.jybdoctor.entity;

//支付账号信息
public class PaymentAccountType extends BaseEntity {
    private String paymentAccountName="";     //账号名称

    private String accountIdentify="";                 //账号标识（如：银行卡号）

    /**
     * Int type code that shares the class's name; it is a plain field and stays 0 until set.
     */
    private int paymentAccountType=0;              //账号类型

    private String doctorPaymentAccountId="";  //医生用户支付账号Id

    /**
     * Unlike the other strings this has no initializer, so getDelayInPaymentMessage returns null
     * until the setter runs.
     */
    private String delayInPaymentMessage;

    public String getDelayInPaymentMessage() {
        return delayInPaymentMessage;
    }

    public void setDelayInPaymentMessage(String delayInPaymentMessage) {
        this.delayInPaymentMessage = delayInPaymentMessage;
    }

    public String getDoctorPaymentAccountId() {
        return doctorPaymentAccountId;
    }

    public void setDoctorPaymentAccountId(String doctorPaymentAccountId) {
        this.doctorPaymentAccountId = doctorPaymentAccountId;
    }

    public String getPaymentAccountName() {
        return paymentAccountName;
    }

    public void setPaymentAccountName(String paymentAccountName) {
        this.paymentAccountName = paymentAccountName;
    }

    public String getAccountIdentify() {
        return accountIdentify;
    }

    public void setAccountIdentify(String accountIdentify) {
        this.accountIdentify = accountIdentify;
    }

    public int getPaymentAccountType() {
        return paymentAccountType;
    }

    public void setPaymentAccountType(int paymentAccountType) {
        this.paymentAccountType = paymentAccountType;
    }
}
